/*
 * Cache entry that adds its own name, description, size and package name to the CleanItem fields.
 */
package expert;

public class CacheItem extends CleanItem {

    public String name3;
    public String desc;
    public long size3;
    public String pkgName4;

}
