package jyad.qhog.qshw.offers;

import android.view.View;

/**
 * Yes button of the offer dialog: closes the dialog and taps the row's visible button.
 */
class StartDownloadClickListener implements View.OnClickListener {
    final OffersActivity activity;
    final OfferViewHolder holder;

    StartDownloadClickListener(OffersActivity activity, OfferViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The dialog closes first. A visible extraView takes the tap in place of actionView, so
        // the dialog does what the row's shown button does.
        this.activity.dialog.dismiss();
        if (this.holder.extraView.getVisibility() == View.VISIBLE) {
            this.holder.extraView.performClick();
        } else {
            this.holder.actionView.performClick();
        }
    }
}
