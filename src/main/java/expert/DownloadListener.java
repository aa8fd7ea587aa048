/*
 * Marker interface for download event receivers; it declares no methods.
 */
package expert;

public interface DownloadListener {

}
