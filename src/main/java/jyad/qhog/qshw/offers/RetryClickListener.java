package jyad.qhog.qshw.offers;

import android.view.View;

/**
 * Tap on the error notice: shows the progress again and reloads the list.
 */
class RetryClickListener implements View.OnClickListener {
    final OffersActivity activity;

    RetryClickListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // errorLayout is static on OffersActivity. The notice is hidden and progress shown before
        // loadOffers starts.
        OffersActivity.errorLayout.setVisibility(View.GONE);
        this.activity.progressLayout.setVisibility(View.VISIBLE);
        this.activity.loadOffers(true);
    }
}
