package com.dortazo.fujin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dortazo.fujin.base.BaseActivity;
import com.dortazo.fujin.base.Constants;
import com.dortazo.fujin.base.GlobalMsgInfo;
import com.dortazo.fujin.base.HttpHandler;
import com.dortazo.fujin.base.utils.JsonUtils;
import com.dortazo.fujin.conversion.WallActivity;
import com.dortazo.fujin.main.GridItemView;
import com.dortazo.fujin.model.GridItemModel;
import com.dortazo.fujin.model.JsonData;
import com.dortazo.fujin.model.WeiBiInfo;
import com.dortazo.fujin.recharge.RechargeActivity;
import com.dortazo.fujin.takemoney.TakeMoneyActivity;
import com.dortazo.fujin.transfer.TransferActivity;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.score.GetScoreWall;
import com.fenrilin.BShare;
import com.fenrilin.core.BSShareItem;

import java.security.MessageDigest;

/**
 * 首页：微号、余额和功能格子
 */
public class MainActivity extends BaseActivity {

	/**
	 * Passed to AdManager.init before the grid is built.
	 */
	private static final String APPID = "fujin0001";
	private static final int REQ_WALL = 1;

	private TextView weihao;
	private TextView weibi;

	private GridItemModel[] items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeActivity(true);
		setContentView(R.layout.main);
		new AdManager(this, APPID).init();
		// The order of these items must match the cases in open(): position 0 is recharge, 6 is
		// share.
		items = new GridItemModel[] {
				new GridItemModel("item1", "充值"),
				new GridItemModel("item2", "提现"),
				new GridItemModel("item3", "转账"),
				new GridItemModel("item4", "赚积分"),
				new GridItemModel("item5", "积分墙"),
				new GridItemModel("item6", getString(R.string.insert)),
				new GridItemModel("item7", "分享"),
		};
		weihao = (TextView) findViewById(R.id.t_weihao);
		weibi = (TextView) findViewById(R.id.t_weibi);
		// Set in onCreate so onResume, which runs after it, always has an IMSI to send.
		GlobalMsgInfo.IMSI = readImsi();
		GridView grid = (GridView) findViewById(R.id.mainGridView);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return items.length;
			}

			public Object getItem(int position) {
				return items[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				GridItemView view = convertView instanceof GridItemView ? (GridItemView) convertView
						: new GridItemView(MainActivity.this);
				view.setData(items[position]);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
	}

	private void open(int position) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, TakeMoneyActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, TransferActivity.class));
			break;
		case 3:
			// The wall returns the score as the "data" extra, which onActivityResult shows.
			startActivityForResult(new Intent(this, WallActivity.class), REQ_WALL);
			break;
		case 4:
			new GetScoreWall().get(this);
			break;
		case 5:
			new GetInsert(this).create();
			break;
		case 6:
			BShare.instance(this).showShareList(this, new BSShareItem(null, getString(R.string.app_name), getString(R.string.app_name), Constants.mainWeb));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_WALL && resultCode == RESULT_OK) {
			show("积分：" + data.getStringExtra("data"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested again on every resume, so the balance refreshes after returning from other
		// screens; the URL takes the IMSI and its MD5.
		String imsi = GlobalMsgInfo.IMSI;
		get(null, String.format(Constants.loadWeiHao, imsi, md5hex(imsi)), handler, 0, null);
	}

	private final HttpHandler handler = new HttpHandler() {
		@Override
		public void httphandleMessage(int msgId, Message msg) {
			JsonData d = JsonUtils.parserResponse(msg.obj.toString(), JsonData.class);
			if (d != null && d.data != null && !d.data.isEmpty()) {
				// Only the first record is used; its i field also becomes the global CODE.
				WeiBiInfo w = d.data.get(0);
				GlobalMsgInfo.CODE = w.i;
				weihao.setText(w.i);
				weibi.setText(w.p);
			} else {
				show("获取微币信息失败");
			}
		}
	};

	private String readImsi() {
		String imsi = null;
		try {
			imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			// 无权限时用 ANDROID_ID
		}
		if (imsi == null || imsi.length() == 0) {
			imsi = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Unlike AppInfo, the final fallback here is an empty string, which is then hashed and
		// sent as is.
		return imsi == null ? "" : imsi;
	}

	private static String md5hex(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"))) {
				// %02x prints a negative byte as its unsigned value, so every byte gives exactly 2
				// lowercase digits and the result is 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure gives an empty string rather than an exception.
			return "";
		}
	}
}
