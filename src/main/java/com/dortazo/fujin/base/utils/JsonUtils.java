/*
 * Parses JSON into the given class with Gson, filling only @Expose fields; returns null without
 * parsing when Utils.isNull accepts the input.
 */
package com.dortazo.fujin.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson的一个封装类
 * 
 */
public class JsonUtils
{
	public static  <T>T parserResponse(String result, Class<T> classes)
	{
		T t = null;
		if ( !Utils.isNull(result) )
		{
			Gson json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			t = json.fromJson(result, classes);
		}
		return t;
	}
}
