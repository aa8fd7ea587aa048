/*
 * Serializable downloadable marker with no fields or behavior of its own.
 */
package expert;

import java.io.Serializable;

public class DownloadableData implements Downloadable, Serializable  {

}
