package jyad.qhog.qshw.offers;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FeedBackInfo activity;

    FinishClickListener(FeedBackInfo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
