/*
 * Opens an asset as a ParcelFileDescriptor for AssetLoader, which calls open and close with a
 * plain Object. open goes through AssetManager.openFd, so the asset must be stored uncompressed in
 * the package. close expects the descriptor that open returned.
 */
package expert;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFdLoader extends AssetLoader {
  public AssetFdLoader(AssetManager manager, String path) {
    super(manager, path);
  }

  @Override
  protected Object open(AssetManager manager, String path) throws IOException {
    return openFd(manager, path);
  }

  @Override
  protected void close(Object fd) throws IOException {
    // The cast throws ClassCastException if given anything other than the ParcelFileDescriptor
    // that open returned.
    closeFd((ParcelFileDescriptor) fd);
  }

  protected ParcelFileDescriptor openFd(AssetManager manager, String assetPath) throws IOException {
    AssetFileDescriptor afd = manager.openFd(assetPath);
    return afd.getParcelFileDescriptor();
  }

  protected void closeFd(ParcelFileDescriptor fd) throws IOException {
    fd.close();
  }
}
