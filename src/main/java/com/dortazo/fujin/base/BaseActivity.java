/*
 * Base activity with helpers for toasts, one reusable indeterminate progress dialog, a
 * connectivity check, background HTTP requests and an exit confirmation on Back. The get and post
 * methods check connectivity and then start an HttpTheard that makes the blocking call off the
 * main thread. That thread puts the result, or the caught exception, into a Message whose what is
 * the caller's msgId, binds the HttpHandler to this activity and sends the message. HttpHandler
 * then dismisses this activity's dialog on the handler's thread; only the post overloads open that
 * dialog before starting.
 */
package com.dortazo.fujin.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dortazo.fujin.R;
import com.dortazo.fujin.base.utils.DxLog;
import com.dortazo.fujin.base.utils.HttpUtils;
import com.dortazo.fujin.base.utils.RUtils;
import com.dortazo.fujin.base.utils.Utils;

import java.util.List;

/**
 * 基类
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {
	
	/**
	 * Read by onKeyDown: when true, Back opens the exit confirmation instead of the default
	 * handling. It defaults to false, so only activities that set it get the dialog.
	 */
	private boolean isHomeActivity = false;//判断是否是父activity

	public boolean isHomeActivity() {
		return this.isHomeActivity;
	}

	/**
	 * 必须设置与否的属性，区分子父类
	 * @param isHomeActivity false默认是子类,true必须是父类，该属性不能错必须注意加
	 */
	public void setHomeActivity(boolean isHomeActivity) {
		this.isHomeActivity = isHomeActivity;
	}

	public static final String TAG = "wq";

	/**
	 * 显示Toast
	 * @param msg 信息
	 */
	public void show(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Created lazily by showProgressDialog and reset to null by dismissProgressDialog, so one
	 * instance is reused until it is dismissed.
	 */
	protected ProgressDialog progressDialog = null;

	/**
	 * 显示进度条对话框
	 */
	public void showProgressDialog() {
		showProgressDialog(RUtils.getString(R.string.load_message));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 显示进度条对话框
	 * @param message 对话框信息
	 */
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			// 设置ProgressDialog 的进度条是否不明确
			progressDialog.setIndeterminate(true);
		}
		// An empty message falls back to the default load text, and null returns without showing
		// anything. For example, "" shows load_message and null shows nothing, though a dialog
		// created just above is kept for the next call.
		if (message != null && message.equalsIgnoreCase("")) {
			progressDialog.setMessage(RUtils.getString(R.string.load_message));
		} else if (message == null) {
			return;
		} else {
			progressDialog.setMessage(message);
		}

		// 显示此对话框
		progressDialog.show();

	}

	/**
	 * 关闭进度条对话框
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field makes the next show build a fresh dialog.
			progressDialog = null;
		}
	}

	/**
	 * One-shot worker thread. The constructor that is used fixes httpWay, which picks the request
	 * made in run, and each instance owns its Message, so it is started once.
	 */
	class HttpTheard extends Thread {
		private final int GET = 1;
		private final int POST = 2;
		private final int POSTLIST = 3;
		private int httpWay = GET;
		private String url;
		private String postParmas;
		private List<HttpUtils.PostParam> postParmas_list;
		/**
		 * get提交编码默认utf-8
		 */
		private String getEncode = "utf-8";
		/**
		 * post提交默认编码gbk
		 */
		private String postEndcode = "gbk";
		private HttpHandler handler = null;
		/**
		 * Carries either the HttpUtils result or the thrown Exception in obj; handlers tell the
		 * two apart with instanceof.
		 */
		private Message message = new Message();
		private int msgId;

		/**
		 * 线程 get提交
		 * 
		 * @param url
		 * @param handler
		 * @param getEncode
		 */
		public HttpTheard(String url, HttpHandler handler, String getEncode,
				int msgId) {
			super();
			this.url = url;
			httpWay = GET;
			this.handler = handler;
			this.msgId = msgId;
			// A null or empty encoding falls back to utf-8; the post constructors fall back to gbk
			// the same way.
			if (getEncode != null
					&& !getEncode.equalsIgnoreCase("")) {
				this.getEncode = getEncode;
			} else {
				this.getEncode = "utf-8";
			}
		}

		/**
		 * 线程 post提交
		 * 
		 * @param url
		 * @param postParmas
		 * @param handler
		 * @param postEndcode
		 */
		public HttpTheard(String url, String postParmas, HttpHandler handler,
				String postEndcode, int msgId) {
			super();
			this.url = url;
			this.postParmas = postParmas;
			httpWay = POST;
			this.handler = handler;
			this.msgId = msgId;
			if (postEndcode != null
					&& !postEndcode.equalsIgnoreCase("")) {
				this.postEndcode = postEndcode;
			} else {
				this.postEndcode = "gbk";
			}

		}

		/**
		 * 线程 post提交
		 * 
		 * @param url
		 * @param postParmas
		 *            List<PostParam>
		 * @param handler
		 * @param postEndcode
		 */
		public HttpTheard(String url, List<HttpUtils.PostParam> postParmas,
				HttpHandler handler, String postEndcode, int msgId) {
			super();
			this.url = url;
			this.postParmas_list = postParmas;
			httpWay = POSTLIST;
			this.handler = handler;
			this.msgId = msgId;
			if (postEndcode != null
					&& !postEndcode.equalsIgnoreCase("")) {
				this.postEndcode = postEndcode;
			} else {
				this.postEndcode = "gbk";
			}
		}

		/**
		 * Runs on the worker thread. Exceptions from the request are caught and stored as the
		 * payload rather than thrown, so a failed request still reaches the handler as a message.
		 */
		public synchronized void run() {
			super.run();
			switch (httpWay) {
			case GET:
				try {
					Log.e("http-get--->", url);
					message.obj = HttpUtils.get(url, getEncode);
				} catch (Exception e) {
					message.obj = e;
				} finally {
					Log.e("http-get-result-->", message.obj.toString());
				}
				break;
			case POST:
				try {
					Log.e("http-post--->", url);
					Utils.println(postParmas);
					message.obj = HttpUtils.post(url, postParmas, postEndcode);
				} catch (Exception e) {
					message.obj = e;
				} finally {
					Log.e("http-post-result-->", message.obj.toString());
				}
				break;
			case POSTLIST:
				try {
					Log.e("http-post--->", url);
					Utils.println(postParmas_list);
					message.obj = HttpUtils.post(url, postParmas_list,
							postEndcode);
				} catch (Exception e) {
					message.obj = e;
				} finally {
					Log.e("http-post-result-->", message.obj.toString());
				}
				break;
			default:
				break;
			}
			// The handler is bound to this activity just before sending, so HttpHandler can
			// dismiss this activity's dialog and show errors when it processes the message on its
			// own thread.
			handler.setActivity(BaseActivity.this);
			message.what = msgId;
			handler.sendMessage(message);
		}
	}

	/**
	 * get提交
	 * 
	 * @param showMsg
	 * @param url
	 * @param handler
	 * @param msgId
	 * @param getEncode
	 */
	public void get(String showMsg, String url, HttpHandler handler, int msgId,
			String getEncode) {
		// Unlike the post overloads, no progress dialog is opened before the thread starts.
		if (networkAvailable()) {
			new HttpTheard(url, handler, getEncode, msgId).start();
		} else {
			show(RUtils.getString(R.string.check_net));
		}
	}

	/**
	 * post提交
	 * 
	 * @param showMsg
	 * @param url
	 * @param postParmas
	 * @param handler
	 * @param msgId
	 * @param postEndcode
	 */
	public void post(String showMsg, String url, String postParmas,
			HttpHandler handler, int msgId, String postEndcode) {
		// When offline, only the check_net toast appears: no dialog and no request.
		if (networkAvailable()) {
			showProgressDialog(showMsg);
			new HttpTheard(url, postParmas, handler, postEndcode, msgId).start();
		} else {
			show(RUtils.getString(R.string.check_net));
		}
	}

	/**
	 * Post提交
	 * 
	 * @param showMsg
	 * @param url
	 * @param postParmas
	 * @param handler
	 * @param msgId
	 * @param postEndcode
	 */
	public void post(String showMsg, String url,
			List<HttpUtils.PostParam> postParmas, HttpHandler handler, int msgId,
			String postEndcode) {
		if (networkAvailable()) {
			showProgressDialog(showMsg);
			new HttpTheard(url, postParmas, handler, postEndcode, msgId).start();
		} else {
			show(RUtils.getString(R.string.check_net));
		}
	}

	/**
	 * 判断手机中是否有网络
	 * 
	 * @return
	 */
	public boolean networkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true at the first entry whose state is CONNECTED and logs each state it checks
		// until then. A null array, or no connected entry, gives false.
		NetworkInfo[] info = mgr.getAllNetworkInfo();

		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				DxLog.d(TAG, "状态：" + info[i].getState());
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// For a home activity the dialog opens and super.onKeyDown is not called, so the default
		// Back handling is skipped while the user decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() >= 0) {
			if (isHomeActivity()) {
				dialog();
				result = false;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * The positive button dismisses the dialog and finishes the activity; the negative button only
	 * dismisses it.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();

					}
				});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
