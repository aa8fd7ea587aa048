/*
 * Ownership values, each rendered by toString as a lowercase label.
 */
package expert;

public enum  Owner {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String value;

    private Owner(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
