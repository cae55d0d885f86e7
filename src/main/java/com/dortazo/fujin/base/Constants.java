/*
 * Holds shared strings for the service endpoints and page links.
 */
package com.dortazo.fujin.base;

/**
 * 常量
 */
public class Constants {

	/**
	 * 测试码
	 */
	public static String BETACODE = "YOUR_BETA_CODE";

	/**
	 * Ends with "?" so the templates below can append their query pairs directly.
	 */
	public static String BaseUrl = "http://m.service-host.example/ashx/weibi.ashx?";

	/**
	 * The %s placeholders are filled with String.format. Because the concatenation runs at class
	 * initialization, a later change to BaseUrl does not reach these templates.
	 */
	public static String loadWeiHao = BaseUrl + "get=info_md5&pc=%s&md5=%s";

	public static String recharge = BaseUrl + "get=chongzhi&pc=%s&p=%s";
	
	public static String takemoney = BaseUrl + "get=tixian&pc=%s&p=%s";
	
	public static String transfer = BaseUrl + "get=zhuanzhang&i=%s&i2=%s&p=%s";
	
	public static String conversion = "http://m.service-host.example/android/lqb.htm";
	public static String dnf = "http://m.games-host.example/android/dnf.aspx";
	
	//链接
	public static String newWeb = "http://m.service-host.example/android/cai/cai_dortazo.htm";
	public static String newWeb2 = "http://m.service-host.example/android/dortazo/cai/cai_dortazo.htm";
	
	public static String mainWeb = "http://m.service-host.example/android/dortazo/cai/cai_dortazo.htm";
}
