package expert;

/**
 * Turns a {@link Result} into a new one of the requested size.
 */
public interface Transformation<T> {

    /**
     * Returns the transformed result, or the given one when nothing changes.
     */
    Result<T> transform(Result<T> result, int outWidth, int outHeight);

    /**
     * Identifies the transformation; equal transformations give equal ids.
     */
    String getId();
}
