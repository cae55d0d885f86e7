package com.EVTALIA.score;

import android.content.Context;
import android.os.AsyncTask;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.util.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报下载; 带上m、s、appname、key;
 */
public class DownloadReportTask extends AsyncTask {
	private Context context;
	private String appName;
	private String key;
	private String token;

	public DownloadReportTask(Context context, String appName, String key) {
		// The token is read from AdManager when the task is constructed, not when it runs.
		this(context, appName, key, AdManager.token);
	}

	protected DownloadReportTask(Context context, String appName, String key, String token) {
		this.context = context;
		this.appName = appName;
		this.key = key;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The caller must pass a String[] whose first element is the report URL.
		String[] urls = (String[]) params;
		try {
			HttpPost httpPost = new HttpPost(urls[0]);
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("m", AppInfo.getImei(context)));
			// String.valueOf sends the text "null" when there is no token.
			pairs.add(new BasicNameValuePair("s", String.valueOf(token)));
			pairs.add(new BasicNameValuePair("appname", appName));
			pairs.add(new BasicNameValuePair("key", key));
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			// Returns the HTTP status code as an Integer, or null when the request or encoding
			// fails.
			return new DefaultHttpClient().execute(httpPost).getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
