/*
 * Handler that DownloadPanel uses after a completed download; FindTask sends it a message once the
 * app's package is found running. It shows a toast, starts ScoreReportTask with the item's app
 * name, key and the panel's token, prints the score, and runs a WaitTask on a new timer.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.EVTALIA.task.ScoreReportTask;

import java.util.Date;
import java.util.Timer;

class SuccessHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Toast.makeText(progressHandler.host.context, "Success!", Toast.LENGTH_SHORT).show();
        new ScoreReportTask(progressHandler.host.context, progressHandler.host.item.getAppName(), progressHandler.host.item.getKey(), progressHandler.host.token).execute(new String[] {
                "http://p.adnetwork.example/sys/s_ard.php"
        });
        System.out.println((new StringBuilder()).append("#####").append(progressHandler.host.item.getScore()).toString());
        progressHandler.host.refreshTask = new WaitTask(this);
        progressHandler.host.pollTimer = new Timer();
        // First run now, then every 3000 ms until WaitTask cancels itself.
        progressHandler.host.pollTimer.schedule(progressHandler.host.refreshTask, new Date(), 3000L);
    }

    SuccessHandler(ProgressHandler progresshandler) {
        super();
        progressHandler = progresshandler;
    }

    final ProgressHandler progressHandler;
}
