/*
 * Finishes the hosting screen when the title bar's back arrow is tapped, so the bar's context must
 * be an Activity.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.view.View;

//导航栏返回按钮的点击事件
class BackClickListener implements View.OnClickListener
{
  final TitleBar titleBar;

  BackClickListener(TitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public void onClick(View view)
  {
    ((Activity)this.titleBar.context).finish();
  }
}
