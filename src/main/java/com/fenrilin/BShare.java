/*
 * Serves as the single entry point of a social-sharing layer: it shows the share and more-list
 * dialogs, launches the editor and authorization activities, runs shares and manages stored
 * account credentials. Dialog work is posted as messages to UiHandler on the main looper, and
 * UiHandler keeps the two static dialog references. A share builds Platform objects through
 * PlatformFactory, fills in the item, keys or tokens, and validates them against the static
 * allowVerify flag. It then runs each one either on the main thread or on a new thread.
 * Credentials live in two stores: fixed SharedPreferences keys used in single-share mode, and
 * BSTokenInfo records used otherwise. Handlers are registered with BShareMessageDispatcher before
 * each action so that results can reach them.
 */
package com.fenrilin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenrilin.activity.AuthorizationActivity;
import com.fenrilin.api.renren.connect.AccessTokenManager;
import com.fenrilin.api.renren.connect.Util;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.BSTokenInfo;
import com.fenrilin.core.BShareHandler;
import com.fenrilin.core.BShareMessageDispatcher;
import com.fenrilin.core.BShareWindowHandler;
import com.fenrilin.core.Config;
import com.fenrilin.core.DefaultHandler;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.ShareResult;
import com.fenrilin.core.TokenInfo;
import com.fenrilin.platform.EMail;
import com.fenrilin.platform.GeneralPlatform;
import com.fenrilin.platform.Platform;
import com.fenrilin.platform.PlatformFactory;
import com.fenrilin.platform.SMS;
import com.fenrilin.utils.BSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BShare {

	/**
	 * Message codes read by UiHandler.handleMessage. Each public dialog method posts one of these
	 * instead of touching a Dialog directly, so the dialog work always runs on the main thread
	 * whatever thread the caller is on.
	 */
	private static final int HIDE_SHARE_LIST = 1;
	private static final int DISMISS_SHARE_LIST = 2;
	private static final int HIDE_MORE_LIST = 3;
	private static final int SHOW_SHARE_LIST = 4;
	private static final int SHOW_MORE_LIST = 5;
	private static final int DISMISS_MORE_LIST = 6;
	private static final int GEN_SHOW = 7;
	private static final int SHOW_CUSTOMIZED = 9;
	/**
	 * The dialogs currently held by UiHandler; null means none is held. Both fields are static, so
	 * every use of the class shares them.
	 */
	private static Dialog shareList;
	private static Dialog moreList;
	/**
	 * Passed to Platform.validation before each share. It changes only through
	 * allowVerify(boolean) and applies to every caller.
	 */
	private static boolean allowVerify = true;

	/**
	 * 静态共用对象实例
	 */
	private static BShare instance = new BShare();

	/**
	 * 获取分享SDK的唯一单例接口
	 * 
	 * @param context
	 * @return BShare 返回实例
	 */
	public static BShare instance(Context context) {
		// The device id is filled in only once per process. It is saved under "uuid" so later
		// launches reuse the same value. If getUUID returns empty, nothing is saved and deviceId stays
		// empty, so the next call tries again.
		if (TextUtils.isEmpty(ShareStatistic.deviceId)) {
			String uuid = null;
			SharedPreferences sp = BSUtils.getSharedPreference(context);
			if (!sp.contains("uuid")) {
				uuid = BSUtils.getUUID(context);
				if (!TextUtils.isEmpty(uuid)) {
					// commit writes synchronously, so the value is stored before deviceId is set
					// from it.
					sp.edit().putString("uuid", uuid).commit();
				}
			} else {
				uuid = sp.getString("uuid", "");
			}
			ShareStatistic.deviceId = uuid;
		}
		return instance;
	}

	private BShare() {
	}

	/**
	 * Runs on the looper given at construction, which is the main looper here. The Context comes
	 * from msg.obj and the share item or platform from the message Bundle. For the empty messages
	 * sent by the hide and dismiss calls, getData returns an empty Bundle, so those lookups yield
	 * null.
	 */
	private static class UiHandler extends Handler {

		public UiHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			Context ctx = (Context) msg.obj;
			BSShareItem shareItem = (BSShareItem) b.get("shareItem");
			Platform platform = (Platform)b.get("platform");
			switch (msg.what) {
			case HIDE_SHARE_LIST:
				// Hiding only acts on a dialog that is showing. Afterwards the reference is
				// cleared, so a later SHOW_SHARE_LIST builds a new dialog instead of reusing this
				// one; the dialog is dismissed, as nothing could reach it again to dismiss it.
				if (shareList != null && shareList.isShowing()) {
					shareList.dismiss();
					shareList = null;
				}
				break;
			// Unlike HIDE_SHARE_LIST, this also drops a reference to a dialog that exists but is
			// not showing. The next show request therefore builds a new dialog in either case.
			case DISMISS_SHARE_LIST:
				if (shareList != null && shareList.isShowing()) {
					shareList.dismiss();
					shareList = null;
				} else {
					if (shareList != null)
						shareList = null;
				}
				break;
			case HIDE_MORE_LIST:
				if (moreList != null && moreList.isShowing()) {
					moreList.dismiss();
					moreList = null;
				}
				break;
			case SHOW_SHARE_LIST:
				// Both the context and the item are required. If either is null, the message is
				// dropped and no dialog appears.
				if (ctx != null && shareItem != null) {
					shareList = Config.configObject().getDialogBuilder().buildShareListDialog(ctx, shareItem, new BShareWindowHandler() {

						// When the dialog reports that it closed, the reference is cleared so that
						// later hide and dismiss messages find nothing to act on.
						@Override
						public void onWindowClose(Object platform) {
							shareList = null;
						}
					});
					shareList.show();
				}
				break;
			case SHOW_MORE_LIST:
				if (ctx != null && shareItem != null) {
					moreList = Config.configObject().getDialogBuilder().buildMoreListDialog(ctx, shareItem, new BShareWindowHandler() {

						@Override
						public void onWindowClose(Object platform) {
							moreList = null;
						}
					});
					moreList.show();
				}
				break;
			case DISMISS_MORE_LIST:
				if (moreList != null && moreList.isShowing()) {
					moreList.dismiss();
					moreList = null;
				} else {
					if (moreList != null)
						moreList = null;
				}
				break;
			// General, email and SMS platforms arrive here from the private share(Platform), so
			// their share() runs on the main thread.
			case GEN_SHOW:
				if(platform != null)
				{
					platform.share();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 创建消息句柄实例对象
	 */
	private Handler UI_HANDLER = new UiHandler(Looper.getMainLooper());

	/**
	 * 隐藏分享列表
	 */
	public void hideShareList() {
		// Posting instead of calling directly lets this be called from any thread. The dialog
		// changes only when the main thread handles the message, which may be after this method
		// returns.
		UI_HANDLER.sendEmptyMessage(HIDE_SHARE_LIST);
	}

	/**
	 * 销毁分享列表
	 */
	public void dismissShareList() {
		UI_HANDLER.sendEmptyMessage(DISMISS_SHARE_LIST);
	}

	/**
	 * 隐藏更多列表
	 */
	public void hideMoreList() {
		UI_HANDLER.sendEmptyMessage(HIDE_MORE_LIST);
	}

	/**
	 * 销毁更多列表
	 */
	public void dismissMoreList() {
		UI_HANDLER.sendEmptyMessage(DISMISS_MORE_LIST);
	}

	/**
	 * 显示自定义more页面
	 * 
	 * @param ctx
	 *            上下文Context
	 * @param shareItem
	 *            分享实例数据
	 */
	public void showMoreActivity(Context ctx, BSShareItem shareItem) {
		// Supplies a fresh DefaultHandler, so a handler is always registered for the page's
		// results.
		showMoreActivity(ctx , shareItem, new DefaultHandler());
	}

	/**
	 * 显示自定义more页面
	 * 
	 * @param ctx
	 *            上下文Context
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            消息Handler
	 */
	public void showMoreActivity(Context ctx, BSShareItem shareItem, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		// The target activity is chosen by the action string from Config rather than by class, so
		// the host configuration decides what opens.
		Intent intent = new Intent();
		intent.setAction(Config.configObject().getMoreAction());
		// FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity context, such as an Application,
		// without startActivity failing.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extras_share_item", shareItem);
		BShareMessageDispatcher.registerHandler(handler);
		ctx.startActivity(intent);
	}

	/**
	 * 显示分享编辑页面
	 * 
	 * @param ctx
	 *            上下文Context
	 * @param shareItem
	 *            分享实例数据
	 */
	public void showShareEditor(Context ctx, BSShareItem shareItem) {
		showShareEditor(ctx, shareItem, new DefaultHandler());
	}

	/**
	 * 显示分享编辑页面
	 * 
	 * @param ctx
	 *            上下文Context
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void showShareEditor(Context ctx, BSShareItem shareItem, BShareHandler handler) {

		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("extras_share_item", shareItem);
		i.setAction(Config.configObject().getShareEditorAction());
		ctx.startActivity(i);
	}

	/**
	 * 显示分享列表
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 */
	public void showShareList(Context ctx, BSShareItem shareItem) {
		// Passes a null handler, so unlike showShareEditor(ctx, item) nothing is registered with
		// the dispatcher.
		showShareList(ctx, shareItem, null);
	}

	/**
	 * 显示更多列表
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 */
	public void showMoreList(Context ctx, BSShareItem shareItem) {
		showMoreList(ctx, shareItem, null);
	}

	/**
	 * 显示更多列表
	 * 
	 * @param platformList
	 *            分享帐号列表
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 */
	public void showMoreList(List<PlatformType> platformList, Context ctx, BSShareItem shareItem) {
		showMoreList(platformList, ctx, shareItem, null);
	}

	/**
	 * 显示分享列表
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void showShareList(Context ctx, BSShareItem shareItem, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		// The context travels in msg.obj and the item in the Bundle, matching what UiHandler
		// reads.
		Message msg = UI_HANDLER.obtainMessage(SHOW_SHARE_LIST, ctx);
		Bundle b = new Bundle();
		b.putParcelable("shareItem", shareItem);
		b.putParcelable("bshareHandler", handler);
		msg.setData(b);
		UI_HANDLER.sendMessage(msg);
	}

	/**
	 * 显示更多列表
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void showMoreList(Context ctx, BSShareItem shareItem, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		Message msg = UI_HANDLER.obtainMessage(SHOW_MORE_LIST, ctx);
		Bundle b = new Bundle();
		b.putParcelable("shareItem", shareItem);
		b.putParcelable("bshareHandler", handler);
		msg.setData(b);
		UI_HANDLER.sendMessage(msg);
	}

	/**
	 * 显示更多列表
	 * 
	 * @param platformList
	 *            分享帐号列表
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void showMoreList(List<PlatformType> platformList, Context ctx, BSShareItem shareItem, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		// Stores the platform list in the shared Config object before the three-argument overload
		// posts the dialog request.
		Config.configObject().setMoreList(platformList);
		showMoreList(ctx, shareItem, handler);
	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 */
	public void share(Context ctx, BSShareItem shareItem) {
		share(ctx, shareItem, null);
	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param appkey
	 *            平台AppKey
	 * @param appSecret
	 *            平台AppSecret
	 */
	public void share(Context ctx, BSShareItem shareItem, String appkey, String appSecret) {
		share(ctx, shareItem, appkey, appSecret, null);
	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param appkey
	 *            平台AppKey
	 * @param appSecret
	 *            平台AppSecret
	 * @param accessToken
	 *            平台accessToken
	 * @param accessTokenSecret
	 *            平台accessTokenSecret
	 * @param expiredTime
	 *            accessToken过期时间
	 */
	public void share(Context ctx, BSShareItem shareItem, String appkey, String appSecret, String accessToken, String accessTokenSecret, String expiredTime) {
		share(ctx, shareItem, appkey, appSecret, accessToken, accessTokenSecret, expiredTime, null);
	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void share(Context ctx, BSShareItem shareItem, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		ShareResult result = new ShareResult(false, null);
		PlatformType type = shareItem.getPlatform();
		// With no platform on the item, the handler gets a failed ShareResult with a null type,
		// and nothing is shared.
		if (type == null) {
			if (handler != null) {
				handler.onShareComplete(type, result);
			}
			return;
		}
		List<Platform> platforms = new ArrayList<Platform>();
		// In single-share mode, one Platform is built and takes its token from the single-account
		// store. Otherwise one Platform is built per stored TokenInfo of this type. For example,
		// two bound accounts give two shares, and none gives no share and no callback from this
		// method.
		if (Config.configObject().isSingleShareMode()) {
			Platform platform = PlatformFactory.getPlatform(ctx, shareItem.getPlatform());
			platform.setShareItem(shareItem);
			platform.setAccessTokenAndSecret(ctx);
			platforms.add(platform);
		} else {
			Set<TokenInfo> set = BSTokenInfo.getInstance(ctx).getTokenInfoByPlatform(ctx, type);
			for (TokenInfo tokenInfo : set) {
				Platform platform = PlatformFactory.getPlatform(ctx, shareItem.getPlatform());
				platform.setShareItem(shareItem);
				platform.setTokenInfo(tokenInfo);
				platforms.add(platform);
			}
		}
		for (Platform platform : platforms) {
			// A platform that fails validation is skipped, with no callback from this method.
			if (platform.validation(allowVerify)) {
				share(platform);
			}
		}
	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param appKey
	 *            平台AppKey
	 * @param appSecret
	 *            平台AppSecret
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void share(Context ctx, BSShareItem shareItem, String appKey, String appSecret, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		ShareResult result = new ShareResult(false, null);
		PlatformType type = shareItem.getPlatform();
		if (type == null) {
			if (handler != null) {
				handler.onShareComplete(type, result);
			}
			return;
		}
		// Unlike the handler-only overload, this path ignores the share mode and stored accounts.
		// It shares once, through one platform using the given key and secret.
		Platform platform = PlatformFactory.getPlatform(ctx, shareItem.getPlatform());
		platform.setupAppkeyAndSecret(appKey, appSecret);
		platform.setShareItem(shareItem);
		if (platform.validation(allowVerify)) {
			share(platform);
		}

	}

	/**
	 * 通过通用接口进行分享
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param shareItem
	 *            分享实例数据
	 * @param appKey
	 *            平台AppKey
	 * @param appSecret
	 *            平台AppSecret
	 * @param accessToken
	 *            平台accessToken
	 * @param accessTokenSecret
	 *            平台accessTokenSecret
	 * @param expiredTime
	 *            accessToken过期时间
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void share(Context ctx, BSShareItem shareItem, String appKey, String appSecret, String accessToken, String accessTokenSecret, String expiredTime, BShareHandler handler) {
		if (handler != null) {
			BShareMessageDispatcher.registerHandler(handler);
		}
		ShareResult result = new ShareResult(false, null);
		PlatformType type = shareItem.getPlatform();
		if (type == null) {
			if (handler != null) {
				handler.onShareComplete(type, result);
			}
			return;
		}
		Platform platform = PlatformFactory.getPlatform(ctx, shareItem.getPlatform());
		platform.setupAppkeyAndSecret(appKey, appSecret);
		// The explicit token values are set here, so this share does not read the stored
		// credentials.
		platform.setAccessTokenAndSecret(accessToken, accessTokenSecret, expiredTime);
		platform.setShareItem(shareItem);
		if (platform.validation(allowVerify)) {
			share(platform);
		}

	}

	/**
	 * share接口调用
	 * 
	 * @param platform
	 *            平台帐号信息
	 */
	private void share(final Platform platform) {
		// General, email and SMS platforms go to UiHandler as GEN_SHOW and share on the main
		// thread. Every other platform shares on a new background thread, where Android forbids
		// direct changes to views.
		if (platform instanceof GeneralPlatform || platform instanceof EMail || platform instanceof SMS) {
			Message msg = UI_HANDLER.obtainMessage(GEN_SHOW);
			Bundle b = new Bundle();
			b.putSerializable("platform", platform);
			msg.setData(b);
			UI_HANDLER.sendMessage(msg);
		} else {
			new Thread(new Runnable() {
				public void run() {
					platform.share();
				}
			}).start();
		}
	}

	/**
	 * 判断是否绑定帐号
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param platformType
	 *            平台类型
	 * @return boolean 是否绑定
	 */
	public boolean isBindAccount(Context ctx, PlatformType platformType) {
		// Starts as true, so in single-share mode any platform type outside the five cases below
		// counts as bound.
		boolean result = true;
		if (Config.configObject().isSingleShareMode()) {
			SharedPreferences sp = BSUtils.getSharedPreference(ctx);
			switch (platformType) {
			case SINAMINIBLOG:
				if (TextUtils.isEmpty(sp.getString("sina_access_token", null))) {
					result = false;
				}
				break;
			case SOHUMINIBLOG:
				if (TextUtils.isEmpty(sp.getString("sohu_access_token", null))) {
					result = false;
				}
				break;
			case QQMB:
				Log.d("SDK", "TextUtils.isEmpty(sp.getString(Constants.QQMB_ACCESS_TOKEN, null))=" + TextUtils.isEmpty(sp.getString("qqmb_access_token", null)));
				if (TextUtils.isEmpty(sp.getString("qqmb_access_token", null))) {
					result = false;
				}
				break;
			case KAIXIN:
				if (TextUtils.isEmpty(sp.getString("kaixin_access_token", null))) {
					result = false;
				}
				break;
			case RENREN:
				if (TextUtils.isEmpty(sp.getString("renren_access_token", null))) {
					result = false;
				}
			default:
				break;
			}
		} 
		else {
			// In multi-account mode, a type counts as bound when at least one TokenInfo exists for
			// it. A null set counts as unbound.
			Set<TokenInfo> set = BSTokenInfo.getInstance(ctx).getTokenInfoByPlatform(ctx, platformType);
			result = (set == null || set.isEmpty()) ? false : true;
		}
		return result;
	}

	/**
	 * 移除最近的Cookie和Token
	 * 
	 * @param ctx
	 *            上下文对象
	 */
	public void removeAllRecentCredential(Context ctx) {
		// CookieSyncManager is created before CookieManager is used, as older Android releases
		// require.
		CookieSyncManager.createInstance(ctx);
		// 移除所有的Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		// This clears every WebView cookie in the app, not only those of the sharing platforms.
		cookieManager.removeAllCookie();

		// 移除帐号验证信息
		SharedPreferences sp = BSUtils.getSharedPreference(ctx);
		// Only the single-share-mode keys are removed here, and the BSTokenInfo records stay. That
		// is what separates this method from removeAllCredential. The sina entries include an
		// expiry key, which the other platforms lack.
		sp.edit().remove("sina_access_token").remove("sina_access_token_secret").remove("sina_expired_in").remove("sohu_access_token").remove("sohu_access_token_secret").remove("qqmb_access_token").remove("qqmb_access_token_secret")
				.remove("kaixin_access_token").remove("kaixin_access_token_secret").remove("renren_access_token").remove("renren_access_token_secret").commit();

		// Renren also keeps its own cookies and a persisted session, and these are cleared through
		// its connect helpers.
		Util.clearCookies(ctx);

		new AccessTokenManager(ctx).clearPersistSession();
	}

	/**
	 * 移除所有帐号的Cookie和Token
	 * 
	 * @param ctx
	 *            上下文对象
	 */
	public void removeAllCredential(Context ctx) {
		CookieSyncManager.createInstance(ctx);
		// 移除所有的Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		// 移除所有帐号验证信息
		BSTokenInfo.getInstance(ctx).removeAllTokenInfo(ctx);
		
		// 移除SharedPreferences中的帐号验证信息
		SharedPreferences sp = BSUtils.getSharedPreference(ctx);
		// Clears the same single-mode keys as removeAllRecentCredential, after the multi-account
		// records have been removed above.
		sp.edit().remove("sina_access_token").remove("sina_access_token_secret").remove("sina_expired_in").remove("sohu_access_token").remove("sohu_access_token_secret").remove("qqmb_access_token").remove("qqmb_access_token_secret")
			.remove("kaixin_access_token").remove("kaixin_access_token_secret").remove("renren_access_token").remove("renren_access_token_secret").commit();

		Util.clearCookies(ctx);

		new AccessTokenManager(ctx).clearPersistSession();
	}

	/**
	 * 移除指定平台的Cookie和Token
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param p
	 *            平台类型
	 */
	public void removeCredential(Context ctx, PlatformType p) {
		// Every WebView cookie is cleared, even when only one platform's credentials are removed.
		CookieSyncManager.createInstance(ctx);
		// 移除所有的Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		// The multi-account records for p are removed first, then the single-mode keys for p in
		// the switch below.
		BSTokenInfo.getInstance(ctx).removeTokenInfoByPlatform(ctx, p);
		
		// 移除帐号验证信息
		SharedPreferences sp = BSUtils.getSharedPreference(ctx);
		switch (p) {
		case SINAMINIBLOG:
			sp.edit().remove("sina_access_token").remove("sina_access_token_secret").remove("sina_expired_in").commit();
			break;
		case SOHUMINIBLOG:
			sp.edit().remove("sohu_access_token").remove("sohu_access_token_secret").commit();
			break;
		case QQMB:
			sp.edit().remove("qqmb_access_token").remove("qqmb_access_token_secret").commit();
			break;
		case KAIXIN:
			sp.edit().remove("kaixin_access_token").remove("kaixin_access_token_secret").commit();
			break;
		case RENREN:
			sp.edit().remove("renren_access_token").remove("renren_access_token_secret").commit();
		default:
			break;
		}

		// Renren is the only platform here with a separate connect session and cookies to clear.
		if (p == PlatformType.RENREN) {
			Util.clearCookies(ctx);
			new AccessTokenManager(ctx).clearPersistSession();
		}
	}

	/**
	 * 注销分享结果消息句柄
	 * 
	 * @param handler
	 *            分享结果消息句柄
	 */
	public void RemoveBShareHandler(BShareHandler handler) {
		// After this call, the handler no longer receives results dispatched through
		// BShareMessageDispatcher.
		BShareMessageDispatcher.unregisterHandler(handler);
	}

	/**
	 * 注销所有页面分享结果消息句柄
	 */
	public void ClearBShareHandler() {
		BShareMessageDispatcher.clearHandler();
	}

	/**
	 * 是否允许进行Token验证
	 * 
	 * @param allowVerify
	 *            是否允许进行验证
	 */
	public void allowVerify(boolean allowVerify) {
		// The field is static, so the setting applies to every later share from any caller until
		// it is changed again.
		BShare.allowVerify = allowVerify;
	}

	/**
	 * 判断是否允许进行验证
	 * 
	 * @return boolean 是否允许验证
	 */
	public boolean isAllowVerify() {
		return BShare.allowVerify;
	}

	/**
	 * 添加帐号的验证信息
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param platformType
	 *            平台类型
	 * @param accessToken
	 *            AccessToken
	 * @param accessTokenSecret
	 *            AccessTokenSecret
	 * @param expiredTime
	 *            有效时间
	 */
	public void addCredential(Context ctx, PlatformType platformType, String accessToken, String accessTokenSecret, String expiredTime) {
		SharedPreferences sp = BSUtils.getSharedPreference(ctx);
		// The keys written here are the ones isBindAccount reads in single-share mode, so an added
		// token makes the type count as bound in that mode. The BSTokenInfo records are not
		// touched. Each value is committed in its own edit.
		switch (platformType) {
		case SINAMINIBLOG:
			sp.edit().putString("sina_access_token", accessToken).commit();
			sp.edit().putString("sina_access_token_secret", accessTokenSecret).commit();
			sp.edit().putString("sina_expired_in", expiredTime).commit();
			break;
		case SOHUMINIBLOG:
			sp.edit().putString("sohu_access_token", accessToken).commit();
			sp.edit().putString("sohu_access_token_secret", accessTokenSecret).commit();
			break;
		case QQMB:
			sp.edit().putString("qqmb_access_token", accessToken).commit();
			sp.edit().putString("qqmb_access_token_secret", accessTokenSecret).commit();
			break;
		case KAIXIN:
			sp.edit().putString("kaixin_access_token", accessToken).commit();
			sp.edit().putString("kaixin_access_token_secret", accessTokenSecret).commit();
			break;
		case RENREN:
			sp.edit().putString("renren_access_token", accessToken).commit();
			// For Renren, the accessTokenSecret argument is not stored.
			sp.edit().putString("renren_access_token_secret", "").commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取未绑定帐号列表
	 * 
	 * @param ctx
	 *            上下文环境
	 * @return List<PlatformType> 未绑定帐号列表
	 */
	public List<PlatformType> getUnbindedAccount(Context ctx) {
		// Checks the same five types in the same order as getBindedAccount, which is why the
		// capacity is 5. For an unchanged store, the two lists together hold each of those types
		// exactly once.
		List<PlatformType> unbindedAccountList = new ArrayList<PlatformType>(5);

		if (!isBindAccount(ctx, PlatformType.SINAMINIBLOG))
			unbindedAccountList.add(PlatformType.SINAMINIBLOG);

		if (!isBindAccount(ctx, PlatformType.SOHUMINIBLOG))
			unbindedAccountList.add(PlatformType.SOHUMINIBLOG);

		if (!isBindAccount(ctx, PlatformType.QQMB))
			unbindedAccountList.add(PlatformType.QQMB);

		if (!isBindAccount(ctx, PlatformType.KAIXIN))
			unbindedAccountList.add(PlatformType.KAIXIN);

		if (!isBindAccount(ctx, PlatformType.RENREN))
			unbindedAccountList.add(PlatformType.RENREN);

		return unbindedAccountList;
	}

	/**
	 * 获取已绑定帐号列表
	 * 
	 * @param ctx
	 *            上下文环境
	 * @return List<PlatformType> 已绑定帐号列表
	 */
	public List<PlatformType> getBindedAccount(Context ctx) {
		List<PlatformType> bindedAccountList = new ArrayList<PlatformType>(5);

		if (isBindAccount(ctx, PlatformType.SINAMINIBLOG))
			bindedAccountList.add(PlatformType.SINAMINIBLOG);

		if (isBindAccount(ctx, PlatformType.SOHUMINIBLOG))
			bindedAccountList.add(PlatformType.SOHUMINIBLOG);

		if (isBindAccount(ctx, PlatformType.QQMB))
			bindedAccountList.add(PlatformType.QQMB);

		if (isBindAccount(ctx, PlatformType.KAIXIN))
			bindedAccountList.add(PlatformType.KAIXIN);

		if (isBindAccount(ctx, PlatformType.RENREN))
			bindedAccountList.add(PlatformType.RENREN);

		return bindedAccountList;
	}

	/**
	 * 尝试进行授权
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param platformType
	 *            帐号类型
	 * @param handler
	 *            句柄
	 */
	public void tryAuthorize(Context ctx, PlatformType platformType, BShareHandler handler) {
		// Only types that report isOauth go further. For a null type or any other type, the call
		// does nothing and the handler is not told.
		if (platformType != null && platformType.isOauth()) {
			Platform platform = PlatformFactory.getPlatform(ctx, platformType);
			// A type the factory cannot build is reported through onVerifyError, and no handler is
			// registered.
			if (platform == null) {
				if (handler != null) {
					handler.onVerifyError(platformType);
				}
			} else {
				if (handler != null) {
					BShareMessageDispatcher.registerHandler(handler);
				}
				String url = platform.getUrl();
				// An empty authorization URL ends the call without starting anything, although the
				// handler has already been registered.
				if (!TextUtils.isEmpty(url)) {
					Intent i = new Intent(ctx, AuthorizationActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle data = new Bundle();
					data.putString("url", url);
					// AuthorizationActivity receives the URL to load, the platform type and a
					// position of 0.
					data.putParcelable("platform", platformType);
					data.putInt("position", 0);
					i.putExtras(data);
					ctx.startActivity(i);
				}
			}
		}
	}
}
