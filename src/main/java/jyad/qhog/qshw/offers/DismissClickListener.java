package jyad.qhog.qshw.offers;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OffersActivity activity;

    DismissClickListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
