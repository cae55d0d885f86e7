/*
 * Withdrawal screen: validates the entered code and amount, formats both into the
 * Constants.takemoney URL, and sends it through the inherited get call. The reply arrives in the
 * handler under message id 0, is parsed into StringData and reported through show() as success or
 * failure.
 */
package com.dortazo.fujin.takemoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dortazo.fujin.R;
import com.dortazo.fujin.base.BaseActivity;
import com.dortazo.fujin.base.Constants;
import com.dortazo.fujin.base.HttpHandler;
import com.dortazo.fujin.base.utils.JsonUtils;
import com.dortazo.fujin.base.utils.Utils;
import com.dortazo.fujin.model.StringData;

/**
 * 提现页面
 */
public class TakeMoneyActivity extends BaseActivity {
	private EditText money = null;
	private EditText code = null;
	private ImageButton submit = null;
	private ImageButton goback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takemoney);
		goback = (ImageButton) findViewById(R.id.b_go_back);
		money = (EditText) findViewById(R.id.e_takemoney_xj);
		code = (EditText) findViewById(R.id.e_takemoney_code);
		submit = (ImageButton) findViewById(R.id.submit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent unless cheackInput accepts both fields; otherwise it shows its
				// own error message.
				if (cheackInput()) {
					// The code fills the first placeholder and the trimmed amount the second.
					String url = String.format(Constants.takemoney, code.getText().toString().trim(),money.getText().toString().trim());
					get(null,url, handler, 0,null);
				}
			}
		});
		
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TakeMoneyActivity.this.onBackPressed();
			}
		});
	}
	
	private HttpHandler handler = new HttpHandler() {
		
		@Override
		public void httphandleMessage(int msgId, Message msg) {
			switch (msgId) {
			case 0:
				StringData data = JsonUtils.parserResponse(msg.obj.toString(), StringData.class);
				// Only a data value of "ok", ignoring case, counts as success; a null parse or any
				// other text counts as failure.
				if (data != null && data.data != null && data.data.equalsIgnoreCase("ok")) {
					show("提现成功");
				} else {
					show("提现失败");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Checks in order and reports only the first problem, so with both fields empty only the code
	 * message appears. Returns true just when both fields are nonblank and Utils.isNumber accepts
	 * the untrimmed amount.
	 */
	private boolean cheackInput(){
		if(code.getText().toString().trim().equalsIgnoreCase("")){
			show("微号不能为空！");
		}else if(money.getText().toString().trim().equalsIgnoreCase("")){
			show("金额不能为空！");
		}else if(!Utils.isNumber(money.getText().toString())){
			show("金额格式不对！");
		}else{
			return true;
		}
		
		return false;
	}
}
