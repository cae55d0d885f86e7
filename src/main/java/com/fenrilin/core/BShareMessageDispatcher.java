/*
 * Fans share and authorization events out to every registered BShareHandler on the main thread.
 * Each static on* method can be called from any thread: it packs the platform and bulk counts into
 * a Bundle, puts any result object in msg.obj, and posts the Message to a main-Looper Handler.
 * handleMessage reads the Bundle, chooses the callback by msg.what and calls it on each handler in
 * registration order. Messages posted from one thread arrive in posting order, so a start event
 * queued before its completion is delivered first.
 */
package com.fenrilin.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * BShare消息分发器
 *         
 */
public class BShareMessageDispatcher {//NOPMD

	/**
	 * handleMessage iterates this list with for-each. A callback that registers or unregisters
	 * during that loop changes the list mid-iteration, which makes the loop throw
	 * ConcurrentModificationException.
	 */
	private static final List<BShareHandler> handlers = new ArrayList<BShareHandler>();

	private static final int SHARE_START = 1;
	private static final int SHARE_COMPLETE = 2;
	private static final int AUTH_SUC = 3;
	private static final int AUTH_FAILED = 4;
	private static final int BULK_START = 5;
	private static final int BULK_COMPLETE = 6;

	private static final String KEY_BULK_STAMP = "stamp";
	private static final String KEY_BULK_SUCCESS = "success";
	private static final String KEY_BULK_FAILURE = "failure";
	private static final String KEY_BULK_NEEDAUTH = "needauth";

	/**
	 * Binding to the main Looper makes every callback run on the UI thread, whichever thread
	 * posted the event.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// Every key is read for every message, with null or 0 defaults. Bulk messages carry no
			// platform, so p is null for them, and share messages carry no counts.
			PlatformType p = msg.getData().getParcelable("platformType");

			long stamp = msg.getData().getLong(KEY_BULK_STAMP, 0);

			int success = msg.getData().getInt(KEY_BULK_SUCCESS, 0);
			int failure = msg.getData().getInt(KEY_BULK_FAILURE, 0);
			int needAuth = msg.getData().getInt(KEY_BULK_NEEDAUTH, 0);

			switch (msg.what) {
			case SHARE_START:
				for (BShareHandler handler : handlers) {
					handler.onShareStart(p, (BSShareItem) msg.obj);
				}
				break;
			case SHARE_COMPLETE:
				for (BShareHandler h : handlers) {
					h.onShareComplete(p, (ShareResult) msg.obj);
				}
				break;
			case AUTH_SUC:
				for (BShareHandler handler : handlers) {
					handler.onVerifySuccess(p, (TokenInfo)msg.obj);
				}
				break;
			case AUTH_FAILED:
				for (BShareHandler handler : handlers) {
					handler.onVerifyError(p);
				}
				break;
			case BULK_START:
				for (BShareHandler handler : handlers) {
					handler.onBulkShareStart(stamp);
				}
				break;
			case BULK_COMPLETE:
				for (BShareHandler handler : handlers) {
					handler.onBulkShareComplete(stamp, success, failure,
							needAuth);
				}
				break;
			}
		}
	};

	public static void registerHandler(BShareHandler handler) {
		// contains uses equals, so an equal handler is registered only once.
		if (handler != null && !handlers.contains(handler)) handlers.add(handler);
	}
	
	public static void unregisterHandler(BShareHandler handler) {
		handlers.remove(handler);
	}

	public static void clearHandler() {
		handlers.clear();
	}

	public static void onShareComplete(PlatformType p, ShareResult sr) {
		// obtainMessage takes a Message from the shared pool instead of allocating a new one.
		Message msg = HANDLER.obtainMessage(SHARE_COMPLETE);
		Bundle bundle = new Bundle();
		bundle.putParcelable("platformType", p);
		msg.setData(bundle);
		msg.obj = sr;
		HANDLER.sendMessage(msg);
	}

	public static void onShareStart(PlatformType p, BSShareItem shareItem) {
		Message msg = HANDLER.obtainMessage(SHARE_START);

		Bundle bundle = new Bundle();
		bundle.putParcelable("platformType", p);
		msg.setData(bundle);
		msg.obj = shareItem;

		HANDLER.sendMessage(msg);
	}

	public static void onVerifyError(PlatformType p) {
		Message msg = HANDLER.obtainMessage(AUTH_FAILED);

		Bundle bundle = new Bundle();
		bundle.putParcelable("platformType", p);
		msg.setData(bundle);

		HANDLER.sendMessage(msg);
	}

	public static void onVerifySuccess(PlatformType p, TokenInfo credential) {
		Message msg = HANDLER.obtainMessage(AUTH_SUC);

		Bundle bundle = new Bundle();
		bundle.putParcelable("platformType", p);
		msg.setData(bundle);
		
		msg.obj = credential;
		
		HANDLER.sendMessage(msg);
	}


	public static void onBulkShareStart(long stamp) {
		Message msg = HANDLER.obtainMessage(BULK_START);
		Bundle bundle = new Bundle();
		// Receivers use the stamp to pair this start with the matching onBulkShareComplete.
		bundle.putLong(KEY_BULK_STAMP, stamp);
		msg.setData(bundle);
		HANDLER.sendMessage(msg);
	}

	public static void onBulkShareComplete(long stamp, int success, int failure,
			int needAuth) { 
		Message msg = HANDLER.obtainMessage(BULK_COMPLETE);
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_BULK_STAMP, stamp);
		bundle.putInt(KEY_BULK_SUCCESS, success);
		bundle.putInt(KEY_BULK_FAILURE, failure);
		bundle.putInt(KEY_BULK_NEEDAUTH, needAuth);
		msg.setData(bundle);
		HANDLER.sendMessage(msg);
	}

}
