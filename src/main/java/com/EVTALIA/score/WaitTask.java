/*
 * Timer task that counts ticks in the panel's tickCount and logs each one; on tick 50 it starts a
 * ScoreRequestTask against AppInfo.SCORE_QUERY_URL and cancels itself. At 3000 ms per tick from
 * SuccessHandler, that is about 150 s when tickCount starts at 0.
 */
package com.EVTALIA.score;

import android.util.Log;

import com.EVTALIA.util.AppInfo;

import java.util.TimerTask;

class WaitTask extends TimerTask {
    @Override
    public void run() {
        successHandler.progressHandler.host.tickCount++;
        Log.i("waiting...", (new StringBuilder()).append("").append(successHandler.progressHandler.host.tickCount).toString());
        // Equality test, so the request is started once.
        if(successHandler.progressHandler.host.tickCount == 50) {
            (new ScoreRequestTask(successHandler.progressHandler.host.context, true)).execute(new String[] {
                    AppInfo.SCORE_QUERY_URL
            });
            cancel();
        }
    }

    WaitTask(SuccessHandler successhandler) {
        super();
        successHandler = successhandler;
    }

    final SuccessHandler successHandler;
}
