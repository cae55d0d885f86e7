/*
 * Receives HttpTheard result messages, dismisses the bound activity's progress dialog, toasts
 * exception payloads with a prefix and passes other payloads to httphandleMessage by what. If no
 * activity is bound, the dismiss and toast are skipped.
 */
package com.dortazo.fujin.base;

import android.os.Handler;
import android.os.Message;

public abstract class HttpHandler extends Handler {
	private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
    	this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object o = msg.obj;
		int msgId = msg.what;
		if(activity != null)
			activity.dismissProgressDialog();
		if (o instanceof Exception) {
			Exception e = (Exception) o;
			if(activity != null)
				activity.show(String.format("网络访问异常，%s", e.getMessage()));
		} else {
			httphandleMessage(msgId, msg);
		}
    }
    
	public abstract void httphandleMessage(int msgId, Message msg);
}
