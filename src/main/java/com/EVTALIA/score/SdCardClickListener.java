/*
 * Click listener for the download button: when DownloadPanel reports mounted storage it locks the
 * button area and icon against further clicks, swaps the icon for the status text and progress
 * bar, and starts the download; otherwise it shows a long toast and changes nothing.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Toast;

class SdCardClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if(DownloadPanel.isStorageMounted()) {
            host.buttonContainer.setClickable(false);
            host.downloadIcon.setClickable(false);
            host.downloadIcon.setVisibility(View.GONE);
            host.statusView.setVisibility(View.VISIBLE);
            host.progressBar.setVisibility(View.VISIBLE);
            host.startDownload();
        } else {
            Toast.makeText(host.context, "没有检测到内存卡", Toast.LENGTH_LONG).show();
        }
    }

    SdCardClickListener(DownloadPanel downloadPanel) {
        host = downloadPanel;
    }

    final DownloadPanel host;
}
