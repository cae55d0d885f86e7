package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FeedBackHandler extends Handler {
    final FeedBackInfo activity;

    FeedBackHandler(FeedBackInfo activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.dismissDialog(1);
                this.activity.logoView.setVisibility(View.VISIBLE);
                if (this.activity.helpText != null && !"".equals(this.activity.helpText)) {
                    this.activity.helpText = this.activity.helpText.replace('#', '\n');

                    this.activity.contentListView.setText(this.activity.helpText);

                    return;
                }
                return;
            default:
                return;
        }
    }
}
