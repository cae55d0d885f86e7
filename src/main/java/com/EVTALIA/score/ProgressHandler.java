/*
 * Handler that turns the DownloadPanel's byte counts into a percentage on each progress message.
 * Below 100 it shows the percentage in statusView; at 100 it finishes the download in the UI,
 * reports it, starts installing and starts polling for the app to run. Either way the progress bar
 * is set to the same value.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        int i;
        // Integer percentage, truncated: 512 of 1024 bytes gives 50 and 1023 of 1024 gives 99, so
        // only a full download reaches 100.
        i = Double.valueOf(1.0D * host.downloadedSize / host.totalSize * 100D).intValue();
        if(i == 100){
            host.startPolling(host.item.getAppName());
            host.downloadIcon.setClickable(true);
            host.buttonContainer.setClickable(true);
            host.statusView.setText("下载完成");
            host.progressBar.setVisibility(View.GONE);
            host.installButton.setVisibility(View.VISIBLE);
            new DownloadReportTask(host.context, host.item.getAppName(), host.item.getKey()).execute(new String[]{
                    "http://p.adnetwork.example/sys/d.php"
            });
            host.installApk();
            // FindTask sends its found message through host.handler, so replacing it here routes
            // that message to SuccessHandler.
            host.handler = new SuccessHandler(this);
            host.appManager.writeFiles(host.item.getAppName());
        }else{
            host.statusView.setText((new StringBuilder()).append("进度:").append(i).append("%").toString());
        }
        host.progressBar.setProgress(i);
    }

    ProgressHandler(DownloadPanel downloadPanel) {
        host = downloadPanel;
    }

    final DownloadPanel host;
}
