/*
 * An immutable value whose fields are set once in the constructor and only read through getters.
 * It is Serializable, so it can travel whole, and nothing is checked, so null or empty values are
 * kept as given.
 */
package expert;

import java.io.Serializable;

/**
 * One media entry of a {@link MediaWrapperInfo}: its id and type, and where it comes from.
 */
public class MediaInfo implements Serializable {
    private final String id;
    private final String type;
    private final String fileName;
    private final String url;
    private final String title;

    public MediaInfo(String id, String type, String fileName, String url, String title) {
        this.id = id;
        this.type = type;
        this.fileName = fileName;
        this.url = url;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
