/*
 * Implements DataFetcher for one asset. loadData opens the path through the subclass's open method
 * and keeps the result, cleanup passes that result to close, and the path also serves as the data
 * id. The priority argument is ignored, and cancel does nothing.
 */
package expert;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/**
 * A base class for loading an asset by its path through an {@link AssetManager}.
 *
 * @param <T> The type of data that will be returned by the {@link DataFetcher}.
 */
public abstract class AssetLoader<T> implements DataFetcher<T> {
    private final AssetManager manager;
    private final String path;
    private T data;

    public AssetLoader(AssetManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    /**
     * Opens the asset at the given path.
     */
    protected abstract T open(AssetManager manager, String path) throws IOException;

    /**
     * Closes the opened asset.
     */
    protected abstract void close(T data) throws IOException;

    @Override
    public T loadData(Priority priority) throws Exception {
        data = open(manager, path);
        return data;
    }

    @Override
    public void cleanup() {
        // There is nothing to close if loadData never ran or if open threw before data was
        // assigned.
        if (data == null) {
            return;
        }
        try {
            close(data);
        } catch (IOException e) {
            // A close failure is swallowed and logged only when verbose logging is enabled for the
            // AssetLoader tag.
            if (Log.isLoggable("AssetLoader", Log.VERBOSE)) {
                Log.v("AssetLoader", "failed to close data", e);
            }
        }
    }

    /**
     * The asset path identifies the data.
     */
    @Override
    public String getDataId() {
        return path;
    }

    @Override
    public void cancel() {
    }
}
