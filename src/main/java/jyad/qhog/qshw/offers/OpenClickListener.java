/*
 * Opens an installed offer's app. When that fails, it downgrades the offer's status, refreshes the
 * list and stores the new status in OfferDatabase.
 */
package jyad.qhog.qshw.offers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenClickListener implements View.OnClickListener {
	final OfferAdapter adapter;
	final Offer offer;

	OpenClickListener(OfferAdapter adapter, Offer offer) {
		this.adapter = adapter;
		this.offer = offer;
	}

	public void onClick(View v) {
		Intent intent = adapter.context.getPackageManager()
				.getLaunchIntentForPackage(offer.getPackageName());
		// If a launch intent exists but cannot be started, the status becomes NOT_INSTALLED and
		// the row shows its download button again.
		if (intent != null)
			try {
				adapter.context.startActivity(intent);
			} catch (Exception ex) {
				offer.setStatus("NOT_INSTALLED");
				adapter.notifyDataSetChanged();
				OfferDatabase.updateAdStatus(
						adapter.context, offer
								.getId(), offer.getStatus());
				Toast.makeText(
						adapter.context,
						offer.getName() + "打开失败,请您从新下载并安装！",
						Toast.LENGTH_LONG).show();
			}
		else {
			// app is gone: fall back to the downloaded archive if it is still there
			String fileName = offer.getDownloadUrl();
			// For ".../files/app.apk" the cached file name is "app.apk".
			fileName = fileName.substring(fileName.lastIndexOf('/') + 1,
					fileName.length());
			if (AppUtils.getCacheFile(fileName)
					.exists()) {
				// The archive is still cached, so DOWNLOADED makes the row show the install button
				// instead.
				offer.setStatus("DOWNLOADED");
				adapter.notifyDataSetChanged();
				OfferDatabase.updateAdStatus(
						adapter.context, offer
								.getId(), offer.getStatus());
				Toast.makeText(adapter.context,
						offer.getName() + "打开失败,请您从新安装！",
						Toast.LENGTH_LONG).show();
			} else {
				// Neither the app nor the archive is left, so the offer starts over from download.
				offer.setStatus("NOT_INSTALLED");
				adapter.notifyDataSetChanged();
				OfferDatabase.updateAdStatus(
						adapter.context, offer
								.getId(), offer.getStatus());
				Toast.makeText(
						adapter.context,
						offer.getName() + "打开失败,请您从新下载并安装！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
