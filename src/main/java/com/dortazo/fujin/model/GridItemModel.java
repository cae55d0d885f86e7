package com.dortazo.fujin.model;

/**
 * 首页格子：图标名（item1..item25）和文字
 */
public class GridItemModel {
	private String icon;
	private String msg;

	public GridItemModel(String icon, String msg) {
		this.icon = icon;
		this.msg = msg;
	}

	public String getIcon() {
		return icon;
	}

	public String getMsg() {
		return msg;
	}
}
