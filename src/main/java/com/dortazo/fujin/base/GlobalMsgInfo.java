/*
 * Mutable static strings shared across the app, each starting empty.
 */
package com.dortazo.fujin.base;

/**
 * 全局常量
 */
public class GlobalMsgInfo {
	/**
	 * 手机IMSI号
	 */
	public static String IMSI = "";
	/**
	 * 手机IMEI号
	 */
	public static String IMEI = "";
	public static String CODE = "";
}
