package jyad.qhog.qshw.offers;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one offer row's views and the list position they show; position starts at -1.
 */
class OfferViewHolder {
    ImageView icon;
    TextView nameView;
    TextView descView;
    TextView detailView;
    TextView actionView;
    TextView statusView;
    TextView extraView;
    int position = -1;
}
