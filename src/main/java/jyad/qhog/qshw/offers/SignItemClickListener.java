package jyad.qhog.qshw.offers;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a sign-in row: taps its sign-in button while that is enabled.
 */
class SignItemClickListener implements AdapterView.OnItemClickListener {
    final OffersActivity activity;

    SignItemClickListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps go through the button tagged "offer_adDownloadBtn", so a disabled button also
        // ignores taps on its row.
        View button = view.findViewWithTag("offer_adDownloadBtn");
        if (button.isEnabled()) {
            button.performClick();
        }
    }
}
