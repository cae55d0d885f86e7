/*
 * Opens an ad offer wall when the activity is created. When the user comes back to it, the
 * activity reads the current points total and returns it to whoever started it, as the "data"
 * extra of an OK result.
 */
package com.dortazo.fujin.conversion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dortazo.fujin.R;

import jyad.qhog.qshw.offers.AdManager;

@SuppressLint({ "SetJavaScriptEnabled" }) 
public class WallActivity extends Activity {


	String data = "";

	String fen_YG = "0";

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall);
		AdManager.init(this);

		AdManager.setPointUnit(this, "积分");
		AdManager.showAdOffers(this);

	}

	protected void onResume() {

		// The first resume takes the else branch and marks the activity as running. Any later
		// resume, such as returning from the offer wall, stores the points total and finishes.
		if (data != "") {
			// 获取积分
			data = AdManager.getPoints(this) + "";
			finish();
		} else {
			data = "run";
		}

		super.onResume();

	}

	// 结束时通过setResult回传data
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("data", data);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	public void showMsg(String str) {
		Toast toast = Toast.makeText(WallActivity.this, str, Toast.LENGTH_LONG);
		toast.show();
	}

}
