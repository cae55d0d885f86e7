package com.EVTALIA.score;

import android.view.View;
import android.widget.Toast;

class SdCardClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if(DownloadPanel.isStorageMounted()) {
            host.buttonContainer.setClickable(false);
            host.downloadIcon.setClickable(false);
            host.downloadIcon.setVisibility(8);
            host.statusView.setVisibility(0);
            host.progressBar.setVisibility(0);
            host.startDownload();
        } else {
            Toast.makeText(host.context, "没有检测到内存卡", 1).show();
        }
    }

    SdCardClickListener(DownloadPanel downloadPanel) {
        host = downloadPanel;
    }

    final DownloadPanel host;
}
