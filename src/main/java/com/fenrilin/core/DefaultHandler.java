package com.fenrilin.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 默认的消息回调，不做任何处理
 */
public class DefaultHandler implements BShareHandler {

	public static final Parcelable.Creator<DefaultHandler> CREATOR = new Parcelable.Creator<DefaultHandler>() {

		@Override
		public DefaultHandler createFromParcel(Parcel source) {
			return new DefaultHandler();
		}

		@Override
		public DefaultHandler[] newArray(int size) {
			return new DefaultHandler[size];
		}
	};

	public DefaultHandler() {
	}

	@Override
	public void onBulkShareStart(long stamp) {
	}

	@Override
	public void onBulkShareComplete(long stamp, int success, int failure, int needAuth) {
	}

	@Override
	public void onShareComplete(PlatformType platformType, ShareResult result) {
	}

	@Override
	public void onShareStart(PlatformType platformType, BSShareItem item) {
	}

	@Override
	public void onVerifyError(PlatformType platformType) {
	}

	@Override
	public void onVerifySuccess(PlatformType platformType, TokenInfo credential) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
