package com.fenrilin.core;

/**
 * 某个平台的用户信息，与TokenInfo同样以平台和用户ID区分
 */
public class UserInfo extends TokenInfo {

	public UserInfo(String json) {
		super(json);
	}
}
