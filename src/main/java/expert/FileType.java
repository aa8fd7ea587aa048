/*
 * The categories that scanners file found items under and total sizes by.
 */
package expert;

/**
 * Kinds of junk a scanner looks for; each scanner reports its totals per type.
 */
public enum FileType {
    APK_FILE, LARGE_FILE, LOG_FILE, TEMP_FILE, IMAGE_FILE
}
