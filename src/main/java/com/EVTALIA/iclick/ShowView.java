package com.EVTALIA.iclick;

/**
 * 点击广告数据;
 */
public class ShowView {
	private static final ShowView instance = new ShowView();
	private String data;

	/**
	 * One shared instance per process; initData replaces the held string.
	 */
	public static ShowView getIns() {
		return instance;
	}

	public void initData(String data) {
		this.data = data;
	}
}
