package expert;

/**
 * A loaded resource, such as a bitmap, that a {@link Transformation} transforms.
 */
public interface Result<T> {

    /**
     * Releases the resource. It must not be used afterwards.
     */
    void recycle();
}
