/*
 * Timer task that, on each run, counts one more poll on its DownloadPanel host and asks the host
 * whether the given package is running; on a match it sends message 0 through host.handler and
 * cancels polling.
 */
package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class FindTask extends TimerTask {

    @Override
    public void run() {
        Thread.currentThread().setName("循环线程");
        host.pollCount = 1 + host.pollCount;
        host.running = host.checkAppRunning(host.context, packageName);
        if (host.running) {
            System.out.println("find it");
            host.handler.sendEmptyMessage(0);
            host.cancelPoll();
        }
        // Equality test, so polling ends at exactly the 90th tick unless a match cancelled it
        // first.
        if (host.pollCount == 90) {
            Log.i("FIND", "Over!");
            host.cancelPoll();
        }
    }

    FindTask(DownloadPanel downloadPanel, String packageName) {
        super();
        host = downloadPanel;
        this.packageName = packageName;
    }

    private final String packageName;
    final DownloadPanel host;
}
