package jyad.qhog.qshw.offers;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebPanel panel;

    ReloadClickListener(WebPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.panel.progressView.setVisibility(View.VISIBLE);
        this.panel.webView.reload();
    }
}
