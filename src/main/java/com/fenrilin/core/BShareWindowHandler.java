package com.fenrilin.core;

/**
 * 分享列表窗口关闭时的回调
 */
public interface BShareWindowHandler {

	/**
	 * @param platform	用户选择的平台，没有选择时为null
	 */
	public void onWindowClose(Object platform);
}
