/*
 * Opens a content Uri as a ParcelFileDescriptor for LocalUriFetcher, which hands that object back
 * to closeData. The Uri is opened read-only through ContentResolver.openAssetFileDescriptor. Only
 * the inner ParcelFileDescriptor is kept, and it is the one later closed.
 */
package expert;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class UriFileLoader extends LocalUriFetcher {
  public UriFileLoader(Context context, Uri uri) {
    super(context, uri);
  }

  @Override
  protected Object openData(Uri uri, ContentResolver ctr) throws FileNotFoundException {
    return openFd(uri, ctr);
  }

  @Override
  protected void closeData(Object fd) throws IOException {
    // The cast throws ClassCastException if given anything other than what openData returned.
    closeFd((ParcelFileDescriptor) fd);
  }

  protected ParcelFileDescriptor openFd(Uri uri, ContentResolver ctr) throws FileNotFoundException {
    return ctr.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
  }

  protected void closeFd(ParcelFileDescriptor fd) throws IOException {
    fd.close();
  }
}
