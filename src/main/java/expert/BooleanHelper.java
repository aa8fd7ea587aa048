/*
 * Returns its boolean argument unchanged; AdHandlerBase passes the scene's enabled flag through
 * it.
 */
package expert;

public class BooleanHelper {

    public static final boolean identity(boolean value) {
        return value;
    }
}
