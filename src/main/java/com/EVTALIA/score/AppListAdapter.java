/*
 * Adapter for the offer-wall lists. It wraps a raw List of ScoreItem, and each row is built by
 * DownloadPanel. The installed package names are captured once in the constructor. getView checks
 * each item's app name against them and shows a check icon on rows that are already installed. It
 * also disables the click area on those rows.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表数据存储类;
 */
public class AppListAdapter extends BaseAdapter {
	public ImageView imageView;
	private List items = null;
	private ViewHolder holder;
	private Context context = null;
	private List installedPackages;
	private List installedPackageNames;
	private DownloadPanel panel;

	public AppListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		PackageManager pm = context.getPackageManager();
		// Flag 0 requests basic PackageInfo only. The snapshot is not refreshed, so apps installed
		// later show no check until a new adapter is built.
		installedPackages = pm.getInstalledPackages(0);
		installedPackageNames = new ArrayList();
		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				PackageInfo p = (PackageInfo) installedPackages.get(i);
				installedPackageNames.add(p.packageName);
			}
		}
	}// end AppListAdapter()

	/**
	 * Adds to the caller's list directly. getCount reads the new size only once the list view is
	 * notified of the change.
	 */
	public void addItem(ScoreItem item) {
		items.add(item);
	}// end addItem()

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}// end getCount()

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		}
		return items.get(position);
	}// end getItem()

	@Override
	public long getItemId(int position) {
		return position;
	}// end getItemId()

	/**
	 * 构造每个item视图;
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreItem item = (ScoreItem) getItem(position);

		// A fresh DownloadPanel is built for every call, and convertView is not used. The panel
		// field always holds the last row built.
		panel = new DownloadPanel(context, item);
		View view = panel.getView();
		holder = new ViewHolder();
		holder.icon = panel.iconView;
		holder.titleView = panel.titleView;
		holder.subtitleView = panel.subtitleView;
		holder.detailView = panel.detailView;
		holder.scoreView = panel.scoreView;
		holder.checkIcon = panel.downloadIcon;
		holder.clickArea = panel.buttonContainer;
		view.setTag(holder);
		// The holder is stored as the view tag and read back at once, so holder refers to this
		// row's views.
		holder = (ViewHolder) view.getTag();

		ImageLoader imageLoader = new ImageLoader(context);
		imageLoader.DisplayImage(item.getImg(), holder.icon);

		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getDesc1());
		holder.detailView.setText(item.getDesc2());
		// Score and unit are joined with no separator. Example: 50 and "points" display as
		// "50points".
		holder.scoreView.setText(item.getScore() + item.getScName());

		// 如果当前app已存在与手机上显示对号;
		if (installedPackageNames.contains(item.getAppName())) {
			InputStream input;
			try {
				input = context.getResources().getAssets().open("duihao.png");
				holder.checkIcon.setImageBitmap(BitmapFactory
						.decodeStream(input));
				input.close();
				// Only an installed row loses clickability. If the asset fails to open, the row
				// stays clickable.
				holder.clickArea.setClickable(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return view;
	}// end getView()
}// end AppListAdapter
