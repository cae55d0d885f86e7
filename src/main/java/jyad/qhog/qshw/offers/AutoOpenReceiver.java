/*
 * Handles two broadcasts. On boot it starts a BootCheckThread. On a redownload broadcast addressed
 * to this app's package, it starts an APK download for an ad and registers itself as the download
 * listener. When the download completes, it writes a download record, reports a "d" stat, marks
 * the matching offer as DOWNLOADED in OffersActivity's list and in OfferDatabase, shows a toast
 * and refreshes the list adapter.
 */
package jyad.qhog.qshw.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Iterator;

import jyad.qhog.qshw.offers.util.StringUtils;
import jyad.qhog.qshw.offers.parameter.OfferType;

public class AutoOpenReceiver extends BroadcastReceiver implements ApkDownloadListener {
	public static final String ACTION = "android.intent.action.BOOT_COMPLETED";
	private static Context mContext;

	/**
	 * 开机时启动检查线程；收到重新下载广播时，在有网络且未在下载的情况下重新下载应用
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ACTION)) {
			new BootCheckThread(context).start();
		}
		// Kept in a static field so that downLoadCompleted, which the task calls later, has a
		// context to use; each broadcast overwrites it.
		mContext = context;
		if (action.equals("android.intent.action.offers.REDOWNLOAD")) {
			if (!AppUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "未检测到网络，请连接后重试",
						Toast.LENGTH_LONG).show();
				return;
			}
			Bundle bundle = intent.getExtras();
			String pkgName = bundle.getString("pkName");
			// Only broadcasts whose pkName equals this app's package go on; a missing or different
			// name returns silently.
			if (pkgName == null || !context.getPackageName().equals(pkgName)) {
				return;
			}
			String adID = bundle.getString("Ad_id");
			String startLink = bundle.getString("url");
			String appName = bundle.getString("appName");
			// A new task starts when no task exists for adID, or when one exists with state false;
			// an existing task marked true blocks it.
			if ((ApkDownloadTask.hasTask(adID) 
					&& !ApkDownloadTask.taskStates.get(adID))||
					!ApkDownloadTask.hasTask(adID) ) {
				ApkDownloadTask	downloadTask = new ApkDownloadTask(context, adID, startLink, appName);
				downloadTask.setDownloadListener(AutoOpenReceiver.this);
				downloadTask.execute(new String[] { startLink });
			}
		}
	}

	@Override
	public void downLoadCompleted(String url, ServerResponse res) {
		// The record is keyed by the ad id (getFirst) and joins the app id, the offer type value,
		// a fixed version string and the device info with newlines.
		AppUtils.writeDownloadRecord(res.getFirst(), (new StringBuilder(String.valueOf(AppUtils.getAppId(mContext)))).append("\n").append(OfferType.OFFER.getValue())
								.append("\n").append("7.14.02.12").append("\n")
								.append(AppUtils.getDeviceInfo(mContext)).toString(), false);
		StatsReporter.report(mContext, url, res.getFirst(), 
				"d", OfferType.OFFER.getValue(), null, null);
		Offer offer;
		// Only the first offer whose id equals the ad id is changed, because the loop breaks after
		// it.
		for (Iterator<Offer> iterator = OffersActivity.offers.iterator(); iterator.hasNext(); ) {
			if(!res.getFirst().equals((offer = iterator.next()).getId()))
				continue;
			offer.setStatus("DOWNLOADED");
			String str = res.getThird();
			String toastMsg = null;
			// A non-empty third response field replaces the default toast text.
			if (!StringUtils.isEmpty(str)) {
				toastMsg = str;
			} else {
				toastMsg = "安装成功—>应用自动打开—>获取积分";
			}
			Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG)
					.show();
			break;
		}

		// The database update and the adapter refresh run even when no offer in the list matched.
		OfferDatabase.updateAdStatus(mContext, res.getFirst(), "DOWNLOADED");
		if (OffersActivity.adapter != null) {
			OffersActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void downLoadFalse() {
	}
}
