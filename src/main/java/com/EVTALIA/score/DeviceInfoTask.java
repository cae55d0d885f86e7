package com.EVTALIA.score;

import android.content.Context;
import android.os.AsyncTask;

import com.EVTALIA.conne.InitClient;

/**
 * 上报手机信息;
 */
public class DeviceInfoTask extends AsyncTask {
	private Context context;

	public DeviceInfoTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The caller must pass a String[] whose first element is the init URL, otherwise the cast
		// or index fails; the stored appid may be null if it was never written.
		String[] urls = (String[]) params;
		return new InitClient(context, urls[0], new appidManager(context).readFiles()).postInit();
	}
}
