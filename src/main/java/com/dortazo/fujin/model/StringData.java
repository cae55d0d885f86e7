/*
 * Gson target for responses whose data key holds a single string.
 */
package com.dortazo.fujin.model;

import com.google.gson.annotations.Expose;

/**
 * json的string类
 */
public class StringData {
	
	@Expose
	public String data;
}
