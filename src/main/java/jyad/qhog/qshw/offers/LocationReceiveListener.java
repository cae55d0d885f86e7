package jyad.qhog.qshw.offers;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.ReceiveListener;

/**
 * Stores the received location with today's date in the "location" preferences, then stops the
 * client: one lookup a day.
 */
class LocationReceiveListener implements ReceiveListener {
    @Override
    public void onReceive(String data) {
        SharedPreferences.Editor editor = LocationHelper.context.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("locationdataNew", data);
        editor.putString("locationdateNew", AppUtils.getCurrentDate());
        editor.commit();
        LocationHelper.locationData = data;
        LocationHelper.locationClient.stop();
    }
}
