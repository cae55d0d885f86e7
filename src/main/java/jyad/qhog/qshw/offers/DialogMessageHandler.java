package jyad.qhog.qshw.offers;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jyad.qhog.qshw.offers.parameter.OfferType;

/**
 * Opens a web, phone, message, mail or map offer sent by DialogUtil.startDownload; a web offer
 * (what 1) is reported as an install ("s"), and the server's answer goes to the wall's list handler.
 */
class DialogMessageHandler extends Handler {

    DialogMessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        Offer offer = (Offer) msg.getData().getSerializable("sendAim");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getDownloadUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DialogUtil.appContext.startActivity(intent);
        } catch (Exception ex) {
        }
        if (msg.what == 1) {
            StatsReporter.report(DialogUtil.appContext, offer.getPackageName(), offer.getId(), "s",
                    OfferType.OFFER.getValue(), OffersActivity.adapter.handler, offer);
        }
    }
}
