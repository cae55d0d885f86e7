/*
 * Gson target holding the exposed list of WeiBiInfo entries under the key data.
 */
package com.dortazo.fujin.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * json数据类
 */
public class JsonData {
	
	@Expose
	public List<WeiBiInfo> data;
}
