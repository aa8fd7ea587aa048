/*
 * Collects media descriptors keyed by id and type; id "12" with type "img" gives the key "12:img".
 * A descriptor is stored only if it is non-null and at least one of its file name, URL or title is
 * non-empty. Otherwise a warning is logged and the descriptor is dropped. A later descriptor with
 * the same id and type replaces the earlier one.
 */
package expert;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MediaWrapperInfo implements Serializable {
    public static final String TAG = "afj";
    private Map<String, Object> mediaInfoMap = new HashMap();

    public MediaWrapperInfo() {
    }

    private String buildKey(String mediaId, String mediaType) {
        StringBuilder keyBuilder = new StringBuilder();
        // A null id or type is appended as the text "null".
        keyBuilder.append(mediaId).append(":").append(mediaType);
        return keyBuilder.toString();
    }

    public void addMediaInfo(MediaInfo mediaInfo) {
        // The null check must come first because isValid reads from its argument.
        if(mediaInfo != null && this.isValid(mediaInfo)) {
            String key = this.buildKey(mediaInfo.getId(), mediaInfo.getType());
            this.mediaInfoMap.put(key, mediaInfo);
        } else {
            Logger.warn(TAG, "MediaInfo is null or invalid!!!");
        }
    }

    public boolean isValid(MediaInfo mediaInfo) {
        String fileName = mediaInfo.getFileName();
        String url = mediaInfo.getUrl();
        String title = mediaInfo.getTitle();
        return !StringUtils.isEmpty(fileName) || !StringUtils.isEmpty(url) || !StringUtils.isEmpty(title);
    }

    public String toString() {
        return "MediaWrapperInfo{mediaInfoMap=" + this.mediaInfoMap + '}';
    }
}
