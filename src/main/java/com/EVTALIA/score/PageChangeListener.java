/*
 * Slides the tab indicator under the selected tab of a three-page pager. Each selection builds a
 * TranslateAnimation from the previous page's x offset to the new one's. It reads ScoreActivity's
 * currentPage as the previous page and then updates it.
 */
package com.EVTALIA.score;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final ScoreActivity activity;
  int indicatorOffset;
  int doubleIndicatorOffset;

  public PageChangeListener(ScoreActivity activity)
  {
    this.activity = activity;
    // Distance between neighbouring tab positions is the indicator width plus the padding on both
    // sides; for example, width 100 and offset 20 give 140, and two steps give 280.
    this.indicatorOffset = this.activity.indicatorWidth + 2 * this.activity.indicatorOffset;
    this.doubleIndicatorOffset = indicatorOffset * 2;
  }

  public void onPageScrollStateChanged(int state){}

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){ }

  public void onPageSelected(int position)
  {	
    Animation animation = null;
    switch (position)
    {
    case 0:
      if (this.activity.currentPage == 1)
      {
        animation = new TranslateAnimation(this.indicatorOffset, 0.0F, 0.0F, 0.0F);
        break;
      }
      if (this.activity.currentPage == 2)
        animation = new TranslateAnimation(this.doubleIndicatorOffset, 0.0F, 0.0F, 0.0F);
      break;
    case 1:
      if (this.activity.currentPage == 0)
      {
        // Moving away from page 0 starts at the activity's own indicatorOffset, not at 0.
        animation = new TranslateAnimation(this.activity.indicatorOffset,indicatorOffset, 0.0F, 0.0F);
        break;
      }
      if (this.activity.currentPage == 2)
        animation = new TranslateAnimation(this.doubleIndicatorOffset,indicatorOffset, 0.0F, 0.0F);
      break;
    case 2:
      if (this.activity.currentPage == 0)
      {
        animation = new TranslateAnimation(this.activity.indicatorOffset, this.doubleIndicatorOffset, 0.0F, 0.0F);
        break;
      }
      if (this.activity.currentPage == 1)
        animation = new TranslateAnimation(this.indicatorOffset, this.doubleIndicatorOffset, 0.0F, 0.0F);
      break;
    default:
      break;
    }
    this.activity.currentPage = position;
    // Fill-after keeps the indicator at its end position once the 300 ms animation is over.
    animation.setFillAfter(true);
    animation.setDuration(300L);
    this.activity.indicator.startAnimation(animation);
  }
}
