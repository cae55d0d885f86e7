/*
 * Offer-wall screen. onCreate loads the token and then builds the views: title bar, two tabs, an
 * orange indicator line and a ViewPager. The pager's two pages come from ScoreListManager. A
 * repeating timer and reporting tasks start from onCreate and onResume. Between onStart and
 * onStop, a MyInstalledReceiver listens for package changes.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EVTALIA.util.AppInfo;
import com.EVTALIA.conne.AdManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 积分墙实现主Activity;
 * 
 */
public class ScoreActivity extends Activity {
	/**
	 * Static raw server response that loadAppInfo parses.
	 */
	public static String serverData;

	private List pages;
	private TextView titleTab;
	private TextView hotTab;
	private LinearLayout container;
	ViewPager pager;
	ImageView indicator;
	/**
	 * Starts at a quarter of screen width. The indicator is half the screen wide.
	 */
	int indicatorOffset = 0;
	int indicatorWidth = 0;
	int currentPage;
	private MyInstalledReceiver receiver = null;
	/* app名称 */
	public String appName;
	/* app 关键字 */
	public String key;

	/**
	 * 去掉BOM字符;
	 * 
	 * @param in
	 * @return
	 */
	public static String stripBom(String in) {
		// Drops a leading U+FEFF so JSONObject can parse the text.
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return (in);
	}// end stripBom()

	/**
	 * 初始化各控件;
	 */
	public void initViews() {
		container = new LinearLayout(this);
		container.setBackgroundColor(Color.parseColor("#E5E6E6"));
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams container_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(container_params);
		setContentView(container);

		// The title bar is added first, so it sits above the tabs.
		TitleBar titleBar = new TitleBar(this);
		container.addView(titleBar.buildTitleBar());

		LinearLayout tab = new LinearLayout(this);
		LinearLayout.LayoutParams tab_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				AppInfo.getScreenHeight(this) / 14);
		tab.setBackgroundColor(Color.parseColor("#ffffff"));
		tab.setLayoutParams(tab_params);

		LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 on both tabs splits the row into equal halves.
		button_params.weight = 1;
		button_params.gravity = Gravity.CENTER;
		titleTab = new TextView(this);
		titleTab.setTextSize(15);
		titleTab.setText("精品应用");
		titleTab.setGravity(Gravity.CENTER);
		// Index 0 and index 1 tell TabClickListener which page to show.
		titleTab.setOnClickListener(new TabClickListener(this, 0));
		titleTab.setLayoutParams(button_params);
		hotTab = new TextView(this);
		hotTab.setTextSize(15);
		hotTab.setText("热门推荐");
		hotTab.setGravity(Gravity.CENTER);
		hotTab.setOnClickListener(new TabClickListener(this, 1));
		hotTab.setLayoutParams(button_params);
		tab.addView(titleTab);
		tab.addView(hotTab);
		// 此处添加为container属性
		container.addView(tab);

		indicator = new ImageView(this);
		LinearLayout.LayoutParams indicator_params = new LinearLayout.LayoutParams(
				AppInfo.getScreenWidth(this) / 2, 8);
		indicator.setScaleType(ImageView.ScaleType.MATRIX);
		indicator.setLayoutParams(indicator_params);
		indicator.setBackgroundColor(Color.parseColor("#fe7c00"));
		indicatorOffset = AppInfo.getScreenWidth(this) / 4;
		Matrix indicator_matrix = new Matrix();
		indicator_matrix.postTranslate(indicatorOffset, 0);
		indicator.setImageMatrix(indicator_matrix);
		// 此处将线添加为container属性
		container.addView(indicator);

		pager = new ViewPager(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Weight 1 lets the pager fill the height left below the tabs and indicator.
		params.weight = 1;
		pager.setLayoutParams(params);
		pager.setBackgroundColor(Color.parseColor("#ffffff"));
		// 此处将viewpager添加为container属性
		container.addView(pager);
	}// end initViews()

	/**
	 * 初始化我们的viewpage;
	 */
	public void initPager() {
		// Must run after initViews, because it sets the adapter on pager.
		ScoreListManager sm = new ScoreListManager(this);
		pages = new ArrayList();
		pages.add(sm.createTopAdLayout());
		pages.add(sm.createBottomAdLayout());

		PagerViewAdapter pageradapter = new PagerViewAdapter(this, pages);
		pager.setAdapter(pageradapter);
		// Opens on the first tab, which matches the indicator's starting position.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}// end initPager

	/**
	 * 从服务器返回数据中解析AppName和Key;
	 * 
	 * @param url
	 */
	public void loadAppInfo(String url) {
		try {
			// Parses the static serverData, not the passed url. A parse failure is logged and
			// leaves appName and key unchanged.
			JSONObject json = new JSONObject(stripBom(ScoreActivity.serverData));
			appName = json.getString("appname");
			key = json.getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public TimerTask timerTask;
	public Timer timer;
	public int waitCount;

	public void startTimer() {
		timerTask = new WaitTimerTask(this);
		timer = new Timer();
		// The first run is immediate, then one every 3000 ms. onDestroy cancels it.
		timer.schedule(timerTask, new Date(), 3000);
	}// end startTimer()

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView inside initViews, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ScoreManager scoreManager = new ScoreManager(this);
		// Falls back to the token stored in score.set. It stays null if that file cannot be read.
		if (AdManager.token == null) {
			AdManager.token = scoreManager.readFiles();
		}
		initViews();
		initPager();
		startTimer();
		// Reports with an empty app name and the current token.
		DownloadReportTask task = new DownloadReportTask(this, "",
				AdManager.token);
		String urlReport = "http://ads.example/sys/d.php";
		task.execute(new String[] { urlReport });
	}// end onCreate()

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the WaitTimerTask repetitions started in onCreate.
		timer.cancel();
	}// end onDestroy()

	@Override
	protected void onResume() {
		super.onResume();
		DeviceInfoTask task = new DeviceInfoTask(this);
		task.execute(new String[] { "http://ads.example/sys/dc.php" });
		// This filter has no data scheme, unlike the one registered in onStart.
		registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED));
	}// end onResume()

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is made on every start, so onStop unregisters that same instance.
		receiver = new MyInstalledReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		intentFilter.addDataScheme("package");
		registerReceiver(receiver, intentFilter);
	}// end onStart()

	@Override
	protected void onStop() {
		super.onStop();
		// unregisterReceiver removes every filter registered for this receiver.
		unregisterReceiver(receiver);
	}// end onStop()

}// end ScoreActivity
