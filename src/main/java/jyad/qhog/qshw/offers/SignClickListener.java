package jyad.qhog.qshw.offers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Sign-in button of a row: opens the app and credits the offer's points. An app that is gone
 * leaves the list; an offer signed in its full number of times leaves it too.
 */
class SignClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer offer;

    SignClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = this.adapter.context.getPackageManager().getLaunchIntentForPackage(this.offer.getPackageName());
        // With no launch intent the app cannot be opened. Its sign-in record and row are dropped,
        // and no points are credited.
        if (intent == null) {
            OfferDatabase.deleteSignInById(this.adapter.context, this.offer.getId());
            this.adapter.offers.remove(this.offer);
            OffersActivity.refreshScore(this.adapter.context);
            return;
        }
        this.adapter.context.startActivity(intent);
        // The time and count change before the check. With signInNum 3, the third successful
        // sign-in removes the row and its record.
        this.offer.setLastSignTime(System.currentTimeMillis());
        this.offer.setSignedInNum(this.offer.getSignedInNum() + 1);
        if (this.offer.getSignedInNum() >= this.offer.getSignInNum()) {
            OfferDatabase.deleteSignInById(this.adapter.context, this.offer.getId());
            this.adapter.offers.remove(this.offer);
        } else {
            OfferDatabase.updateSignIn(this.adapter.context, this.offer);
        }
        // Every launch credits points, the last one included. getScore must be an integer string
        // or parseInt throws.
        AdManager.addScore(this.adapter.context, Integer.parseInt(this.offer.getScore()), 3, true, this.offer, null, null);
        Toast.makeText(this.adapter.context, "签到成功，获得" + this.offer.getScore() + AdManager.getUnit(this.adapter.context), Toast.LENGTH_LONG).show();
    }
}
