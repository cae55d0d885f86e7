package com.dortazo.fujin.base.utils;

/**
 * 工具类
 */
public class Utils {

	private Utils() {
	}

	public static void println(Object o) {
		System.out.println(String.valueOf(o));
	}

	/**
	 * null或空白
	 */
	public static boolean isNull(String s) {
		// Whitespace-only strings count as null too.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 只含数字（空串也算）
	 */
	public static boolean isNumber(String s) {
		// The empty string counts as a number; signs, decimal points and null do not.
		return s != null && s.matches("[0-9]*");
	}
}
