package com.fenrilin.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享SDK的全局配置
 */
public class Config {

	/**
	 * The actions of MoreActivity and ShareEditorActivity in the manifest.
	 */
	private static final String MORE_ACTION = "com.fenrilin.action.MORE";
	private static final String SHARE_EDITOR_ACTION = "com.fenrilin.action.SHARE_EDITOR";

	private static final Config config = new Config();

	private final DialogBuilder dialogBuilder = new DialogBuilder();

	private List<PlatformType> moreList;

	private Config() {
	}

	public static Config configObject() {
		return config;
	}

	public DialogBuilder getDialogBuilder() {
		return dialogBuilder;
	}

	public String getMoreAction() {
		return MORE_ACTION;
	}

	public String getShareEditorAction() {
		return SHARE_EDITOR_ACTION;
	}

	/**
	 * @param moreList	更多列表中的平台，null或空时显示全部平台
	 */
	public void setMoreList(List<PlatformType> moreList) {
		this.moreList = moreList;
	}

	public List<PlatformType> getMoreList() {
		if (moreList == null || moreList.isEmpty()) {
			return Arrays.asList(PlatformType.values());
		}
		return new ArrayList<PlatformType>(moreList);
	}

	/**
	 * 单帐号模式：每个平台只用保存在SharedPreferences中的一个Token
	 */
	public boolean isSingleShareMode() {
		return true;
	}

	public String getPublisherUUID() {
		return null;
	}
}
