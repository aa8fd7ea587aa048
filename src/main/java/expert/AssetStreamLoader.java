/*
 * Adapts AssetLoader to plain asset streams. open opens the path through the AssetManager via
 * openStream, and close hands the handle to closeStream as an InputStream; subclasses can override
 * both hooks.
 */
package expert;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads assets from an asset stream.
 */
public class AssetStreamLoader extends AssetLoader {

    @Override protected Object open(AssetManager asset, String path) throws IOException {
        return this.openStream(asset, path);
    }

    @Override protected void close(Object inputStream) throws IOException {
        // The cast expects the handle that open returned; any other object throws
        // ClassCastException.
        closeStream((InputStream) inputStream);
    }

    public AssetStreamLoader(AssetManager asset, String path) {
        super(asset, path);
    }

    protected InputStream openStream(AssetManager asset, String path) throws IOException {
        return asset.open(path);
    }

    protected void closeStream(InputStream inputStream) throws IOException {
        inputStream.close();
    }

}
