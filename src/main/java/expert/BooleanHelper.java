package expert;

public class BooleanHelper {

    /**
     * Returns its argument unchanged.
     */
    public static final boolean identity(boolean var) {
        return var;
    }
}
