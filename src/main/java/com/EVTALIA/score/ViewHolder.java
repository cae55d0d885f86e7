/*
 * Holds references to one DownloadPanel row's child views for AppListAdapter.getView.
 */
package com.EVTALIA.score;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	TextView scoreView;
	ImageView checkIcon;
	LinearLayout clickArea;
}// end ViewHolder
