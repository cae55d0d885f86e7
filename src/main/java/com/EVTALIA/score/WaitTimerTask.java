/*
 * Counts timer ticks on the activity and, on the fiftieth, sends one silent score query and
 * cancels itself so that no further ticks run.
 */
package com.EVTALIA.score;

import android.util.Log;

import com.EVTALIA.util.AppInfo;

import java.util.TimerTask;

class WaitTimerTask extends TimerTask
{
  final ScoreActivity activity;

  WaitTimerTask(ScoreActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.waitCount=1+this.activity.waitCount;
    Log.i("waiting...", ""+this.activity.waitCount);
    if (this.activity.waitCount == 50)
    {
      new ScoreRequestTask(activity, true).execute(new String[] { AppInfo.SCORE_QUERY_URL });
      cancel();
    }
  }
}
