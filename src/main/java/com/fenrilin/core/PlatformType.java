package com.fenrilin.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 分享平台类型
 * 
 * The order is fixed: BSShareItem parcels the ordinal, so a constant may only be added at the end.
 */
public enum PlatformType implements Parcelable {

	SINAMINIBLOG("sinaminiblog", true),
	SOHUMINIBLOG("sohuminiblog", true),
	QQMB("qqmb", true),
	KAIXIN("kaixin", true),
	RENREN("renren", true),
	EMAIL("email", false),
	SMS("sms", false);

	private final String platformId;
	private final boolean oauth;

	private PlatformType(String platformId, boolean oauth) {
		this.platformId = platformId;
		this.oauth = oauth;
	}

	public String getPlatformId() {
		return platformId;
	}

	/**
	 * 是否需要授权（AccessToken）才能分享
	 */
	public boolean isOauth() {
		return oauth;
	}

	/**
	 * 根据平台ID获取平台类型
	 * @param platformId
	 * @return 没有对应的平台时返回null
	 */
	public static PlatformType getPlatfromById(String platformId) {
		for (PlatformType p : values()) {
			if (TextUtils.equals(p.platformId, platformId)) {
				return p;
			}
		}
		return null;
	}

	public static final Parcelable.Creator<PlatformType> CREATOR = new Parcelable.Creator<PlatformType>() {

		@Override
		public PlatformType createFromParcel(Parcel source) {
			return PlatformType.values()[source.readInt()];
		}

		@Override
		public PlatformType[] newArray(int size) {
			return new PlatformType[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
