package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Message;

/**
 * Shows new points on the wall and tells the score listener; arg1 holds the points credited.
 */
class OfferListHandler extends Handler {
    final OfferListAdapter adapter;

    OfferListHandler(OfferListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        OffersActivity.refreshScore(this.adapter.context);
        if (OfferListAdapter.scoreListener != null) {
            OfferListAdapter.scoreListener.addScoreSucceed(msg.arg1);
        }
    }
}
