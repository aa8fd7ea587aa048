package expert;

/**
 * Loads one piece of data, such as an asset or a content URI, and releases it again.
 *
 * @param <T> The type of data that is loaded.
 */
public interface DataFetcher<T> {

    /**
     * Opens the data. Called on a background thread; the result stays open until cleanup().
     */
    T loadData(Priority priority) throws Exception;

    /**
     * Releases what loadData opened.
     */
    void cleanup();

    /**
     * Identifies the data: two fetchers of the same data give the same id.
     */
    String getDataId();

    /**
     * Asks a load in progress to stop.
     */
    void cancel();
}
