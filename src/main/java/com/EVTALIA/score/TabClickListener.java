/*
 * Switches the activity's pager to the fixed page index given at construction when the view is
 * clicked.
 */
package com.EVTALIA.score;

import android.view.View;

public class TabClickListener implements View.OnClickListener
{
  final ScoreActivity activity;
  private int tabIndex = 0;

  public TabClickListener(ScoreActivity activity, int tabIndex)
  {
    this.activity = activity;
    this.tabIndex = tabIndex;
  }

  public void onClick(View view)
  {
    this.activity.pager.setCurrentItem(this.tabIndex);
  }
}
