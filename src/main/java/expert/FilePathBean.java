/*
 * Row for a scan rule path, used by ScanTask, whose path field TrashScanner splits into per-level
 * directory name patterns; toString is for logging.
 */
package expert;

public class FilePathBean {
    public long id;//id

    public String rootPath;// 根目录

    public String path;// 路径

    public int sourceType;// 来源

    public long updateTime;// 更新时间

    // 层级
    public int hierarchy;

    @Override
    public String toString() {
        // Lists every field in declaration order; the hierarchy value appears under the label
        // hierchy.
        StringBuffer buffer = new StringBuffer();
        buffer.append("FilePathBean [");
        buffer.append("id=");
        buffer.append(id);
        buffer.append(", rootPath=");
        buffer.append(rootPath);
        buffer.append(", path=");
        buffer.append(path);
        buffer.append(", sourceType=");
        buffer.append(sourceType);
        buffer.append(", updateTime=");
        buffer.append(updateTime);
        buffer.append(", hierchy=");
        buffer.append(hierarchy);
        buffer.append("]");
        return buffer.toString();
    }

}
