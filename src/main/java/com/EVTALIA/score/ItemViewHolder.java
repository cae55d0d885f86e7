/*
 * Holds references to the views of one list row: an icon, three text lines, a score label, a check
 * image and the row's layout, so code that fills the row can reach them without looking them up
 * again. It has only plain getters and setters and no logic. The fields are package-visible, so
 * code in the same package may also assign them directly.
 */
package com.EVTALIA.score;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder
{
  ImageView icon;
  LinearLayout rowLayout;
  TextView titleView;
  TextView subtitleView;
  TextView descriptionView;
  TextView scoreView;
  ImageView checkView;

  public ImageView getIcon()
  {
    return this.icon;
  }

  public void setIcon(ImageView icon)
  {
    this.icon = icon;
  }

  public void setRowLayout(LinearLayout rowLayout)
  {
    this.rowLayout = rowLayout;
  }

  public void setTitleView(TextView titleView)
  {
    this.titleView = titleView;
  }

  public TextView getTitleView()
  {
    return this.titleView;
  }

  public void setCheckView(ImageView checkView)
  {
    this.checkView = checkView;
  }

  public void setSubtitleView(TextView subtitleView)
  {
    this.subtitleView = subtitleView;
  }

  public TextView getSubtitleView()
  {
    return this.subtitleView;
  }

  public void setDescriptionView(TextView descriptionView)
  {
    this.descriptionView = descriptionView;
  }

  public TextView getDescriptionView()
  {
    return this.descriptionView;
  }

  public void setScoreView(TextView scoreView)
  {
    this.scoreView = scoreView;
  }

  public TextView getScoreView()
  {
    return this.scoreView;
  }

  public ImageView getCheckView()
  {
    return this.checkView;
  }

  public LinearLayout getRowLayout()
  {
    return this.rowLayout;
  }
}
