/*
 * Handler base that passes non-exception payloads to datahandleMessage, keyed by what, and toasts
 * an exception's message through the activity given to setContext. setContext must get a
 * BaseActivity, or the cast throws, and must run before an exception message arrives.
 */
package com.dortazo.fujin.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 基类Handler（handler不能有强引用关系）
 */
public abstract class DataHandler extends Handler {
	private BaseActivity context;

	/**
	 * 设置
	 * @param context 当前上下文
	 */
	public void setContext(Context context) {
		this.context = (BaseActivity) context;
	}

	/**
	 * 处理消息，异常时提示异常信息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object o = msg.obj;
		int msgId = msg.what;
		if (o instanceof Exception) {
			Exception e = (Exception) o;
			context.show(e.getMessage());
		} else {
			datahandleMessage(msgId, msg);
		}
	}

	/**
	 * 处理数据消息
	 * @param msgId 区分哪个消息
	 * @param msg 消息
	 */
	public abstract void datahandleMessage(int msgId, Message msg);
}
