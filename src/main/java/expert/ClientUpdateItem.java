/*
 * Describes a client update as a downloadable item: version name and code, size as text, release
 * notes, force-update flag, publish time, URL type and attached media. Identity and equality come
 * from the base class's downloadId, not from the version.
 */
package expert;

public class ClientUpdateItem extends AbstractDownloadable {
    private String updateForce;
    private String strSize;
    private String updateContent;
    private String publishTime;
    private String updateTime;
    private int status;
    private String version;
    private int versionCode;
    /**
     * Created together with the instance, so getMediaWrapper returns a wrapper unless code in the
     * same package replaces this package-private field.
     */
    MediaWrapperInfo mediaWraper = new MediaWrapperInfo();
    private int urlType;

    public MediaWrapperInfo getMediaWrapper() {
        return mediaWraper;
    }

    public void setUpdateForce(String updateForce) {
		this.updateForce = updateForce;
	}

	public void setStrSize(String strSize) {
		this.strSize = strSize;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public String toString() {
        // Prints only this class's fields; none of the inherited download fields appear.
        return "ClientUpdateDownloadItem{updateForce=\'" + this.updateForce + '\'' + ", strSize=\'" + this.strSize + '\'' + ", updateContent=\'" + this.updateContent + '\'' + ", publishTime=\'" + this.publishTime + '\'' + ", updateTime=\'" + this.updateTime + '\'' + ", status=" + this.status + ", version=\'" + this.version + '\'' + ", versionCode=" + this.versionCode + ", mediaWraper=" + this.mediaWraper  + ", urlType=" + this.urlType + '}';
    }
}
