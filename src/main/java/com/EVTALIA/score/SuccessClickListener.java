package com.EVTALIA.score;

import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

class SuccessClickListener implements View.OnClickListener {


    SuccessClickListener(DownloadPanel downloadPanel) {
        host = downloadPanel;
    }

    @Override
    public void onClick(View view) {
        try {
            host.installApk();
            host.installButton.setVisibility(8);
            host.installButton.setClickable(false);
            host.statusView.setVisibility(8);
            host.downloadIcon.setImageBitmap(BitmapFactory.decodeStream(host.context.getResources().getAssets().open("duihao.png")));
            host.downloadIcon.setVisibility(0);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    final DownloadPanel host;
}
