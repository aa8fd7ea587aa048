/*
 * Chains several transformations into one, feeding each output to the next step and returning the
 * last result. Intermediate results are recycled once a step replaces them. The caller's input is
 * never recycled, and neither is a result that a step returned unchanged. The id concatenates the
 * member ids and is built once, then cached.
 */
package expert;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {

	private String cachedName;
	private final Collection<? extends Transformation<T>> transformations;

	/**
	 * constructor use transformations
	 *
	 * @param transformations transformation list
	 */
	@SafeVarargs
	public MultiTransformation(Transformation<T>... transformations) {
		if (transformations.length < 1) {
			throw new IllegalArgumentException("MultiTransformation must contain "
					+ "at least one Transformation");
		}
		
		this.transformations = Arrays.asList(transformations);

	}

	@Override
    public Result<T> transform(Result<T> result, int outWidth, int outHeight) {
		Iterator<? extends Transformation<T>> iterator = transformations.iterator();
		Result<T> previous = result;
        while (iterator.hasNext()) {
        	Result<T> transformed = iterator.next().transform(previous, outWidth, outHeight);
            // With steps A and B on input r: A gives a, and r is kept because it equals the input.
            // B then gives b, so a is recycled because it differs from both r and b, and b is
            // returned.
            if (previous != null && !previous.equals(result) && !previous.equals(transformed)) {
            	previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }

	@Override
	public String getId() {
		if (cachedName == null) {
			StringBuilder result = new StringBuilder();
			for (Transformation<T> transformation : transformations) {
				result.append(transformation.getId());
			}
			cachedName = result.toString();
		}

		return cachedName;
	}
}
