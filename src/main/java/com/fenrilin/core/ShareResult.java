package com.fenrilin.core;

/**
 * 分享结果
 */
public class ShareResult {

	private boolean success;
	private String data;

	/**
	 * @param success	是否成功
	 * @param data		平台返回的内容或错误信息
	 */
	public ShareResult(boolean success, String data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}
}
