package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class FindTask extends TimerTask {

    @Override
    public void run() {
        Thread.currentThread().setName("循环线程");
        host.clickCount = 1 + host.clickCount;
        host.installed = host.checkAppRunning(host.context, keyword);
        if (host.installed) {
            System.out.println("find it");
            host.handler.sendEmptyMessage(0);
            host.cancelPoll();
        }
        if (host.clickCount == 90) {
            Log.i("FIND", "Over!");
            host.cancelPoll();
        }
    }

    FindTask(DownloadPanel downloadPanel, String s) {
        super();
        host = downloadPanel;
        keyword = s;
    }

    private final String keyword;
    final DownloadPanel host;
}
