/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the container
 * when it is instantiated and removed when it is destroyed, and the view itself serves as the
 * page's key object.
 */
package com.EVTALIA.score;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter
{
  final ScoreActivity activity;
  public List views;

  public PagerViewAdapter(ScoreActivity activity,List views)
  {
    this.activity = activity;
    this.views = views;
  }

  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)this.views.get(position));
  }

  public void finishUpdate(View container){}

  public int getCount()
  {
    return this.views.size();
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView((View)this.views.get(position), 0);
    return this.views.get(position);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // This matches because instantiateItem returns the view itself as the key.
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader){}

  /**
   * Returns null, so no pager state is saved; restoreState likewise does nothing.
   */
  public Parcelable saveState()
  {
    return null;
  }

  public void startUpdate(View container){}
}
