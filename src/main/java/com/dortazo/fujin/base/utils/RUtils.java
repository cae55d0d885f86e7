/*
 * Resolves a string resource id through the BaseApplication instance, with no Context argument
 * needed.
 */
package com.dortazo.fujin.base.utils;

import com.dortazo.fujin.base.BaseApplication;

public class RUtils
{
	private RUtils()
	{
	}
	
	public static String getString(int id)
	{
		return BaseApplication.getInstance().getString(id);
	}
}
