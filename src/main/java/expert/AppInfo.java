/*
 * Holds an app's label, package name, icon, size and path; the fields are set only by the
 * constructors and read through getters.
 */
package expert;

import android.graphics.drawable.Drawable;

public class AppInfo {

  private String packageName;
  private Drawable icon;
  private long size;
  private String label;
  private String path;

  public AppInfo(){}

  public AppInfo(String label, String packageName, Drawable icon, long size, String path) {
    this.label = label;
    this.packageName = packageName;
    this.icon = icon;
    this.size = size;
    this.path = path;
  }

  /**
   * Sets only label and path, so packageName and icon stay null and size stays 0.
   */
  public AppInfo(String label, String path) {
    this.label = label;
    this.path = path;
  }

  public String getPackageName() {
    return packageName;
  }

  public Drawable getIcon() {
    return icon;
  }

  public long getSize() {
    return size;
  }

  public String getLabel() {
    return label;
  }

  public String getPath() {
    return path;
  }
}
