package com.fenrilin.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dortazo.fujin.R;
import com.fenrilin.BShare;
import com.fenrilin.core.BSTokenInfo;
import com.fenrilin.core.BShareMessageDispatcher;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.TokenInfo;
import com.fenrilin.platform.Platform;

/**
 * 授权页面：在WebView中打开平台的授权地址，跳转到回调地址时保存其中的Token
 */
public class AuthorizationActivity extends Activity {

	private String url;
	private PlatformType platformType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bshare_browser);
		Bundle data = getIntent().getExtras();
		url = data.getString("url");
		platformType = data.getParcelable("platform");
		findViewById(R.id.browser_back_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fail();
			}
		});
		WebView web = (WebView) findViewById(R.id.bshare_web);
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(Platform.CALLBACK)) {
					onCallback(Uri.parse(url));
					return true;
				}
				return false;
			}
		});
		web.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		fail();
	}

	private void onCallback(Uri callback) {
		String token = callback.getQueryParameter("access_token");
		if (TextUtils.isEmpty(token) || !TextUtils.isEmpty(callback.getQueryParameter("error"))) {
			fail();
			return;
		}
		String secret = callback.getQueryParameter("access_token_secret");
		BShare.instance(this).addCredential(this, platformType, token, secret, callback.getQueryParameter("expires_in"));
		TokenInfo tokenInfo = new TokenInfo(token, secret, Uri.parse(url).getQueryParameter("client_id"), callback.getQueryParameter("uid"), platformType);
		BSTokenInfo.getInstance(this).saveTokenInfo(this, tokenInfo);
		BShareMessageDispatcher.onVerifySuccess(platformType, tokenInfo);
		Toast.makeText(this, R.string.bshare_toast_authorization_success, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void fail() {
		BShareMessageDispatcher.onVerifyError(platformType);
		Toast.makeText(this, R.string.bshare_toast_authorization_failed, Toast.LENGTH_SHORT).show();
		finish();
	}
}
