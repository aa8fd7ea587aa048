/*
 * A DownloadManager typed to LocationInfo; it only passes the application and listener to its
 * superclass.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import easy.weather.bean.LocationInfo;

public class LocationInfoTask extends DownloadManager<LocationInfo> {
	
	
	public LocationInfoTask(AMApplication app, DownloadListener listener) {
		super(app, listener);
	}
	
	
}
