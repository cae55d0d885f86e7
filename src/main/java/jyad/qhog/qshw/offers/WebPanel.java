package jyad.qhog.qshw.offers;

import android.view.View;
import android.webkit.WebView;

/**
 * Web page panel; only ReloadClickListener refers to it.
 */
class WebPanel {
    /**
     * Plain holder with two fields and no methods.
     */
    View progressView;
    WebView webView;
}
