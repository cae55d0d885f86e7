/*
 * Starts a one-off location request unless a location saved today is already in the "location"
 * preferences. A single shared client and the saved data are kept in static fields.
 */
package jyad.qhog.qshw.offers;

import android.content.Context;

import com.baidu.location.LocationClient;

import jyad.qhog.qshw.offers.util.StringUtils;

public class LocationHelper {
	public static LocationClient locationClient;
	static String locationData;
	public static boolean locating = false;
	static Context context = null;

	public static void startLocation(Context context) {
		LocationHelper.context = context;
		String savedDate = AppUtils.getPreference(context, "location",
				"locationdateNew");
		String date = AppUtils.getCurrentDate();
		LocationHelper.locationData = AppUtils.getPreference(context, "location",
				"locationdataNew");
		System.out.println("OF---LocationResult: mLocClient" + locationClient
				+ LocationHelper.locationData);
		// a location stored today is reused
		if ((date.equals(savedDate)) && (StringUtils.isNotEmpty(LocationHelper.locationData)))
			return;
		else if (!locating) {
			// Any earlier client is stopped before a new one replaces it.
			if (locationClient != null) {
				locationClient.stop();
				locationClient = null;
			}
			locationClient = new LocationClient(context);
			locationClient.setCoorType("gcj02");
			locationClient.setAddrType("province|city|district|street");
			// Results are handled by the two registered listeners, not here.
			locationClient.addLocationChangedlistener(new OfferLocationListener());
			locationClient
					.addRecerveListener(new LocationReceiveListener());
			locationClient.start();
			// While locating is true, further calls build no new client, and nothing in this class
			// sets it back.
			locating = true;
		}
	}
}
