/*
 * Kinds of ad creative, each rendered by toString as a lowercase label.
 */
package expert;

public enum CreativeType {

    /**
     * HTML
     */
    HTML("html"),
    /**
     * Native
     */
    NATIVE("native");

    private final String value;

    private CreativeType(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;

    }
}
