/*
 * Holds the record of one downloadable item: its identity, size, checksums, local and remote
 * paths, timing and a retry counter. Equality and hashing use only downloadId. Two instances of
 * the same concrete class with equal ids are equal even when every other field differs. Instances
 * of different subclasses are never equal. toString dumps every field for logging.
 */
package expert;

public abstract class AbstractDownloadable implements DownloadableInfo {
    private long downloadId;
    /**
     * A new item starts in state 0.
     */
    private int state = 0;
    private String name;
    private String groupName;
    private long size;
    private String md5;
    private String sha1;
    private long timestamp;
    private String localPath;
    private String remotePath;
    private double dSize;
    private long itemId;
    private String lowMd5;
    private String fullMd5;
    private String localMd5;
    private long fullSize;
    private String sign;
    private String ts;
    private RetryCounter busInfo;


    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getRemotePath() {
        return this.remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public long getItemId() {
        return this.itemId;
    }

    public RetryCounter getBusInfo() {
        return this.busInfo;
    }

    public int hashCode() {
        int prime = 31;
        int result = 1;

        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for id 1 the result
        // is 31 * 1 + 1 = 32.
        result = prime * result + (int)(this.downloadId ^ this.downloadId >>> 32);

        return result;
    }

    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        // Compares exact classes rather than using instanceof, so equals stays symmetric between a
        // subclass and its parent.
        if(this.getClass() != obj.getClass())
            return false;

        AbstractDownloadable other = (AbstractDownloadable)obj;

        return this.downloadId == other.downloadId;
    }

    public String toString() {
        // The label reads ADownloadable, and busInfo is printed under the name downloadBusInfo.
        return "ADownloadable{id=" + this.downloadId + ", state=" + this.state + ", name=\'" + this.name + '\'' + ", groupName=\'" + this.groupName + '\'' + ", size=" + this.size + ", md5=\'" + this.md5 + '\'' + ", sha1=\'" + this.sha1 + '\'' + ", timestamp=" + this.timestamp + ", localPath=\'" + this.localPath + '\'' + ", remotePath=\'" + this.remotePath + '\'' + ", dSize=" + this.dSize + ", itemId=" + this.itemId + ", lowMd5=\'" + this.lowMd5 + '\'' + ", fullMd5=\'" + this.fullMd5 + '\'' + ", localMd5=\'" + this.localMd5 + '\'' + ", fullSize=" + this.fullSize + ", sign=\'" + this.sign + '\'' + ", ts=\'" + this.ts + '\'' + ", downloadBusInfo=" + this.busInfo + '}';
    }

}
