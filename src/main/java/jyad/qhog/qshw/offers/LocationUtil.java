/*
 * Returns the location text saved in preferences under "location"/"locationdataNew", giving an
 * empty string on test devices or when the stored value is blank.
 */
package jyad.qhog.qshw.offers;

import android.content.Context;

import jyad.qhog.qshw.offers.util.StringUtils;

public class LocationUtil{
	static String locationData;

 public static String getLocationString(Context context) {
	if(AppUtils.isTestDevice(context)){
		locationData = "";
		return locationData;
	}
     locationData = AppUtils.getPreference(context, "location", "locationdataNew");//从存储数据中读取定位参数

	return StringUtils.isBlank(locationData) ? "" : locationData;
  }
}
