/*
 * Keeps saved user profiles as an in-memory set backed by a SharedPreferences file, keyed by
 * platform id + user id with each profile's JSON as the value. It follows the same
 * load-on-getInstance pattern and holder-class singleton as the token store. The removal methods
 * use token details only to rebuild that key. getBindUserName reads a different preference file
 * with one fixed key per platform.
 */
package com.fenrilin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrilin.utils.BSUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BSUserInfo {

	/**
	 * 所有的用户信息
	 */
	private Set<UserInfo> userInfoSet = new HashSet<UserInfo>();

	private static volatile boolean isInit = false;
	/**
	 * 用户信息采用sharedpreference保存,获取实例时从中读取
	 */
	private BSUserInfo(){
	}

	public static BSUserInfo getInstance(Context context){

		if(! isInit){
			synchronized (BSTokenInfo.class) {
				if(! isInit){
					isInit = false;
					Set<UserInfo> users = new HashSet<UserInfo>();
					Map<String, String> map = (Map<String, String>) BSUtils.getUserInfoSharedPreference(context).getAll();
					Iterator<String> iterator = map.values().iterator();
					while(iterator.hasNext()) {
						users.add(new UserInfo(iterator.next()));
					}
					// Replaces the whole set with what storage holds, so in-memory entries that
					// were never saved are dropped.
					BSUserInfoGenerator.instance.userInfoSet = users;
				}
			}
		}
		return BSUserInfoGenerator.instance;
	}


	/**
	 * 根据给定的渠道来获得对应的用户信息
	 * @param platform
	 * @return 如果没有找到，返回空Set
	 */
	public Set<UserInfo> getUserInfoByPlatform(Context context ,PlatformType platform){
		Set<UserInfo> result = new HashSet<UserInfo>();
		for(UserInfo u : userInfoSet){
			if( u.getPlatform() == platform){
				result.add(u);
			}
		}
		return result;
	}

	/**
	 * 保存某个渠道的用户信息
	 * @param context
	 * @param userInfo
	 */	
	public void saveUserInfo(Context context,UserInfo userInfo){
		if(userInfo != null){
			userInfoSet.add(userInfo);
			// The commit overwrites any JSON already stored under the same platform + user key.
			BSUtils.getUserInfoSharedPreference(context).edit().putString(userInfo.getPlatform().getPlatformId() + userInfo.getUserID(), userInfo.getJsonString()).commit();
		}
	}

	/**
	 * 删除某个token对应的用户信息
	 * @param context
	 * @param tokenInfo
	 */
	public void removeTokenInfo(Context context ,TokenInfo tokenInfo){
		if(tokenInfo != null){
			userInfoSet.remove(tokenInfo);
			// The key is built the same way saveUserInfo builds it, so this deletes the stored
			// profile for that platform and user.
			BSUtils.getUserInfoSharedPreference(context).edit().remove(tokenInfo.getPlatform().getPlatformId() + tokenInfo.getUserID()).commit();
		}
	}

	/**
	 * 根据渠道ID和用户ID删除对应的用户信息
	 * @param context
	 * @param platformId
	 * @param userId
	 */
	public void removeTokenInfo(Context context ,String  platformId, String userId){
		if(!TextUtils.isEmpty(platformId) && !TextUtils.isEmpty(userId)){
			// A throwaway TokenInfo carries only the user id and the platform looked up from its
			// id, which is enough to build the key; its other fields are null.
			removeTokenInfo(context, new TokenInfo(null, null, null, userId, PlatformType.getPlatfromById(platformId)));
		}
	}

	/**
	 * 获取所有的用户信息
	 * @return 如果没有保存任何用户信息，返回空set
	 */	
	public Set<UserInfo> getAllTokenInfo(Context context){
		// Returns the held set itself rather than a copy, so callers see, and can make, live
		// changes.
		return userInfoSet;
	}



	public String getBindUserName(Context context, PlatformType platformType) {

		SharedPreferences sp = BSUtils.getSharedPreference(context);
		String text = null;
		// A switch on a null enum throws NullPointerException; platforms without a case return
		// null.
		switch (platformType) {
		case SINAMINIBLOG:
			text = sp.getString("sina_user_name", null);
			break;
		case SOHUMINIBLOG:
			text = sp.getString("sohu_user_name", null);
			break;
		case QQMB:
			text = sp.getString("qqmb_user_name", null);
			break;
		case KAIXIN:
			text = sp.getString("kaixin_user_name", null);
			break;
		case RENREN:
			text = sp.getString("renren_user_name", null);
			break;
		default:
			break;
		}
		return text;

	}

	
	private static final class BSUserInfoGenerator{

		private static BSUserInfo instance;

		static{
			instance = new BSUserInfo();
		}
	}

	



}
