/*
 * Turns messages into user feedback for the offer list. When what is 1, msg.obj is shown as text,
 * and when it is 2 the user is told the offer was not used for its required seconds. Any other
 * value grants the offer's score, marks it installed in the list and database, and congratulates
 * the user. For what 2, an offer named X needing "30" seconds yields "X使用时间不足30秒…" followed by the
 * unit.
 */
package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OfferMessageHandler extends Handler {
	final OfferAdapter adapter;
	
	OfferMessageHandler(OfferAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		String unit = AppUtils.getPreference(adapter.context, "AdScore", "unit");
		Offer offer;
		switch (msg.what) {
		case 1:
			String text = msg.obj.toString();
			Toast.makeText(adapter.context, text, Toast.LENGTH_LONG).show();
			break;
		case 2:
			offer = (Offer) msg.obj;
			text = String
					.format("%s"
							+ "使用时间不足"+"%s"+"秒,无法为您增加"+"%s"
							+ ",请进入积分墙页面重新打开,继续使用获得积分", offer.getName(), offer.getRequiredSeconds(), unit);
			Toast.makeText(adapter.context, text, Toast.LENGTH_LONG).show();
			break;
		default:
			offer = (Offer) msg.obj;
			AdManager.addScore(adapter.context,
					Integer.parseInt(offer.getScore()), 2
					, true, offer, null, null);
			OffersActivity.markInstalled(adapter.context,offer.getId(),offer.getPackageName());
			Toast.makeText(adapter.context, "恭喜您成功获取"
					+ offer.getScore() + unit + "!",
					Toast.LENGTH_LONG).show();
			OfferDatabase.markAdAddScore(adapter.context,
					offer.getId());
			break;
		}
	}
}
