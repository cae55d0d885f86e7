package jyad.qhog.qshw.offers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import jyad.qhog.qshw.offers.util.StringUtils;

/**
 * Click handler that starts installing the offer's downloaded archive, or resets the offer when
 * the archive cannot be parsed.
 */
class InstallClickListener implements View.OnClickListener {
	final OfferAdapter adapter;
	final Offer offer;

	InstallClickListener(OfferAdapter adapter, Offer offer) {
		this.adapter = adapter;
		this.offer = offer;
	}

	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.VIEW");
		String fileName = offer.getDownloadUrl();
		// The file name is the last path segment of the download url. For example, ".../a/b.apk"
		// gives "b.apk".
		fileName = fileName.substring(fileName.lastIndexOf('/') + 1,
				fileName.length());
		File file = AppUtils.getCacheFile(fileName);

		intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
				"application/vnd.android.package-archive");
		PackageInfo packageInfo = adapter.context.getPackageManager()
				.getPackageArchiveInfo(file.getAbsolutePath(), 1);
		if (packageInfo != null) {
			String msg;
			// requiredSeconds must parse as an int, or the click throws.
			if (Integer.parseInt(offer.getRequiredSeconds()) > 0)
				msg = String
						.format("请安装并使用"+"%s"+"秒以获得"+"%s"+",重复安装不会获得"+"%s"+"",
								offer.getRequiredSeconds(), adapter.unit, adapter.unit);
			else
				msg = String.format("请安装并使用以获得"+"%s"+",重复安装不会获得"+"%s"+"",
						adapter.unit, adapter.unit);
			String hint = offer.getHint();
			if (StringUtils.isEmpty(hint))
				hint = "安装成功—>应用自动打开—>获取积分";
			Toast.makeText(adapter.context, hint, Toast.LENGTH_LONG).show();
			adapter.context.startActivity(intent);
		} else {
			// the downloaded archive is unusable
			if (file.exists())
				file.delete();
			// The status change is made in memory, shown in the list and saved to the database, in
			// that order.
			offer.setStatus("NOT_INSTALLED");
			adapter.notifyDataSetChanged();
			OfferDatabase.updateAdStatus(
					adapter.context, offer.getId(), offer.getStatus());
			Toast.makeText(
					adapter.context,
					offer.getName() + "安装失败,请您从新下载！",
					Toast.LENGTH_LONG).show();
		}
	}
}
