/*
 * Shows an interstitial ad as a WebView added straight to the window manager. create() asks
 * AdLayoutTask for ad data, and the result comes back through setData(). getInsert() parses the
 * JSON into fields that the listeners read. Those listeners share the fields directly:
 * UrlWebViewClient, WebTouchListener and CloseClickListener. A touch either opens url or, when
 * isApk is set, starts DownloadThread. That thread and DownloadHandler share downloadedSize and
 * totalSize, and DownloadHandler installs and reports the APK when it is done. The static instance
 * is the latest one constructed.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.EVTALIA.util.AppInfo;
import com.EVTALIA.conne.AdLayoutTask;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdSize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsert {
	Context context;
	private AdSize adSize;
	private int adType = 2;
	Intent intent;
	public ImageView closeIcon;
	public WindowManager mWm;
	public WebView webView;
	public static WindowManager.LayoutParams params;
	private static GetInsert instance;
	private String videoUrl;
	String url;// 跳转url
	String appName;// 插屏名称
	String key;// 宣传链接的关键字
	public String downloadUrl;// 下载路径
	public String fileName;// 文件存储名称
	public boolean isApk;// 是否为APK下载
	/**
	 * Nine tenths of screen width, rounded down by integer division. Example: a width of 1085
	 * gives 108*9 = 972.
	 */
	public int S;

	public GetInsert(Context context) {
		this.context = context;
		adSize = AdSize.SIZE_300x250;
		// getIns() returns whichever GetInsert was constructed most recently.
		instance = this;
		intent = new Intent();
		S = (AppInfo.getScreenWidth(context) / 10) * 9;
		threadCountText = new EditText(context);
	}

	// 去掉BOM字符
	public static String stripBom(String in) {
		// A leading U+FEFF byte-order mark would make JSONObject parsing fail, so it is dropped
		// first.
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return (in);
	}

	/**
	 * 开始下载
	 * 
	 * @param httpUrl
	 */
	final void startDownload(String httpUrl) {

		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		String filePath = Environment.getExternalStorageDirectory()+ "/ZMADdownload/";
		File f = new File(filePath);
		if(!f.exists()){
			f.mkdirs();
		}
		// Empty text falls back to one thread. Non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		String str = threadCountText.getText().toString();
		int threadCount;
		if ("".equals(str)) {
			str = "1"; // 默认1个线程下载资源
		}
		threadCount = Integer.valueOf(str); // 得到用户指定的线程数量
		downloadUrl = httpUrl;
		// The file name comes from the ad's appname, so DownloadHandler can rebuild the same path
		// to install it.
		fileName = appName + ".apk";
		new DownloadThread(this, downloadUrl, threadCount, filePath + fileName)
				.start();
	}// end startDownload()

	// 取得插屏实例
	public static GetInsert getIns() {
		return instance;
	}

	public InputStream Bitmap2InputStream(Bitmap bm) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		InputStream isBm = new ByteArrayInputStream(baos.toByteArray());

		return isBm;

	}

	/**
	 * 请求广告数据
	 */
	public void create() {
		AdLayoutTask adTask = new AdLayoutTask(context, this.adSize,
				this.adType);
		// No request is made until AdManager.token is set.
		if (AdManager.token != null) {
			String url = "http://ads.example/sys/v_n.php";
			if (url != null)
				adTask.execute(new String[] { url });
		}
	}

	/**
	 * 得到服务器返回数据
	 * 
	 * @param retStr
	 */
	public void getInsert(String retStr) {
		try {
			// Any missing key throws JSONException. The method then returns before any view is
			// built, which leaves mWm and webView unset.
			JSONObject json = new JSONObject(stripBom(retStr));
			videoUrl = json.getString("vurl");
			url = json.getString("url");
			appName = json.getString("appname");
			key = json.getString("key");
			isApk = json.getBoolean("jailbreak");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		webView = new WebView(context);
		webView.setWebViewClient(new UrlWebViewClient(this));
		webView.loadUrl(videoUrl);
		webView.requestFocus();// 获取焦点
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);

		closeIcon = new ImageView(context);
		closeIcon.setImageResource(android.R.drawable.presence_offline);
		closeIcon.setOnClickListener(closeListener);
		// The close icon sits inside the WebView at 40x40 pixels, so removing the WebView also
		// removes the icon.
		webView.addView(closeIcon, 40, 40);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWm = (WindowManager) context.getSystemService("window");// 得到控制对象
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// 传入布局参数
		if (AppInfo.getScreenHeight(context) < 1000) {
			params.width = 420;
			params.height = 350;
		} else {
			params.width = 600;
			params.height = 500;
		}

		webView.setOnTouchListener(new WebTouchListener(this));
		mWm.addView(webView, params);
	}

	/**
	 * 加载
	 * 
	 * @param retStr
	 */
	public void setData(String retStr) {
		// 获取完宣传数据后再创建view
		if (retStr != null && !"".equals(retStr)) {
			// Null, empty or "ERR:8" responses show nothing.
			if (!retStr.contains("ERR:8")) {
				getInsert(retStr);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body. this is already usable here because the
	 * listener only stores it.
	 */
	public View.OnClickListener closeListener = new CloseClickListener(this);

	int downloadedSize = 0;
	int totalSize = 0;

	/**
	 * 自定义Handler，负责跟新下载情况/结束下载任务
	 */
	public Handler mHand = new DownloadHandler(this);

	private EditText threadCountText;

}
