package expert;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base class for loading data for local {@link Uri}s using a {@link ContentResolver}.
 *
 * @param <T> The type of data that will be returned by the {@link DataFetcher}.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    /**
     * Fixed at construction; getDataId derives its id from it.
     */
    private final Uri uri;
    private final Context context;
    /**
     * Kept so cleanup() can close what loadData opened.
     */
    private T data;

    public LocalUriFetcher(Context context, Uri uri) {
        // Holds the application context, so a passed Activity is not kept alive by the fetcher.
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    /**
     * Returns an opened resource for the given {@link Uri} that can be decoded.
     *
     * @param uri      The {@link Uri} to load the resource from.
     * @param resolver The {@link ContentResolver} to use to open the resource.
     */
    protected abstract T openData(Uri uri, ContentResolver resolver) throws FileNotFoundException;

    /**
     * Closes the opened resource.
     */
    protected abstract void closeData(T data) throws IOException;

    @Override
    public final T loadData(Priority priority) throws Exception {
        final ContentResolver contentResolver = context.getContentResolver();
        // Each call opens a new resource and replaces the stored one. Only the latest one is
        // closed by cleanup().
        data = openData(uri, contentResolver);
        return data;
    }

    @Override
    public void cleanup() {
        // Does nothing when loadData was never called or openData returned null.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Close failures are dropped, and logged only when VERBOSE is enabled for this
                // tag.
                if (Log.isLoggable("LocalUriFetcher", Log.VERBOSE)) {
                    Log.v("LocalUriFetcher", "failed to close data", e);
                }
            }
        }
    }

    /**
     * The URI string identifies the data, so two fetchers for the same URI report the same id.
     */
    @Override
    public String getDataId() {
        return uri.toString();
    }

    /**
     * There is nothing to interrupt; the open happens inside loadData.
     */
    @Override
    public void cancel() {
    }
}
