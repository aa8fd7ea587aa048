/*
 * Each check throws when its value is null and returns normally otherwise; throwNpe throws
 * unconditionally.
 */
package expert;

/**
 * Null checks for the utility classes: a null argument or value fails at once with the
 * name of what was null.
 */
public class NullChecks {

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            // A null parameter gives IllegalArgumentException, while checkNotNull gives
            // IllegalStateException, so a bad argument and a bad state stay distinct.
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }
}
