/*
 * Reacts to package installs. When the new package matches a downloaded offer, it reports the
 * install, marks the offer installed in the list and database, launches the app and reports the
 * launch. Report results go to an InstallMessageHandler built with this receiver.
 */
package jyad.qhog.qshw.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import jyad.qhog.qshw.offers.parameter.OfferType;

class PackageInstallReceiver extends BroadcastReceiver {
	private String packageName = "";
	/**
	 * Static, so the context from the latest broadcast or construction replaces the one before it.
	 */
	static Context appContext = null;
	static AdScoreListener scoreListener = null;
	private String offerId = null;
	Offer pendingOffer = null;
	Handler handler = new InstallMessageHandler(this);
	Offer installedOffer = null;

	static void setScoreListener(AdScoreListener listener) {
		PackageInstallReceiver.scoreListener = listener;
	}

	public PackageInstallReceiver(Context context) {
		appContext = context;
	}

	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			appContext = context;
			this.packageName = intent.getDataString();
			// data string has the form "package:<name>"
			int index = this.packageName.indexOf(":");
			// With index > 0, "package:com.example.app" becomes "com.example.app"; when no colon
			// is found, the whole string is kept.
			if (index > 0) {
				this.packageName = this.packageName.substring(index + 1);
			}
			handleInstalled(context);
		}
	}

	private void handleInstalled(Context context) {
		// Only packages that match a downloaded offer go further.
		this.installedOffer = OfferDatabase.getDownloadedAd(context, this.packageName);
		if (this.installedOffer != null) {
			this.offerId = this.installedOffer.getId();
			if (this.offerId != null
					&& !"".equals(this.offerId)) {
				Log.e("wwr", "ReciveInstallPackage");
				// The "s" report goes out before the status change, and the "w" report below is
				// sent only when a launch intent is found.
				StatsReporter.report(context, packageName, installedOffer.getId(), "s", OfferType.OFFER.getValue(), handler, installedOffer);
				OffersActivity.markInstalled(context, this.offerId, this.packageName);
				OfferDatabase.updateAdStatus(context, this.offerId, "INSTALLED");
				try {
					Intent intent = context.getPackageManager().getLaunchIntentForPackage(this.packageName);
					if (intent != null) {
						context.startActivity(intent);
						StatsReporter.report(context, packageName, installedOffer.getId(), "w", OfferType.OFFER.getValue(), handler, installedOffer);
					}
				} catch (Exception exception) {
				}
			}
		}
	}
}
