/*
 * Keeps the saved OAuth tokens as an in-memory set mirrored in a SharedPreferences file, where
 * each token is stored as its JSON under the key platform id + user id. getInstance reads every
 * stored value into TokenInfo objects and installs that set into the single instance from the
 * nested holder class. The other methods assume this load has run, because tokenInfoSet is null
 * until then. Lookups filter the in-memory set, while saves, updates and removals change the set
 * and then commit the matching preference edit.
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

public final class BSTokenInfo {

	/**
	 * 所有的token信息
	 */
	private Set<TokenInfo> tokenInfoSet;

	private static volatile boolean isInit = false;
	
	/**
	 * token采用sharedpreference保存,获取实例时从中读取
	 */
	private BSTokenInfo(){
	}

	public static BSTokenInfo getInstance(Context context){
		
		if(! isInit){
			synchronized (BSTokenInfo.class) {
				if(! isInit){
					isInit = false;
					Set<TokenInfo> tokens = new HashSet<TokenInfo>();
					// Keys are ignored because each stored value is one token's complete JSON. The
					// cast assumes every entry in this file is a String.
					Map<String, String> map = (Map<String, String>) BSUtils.getOauthSharedPreference(context).getAll();
					Iterator<String> iterator = map.values().iterator();
					while(iterator.hasNext()) {
						tokens.add(new TokenInfo(iterator.next()));
					}
					// The holder class hands every caller the same object, so all callers share
					// one token set.
					BSNSInfoGenerator.instance.tokenInfoSet = tokens;
				}
			}
		}
		return BSNSInfoGenerator.instance;
	}

	/**
	 * 通过给定的Token获取Token对象
	 * @param context
	 * @param token
	 * @return
	 */
	public TokenInfo getTokenInfoByToken(Context context,String token){
		// Scans a copy of the set and returns the first token whose token string matches, or null.
		// TextUtils.equals also treats two nulls as equal.
		Set<TokenInfo> tokens = getAllTokenInfo(context);
		for(TokenInfo info : tokens){
			if(TextUtils.equals(info.getToken(), token)){
				return info;
			}
		}
		return null;
	}
	
	/**
	 * 通过给定的渠道和appKey获得相应的Token信息
	 * @param context
	 * @param p
	 * @param appKey
	 * @return
	 */
	public Set<TokenInfo> getTokenInfoByPlatformAndAppKey(Context context,PlatformType p,String appKey){
		Set<TokenInfo> result = new HashSet<TokenInfo>();
		for(TokenInfo t : tokenInfoSet){
			// PlatformType is an enum, so identity comparison is enough; the appKey must match
			// too, with null matching null.
			if( t.getPlatform()==p && TextUtils.equals(t.getAppKey(), appKey)){
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * 根据给定的渠道来获得对应的渠道信息
	 * @param platform
	 * @return 如果没有找到，返回空Set
	 */
	public Set<TokenInfo> getTokenInfoByPlatform(Context context ,PlatformType platform){
		Set<TokenInfo> result = new HashSet<TokenInfo>();
		for(TokenInfo t : tokenInfoSet){
			if( t.getPlatform() == platform){
				result.add(t);
			}
		}
		return result;
	}
	
	/**
	 * 保存某个渠道的token（注意，如果已经保存了某个token，则会覆盖之前保存的token信息）
	 * @param context
	 * @param tokenInfo
	 */	
	public void saveTokenInfo(Context context,TokenInfo tokenInfo){
		if(tokenInfo != null){
			// HashSet.add leaves an existing equal element in place, so the old one is removed
			// first to make the new object the one held. The preference entry under the same
			// platform + user key is overwritten.
			tokenInfoSet.remove(tokenInfo);
			tokenInfoSet.add(tokenInfo);
			BSUtils.getOauthSharedPreference(context).edit().putString(tokenInfo.getPlatform().getPlatformId() + tokenInfo.getUserID(), tokenInfo.getJsonString()).commit();
		}
	}
	
	/**
	 * 更新Token信息
	 * @param context
	 * @param tokenInfo
	 * @param newToken
	 */
	public void updateTokenInfo(Context context ,TokenInfo tokenInfo, TokenInfo newToken){
		if(tokenInfo != null && newToken != null){
			tokenInfoSet.remove(tokenInfo);
			tokenInfoSet.add(newToken);
			
			SharedPreferences sp = BSUtils.getOauthSharedPreference(context);
			// The key comes from the old token, so the new JSON is stored under the old token's
			// platform id + user id.
			sp.edit().putString(tokenInfo.getPlatform().getPlatformId() + tokenInfo.getUserID(), newToken.getJsonString()).commit();	
		}
	}

	/**
	 * 删除某个token信息
	 * @param context
	 * @param tokenInfo
	 */
	public void removeTokenInfo(Context context ,TokenInfo tokenInfo){
		// tokenInfo must be non-null, since its platform and user id build the preference key.
		tokenInfoSet.remove(tokenInfo);
		SharedPreferences sp = BSUtils.getOauthSharedPreference(context);
		sp.edit().remove(tokenInfo.getPlatform().getPlatformId() + tokenInfo.getUserID()).commit();		
	}
	
	/**
	 * 根据给定的渠道和appKey来清除对应的token
	 * @param context
	 * @param platformId
	 * @param appKey
	 */
	public void removeTokenInfoByPlatformAndAppKey(Context context , String platformId , String appKey){
		
		if(TextUtils.isEmpty(platformId) || TextUtils.isEmpty(appKey)){
			return;
		}
		
		// Looping over a copy lets the body remove from tokenInfoSet without a
		// ConcurrentModificationException. Each match commits its own preference removal.
		Set<TokenInfo> tokens = getAllTokenInfo(context);
		
		for(TokenInfo t:tokens){
			if(TextUtils.equals(t.getPlatform().getPlatformId(), platformId) && TextUtils.equals(t.getAppKey(), appKey)){
				tokenInfoSet.remove(t);
				BSUtils.getOauthSharedPreference(context).edit().remove(t.getPlatform().getPlatformId() + t.getUserID()).commit();
			}
		}
	}
	
	/**
	 * 根据渠道ID和用户ID来清除对应的渠道对应用户的Token
	 * @param context
	 * @param platformId
	 * @param userID
	 */
	public void removeTokenInfoByPlatformAndUserID(Context context , String platformId , String userID){
		
		if(TextUtils.isEmpty(platformId) || TextUtils.isEmpty(userID)){
			return;
		}
		
		Set<TokenInfo> tokens = getAllTokenInfo(context);
		
		for(TokenInfo t:tokens){
			if(TextUtils.equals(t.getPlatform().getPlatformId(), platformId) && TextUtils.equals(t.getUserID(), userID)){
				tokenInfoSet.remove(t);
				BSUtils.getOauthSharedPreference(context).edit().remove(t.getPlatform().getPlatformId() + t.getUserID()).commit();
			}
		}
	}
	
	/**
	 * 清除某个渠道的token信息（和清除所有渠道类似，只是局限于单个渠道）
	 * @param platform
	 */
	public void removeTokenInfoByPlatform(Context context,PlatformType platform){
		
		if(platform == null){
			return;
		}
		
		Set<TokenInfo> tokens = getAllTokenInfo(context);
		
		for(TokenInfo t:tokens){
			if(t.getPlatform() == platform){
				tokenInfoSet.remove(t);
				BSUtils.getOauthSharedPreference(context).edit().remove(t.getPlatform().getPlatformId() + t.getUserID()).commit();
			}
		}
	}
	
	/**
	 * 获取所有的token信息
	 * @return 如果没有保存任何token，返回空set
	 */	
	public Set<TokenInfo> getAllTokenInfo(Context context){
		return new HashSet<TokenInfo>(tokenInfoSet);
	}
	
	/**
	 * 清除所有渠道的token信息
	 */
	public void removeAllTokenInfo(Context context){
		tokenInfoSet.clear();
		// Clears the entire OAuth preferences file, not only the keys this class wrote.
		BSUtils.getOauthSharedPreference(context).edit().clear().commit();
	}
	
	/**
	 * Holder idiom: the JVM builds instance once, when this class is first used from getInstance.
	 */
	private static final class BSNSInfoGenerator{
		
		private static final BSTokenInfo instance;
		
		static{
			instance=new BSTokenInfo();
		}
	}
}
