package com.fenrilin.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个平台某个用户的授权信息
 * 
 * Stored as JSON under the key platformId + userID, so two TokenInfo are equal when the platform
 * and the user id are.
 */
public class TokenInfo {

	private String token;
	private String tokenSecret;
	private String appKey;
	private String userID;
	private PlatformType platform;

	/**
	 * 从JSON字符串恢复，JSON不合法时各字段为null
	 * @param json
	 */
	public TokenInfo(String json) {
		try {
			JSONObject o = new JSONObject(json);
			token = opt(o, "token");
			tokenSecret = opt(o, "tokenSecret");
			appKey = opt(o, "appKey");
			userID = opt(o, "userId");
			platform = PlatformType.getPlatfromById(opt(o, "platform"));
		} catch (JSONException e) {
			// the fields stay null
		}
	}

	public TokenInfo(String token, String tokenSecret, String appKey, String userID, PlatformType platform) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.appKey = appKey;
		this.userID = userID;
		this.platform = platform;
	}

	private static String opt(JSONObject o, String name) {
		return o.isNull(name) ? null : o.optString(name);
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getUserID() {
		return userID;
	}

	public PlatformType getPlatform() {
		return platform;
	}

	public String getJsonString() {
		JSONObject o = new JSONObject();
		try {
			o.put("token", token);
			o.put("tokenSecret", tokenSecret);
			o.put("appKey", appKey);
			o.put("userId", userID);
			o.put("platform", platform == null ? null : platform.getPlatformId());
		} catch (JSONException e) {
			// only thrown for non-finite numbers
		}
		return o.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((platform == null) ? 0 : platform.ordinal() + 1);
		result = prime * result + ((userID == null) ? 0 : userID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof TokenInfo))
			return false;
		TokenInfo other = (TokenInfo) obj;
		return platform == other.platform && TextUtils.equals(userID, other.userID);
	}
}
