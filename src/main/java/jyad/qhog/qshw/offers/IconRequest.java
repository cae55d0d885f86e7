package jyad.qhog.qshw.offers;

import android.content.Context;
import android.widget.ImageView;

class IconRequest {
    String url;
    ImageView imageView;
    Context context;
    boolean isSelected;

    IconRequest(String url, ImageView imageView, Context context, boolean isSelected) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
        this.isSelected = isSelected;
    }
}
