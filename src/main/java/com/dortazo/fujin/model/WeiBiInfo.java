/*
 * One element of JsonData's list, with four Gson-exposed string fields.
 */
package com.dortazo.fujin.model;

import com.google.gson.annotations.Expose;

/**
 * 微币信息
 * 字段名即 json 键名
 */
public class WeiBiInfo {
	@Expose
	public String i;
	@Expose
	public String p;
	@Expose
	public String s;
	@Expose
	public String z;
}
