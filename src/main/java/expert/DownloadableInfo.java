/*
 * Marker interface extending Downloadable; AbstractDownloadable implements it.
 */
package expert;

public interface DownloadableInfo extends Downloadable {
}
