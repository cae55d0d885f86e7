/*
 * Click listener for the install button: it asks the DownloadPanel to install the APK again, hides
 * the install button and status text, and shows the duihao.png asset in place of the download
 * icon.
 */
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
            host.installButton.setVisibility(View.GONE);
            host.installButton.setClickable(false);
            host.statusView.setVisibility(View.GONE);
            // If the asset cannot be opened, the install call and hidden views above stay in
            // effect but the icon is not shown again.
            host.downloadIcon.setImageBitmap(BitmapFactory.decodeStream(host.context.getResources().getAssets().open("duihao.png")));
            host.downloadIcon.setVisibility(View.VISIBLE);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    final DownloadPanel host;
}
