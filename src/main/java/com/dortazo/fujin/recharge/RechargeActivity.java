/*
 * Recharge screen: reads an amount, puts it with GlobalMsgInfo.IMSI into the Constants.recharge
 * URL, and sends it through the inherited get call. The 0 passed there matches the only message id
 * the handler field acts on, where the reply is parsed into StringData and reported through show()
 * as success or failure.
 */
package com.dortazo.fujin.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortazo.fujin.R;
import com.dortazo.fujin.base.BaseActivity;
import com.dortazo.fujin.base.Constants;
import com.dortazo.fujin.base.GlobalMsgInfo;
import com.dortazo.fujin.base.HttpHandler;
import com.dortazo.fujin.base.utils.JsonUtils;
import com.dortazo.fujin.base.utils.Utils;
import com.dortazo.fujin.model.StringData;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity {
	private ImageButton goback = null;
	private TextView money = null;
	private ImageButton subimt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);

		goback = (ImageButton) findViewById(R.id.b_go_back);
		money = (TextView) findViewById(R.id.e_recharge_je);
		subimt = (ImageButton) findViewById(R.id.money);
		
		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RechargeActivity.this.onBackPressed();
			}
		});
		
		subimt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so " 50 " becomes "50" before the number check and the URL.
				String mmoney = money.getText().toString().trim();
				if (Utils.isNumber(mmoney)) {
					if (Utils.isNull(mmoney)) {
						show("不能为空！");
						return;
					}
					// Arguments fill the template in order: IMSI first, then the amount, e.g.
					// "50".
					String url = String.format(Constants.recharge, GlobalMsgInfo.IMSI,mmoney);
					get(null,url, handler, 0,null);
				} else {
					show("输入的的格式不正确！");
				}
			}
		});
	}
	
	/**
	 * Success requires the parsed data field to equal "ok" in any letter case; a null parse, a
	 * missing field or any other text reports failure.
	 */
	HttpHandler handler = new HttpHandler() {
		
		@Override
		public void httphandleMessage(int msgId, Message msg) {
			switch (msgId) {
			case 0:
				StringData data = JsonUtils.parserResponse(msg.obj.toString(), StringData.class);
				if (data != null && data.data != null && data.data.equalsIgnoreCase("ok")) {
					show("充值成功");
				} else {
					show("充值失败");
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
}
