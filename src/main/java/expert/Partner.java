/*
 * An immutable name and version pair. create runs checkNotEmpty on both values before building it.
 */
package expert;

public class Partner {

    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner create(String name, String version) {
        Validator.checkNotEmpty(name, "Name is null or empty");
        Validator.checkNotEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
