/*
 * Holds one share request (target platform, title, summary, link, raw image bytes and image URL)
 * and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order. The platform travels as its enum
 * ordinal, or -1 for none, and the image as a length followed by the bytes. getTrackUrl turns the
 * link into a tracking address, and validate checks whether an item has what a share needs.
 * Equality and hashing look at the link alone.
 */
package com.fenrilin.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 *分享内容
 *
 */
public class BSShareItem implements Parcelable {

	private PlatformType platform;		//分享平台
	private String title;				//分享标题
	private String content;				//分享摘要
	private String url;					//分享链接地址
	private byte [] img;				//图片内容
	private String imageUrl;			//图片url
	
	/**
	 * BURL模板，用于生成bshare跟踪地址
	 */
	private static final String BURL_PATTERN = "http://www.bshare.cn/burl?url=^1&publisherUuid=^2&site=^3";
	
	public static final Parcelable.Creator<BSShareItem> CREATOR = new Parcelable.Creator<BSShareItem>() {

		@Override
		public BSShareItem createFromParcel(Parcel source) {
			
			BSShareItem item = new BSShareItem();
			item.url = source.readString();
			item.title = source.readString();
			int platformIndex = source.readInt();
			if(platformIndex != -1){
				// The ordinal is mapped back through PlatformType.values(), so writer and reader
				// need the same enum declaration order; -1 means no platform was set.
				item.platform = PlatformType.values()[platformIndex];
			}
			
			item.imageUrl = source.readString();
			item.content = source.readString();
			
			// The length written first sizes the array, and readByteArray then fills it. A null
			// image therefore comes back as an empty array, which getImg reports as null.
			item.img = new byte[source.readInt()];
			source.readByteArray(item.img);
			
			return item;
		}

		@Override
		public BSShareItem[] newArray(int size) {
			return new BSShareItem[size];
		}
	};
	
	public BSShareItem(){
		
	}
	
	/**
	 * 
	 * @param platform	分享平台
	 * @param title		分享标题
	 * @param content	分享摘要
	 * @param url		分享链接地址
	 */
	public BSShareItem(PlatformType platform,String title,String content,String url){
		this.platform = platform;
		this.title = title;
		this.content = content;
		this.url = url;
	}
	
	public PlatformType getPlatform() {
		return platform;
	}
	
	/**
	 * 
	 * @param platform	分享平台
	 */
	public void setPlatform(PlatformType platform) {
		this.platform = platform;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * 
	 * @param title	分享标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent() {
		return content;
	}
	
	/**
	 * 
	 * @param content	分享摘要
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * If platformId is empty, the item's own platform supplies the id, or "" if there is none.
	 * Only the link is URL-encoded before it fills ^1 of BURL_PATTERN; for example, "a/b?c=1" goes
	 * in as "a%2Fb%3Fc%3D1".
	 */
	public String getTrackUrl(String platformId){//生成跟踪地址并返回
		
		String fUrl = url;
		String fPublisherUuid = Config.configObject().getPublisherUUID();
		String fPlatformId = platformId;
		if(TextUtils.isEmpty(fUrl)){
			// A null or empty link is written back to the field as "", so later getUrl calls also
			// see "".
			url = "";
			fUrl = url;
		}		
		if(TextUtils.isEmpty(fPublisherUuid)){
			fPublisherUuid = "";
		}		
		if(TextUtils.isEmpty(fPlatformId)){
			if(platform==null)
				fPlatformId = "";
			else
				fPlatformId =  platform.getPlatformId();
		}
		
		String trackUrl = null;
		try {
			trackUrl = TextUtils.expandTemplate(BURL_PATTERN, URLEncoder.encode(fUrl, "UTF-8"),fPublisherUuid,fPlatformId).toString();
		} catch (UnsupportedEncodingException e) {
			trackUrl = fUrl;
		}
		return trackUrl;
	}
	
	/**
	 * 获取URL，如果没设置，则默认为空字符串
	 * @return	分享链接地址
	 */
	public String getUrl() {
		if(url == null)
			url = "";
		return url;
	}
	
	/**
	 * 
	 * @param url	分享链接地址
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 *
	 * @return 图片内容
	 */
	public byte[] getImg() {
		// An empty array is reported as null, so callers have a single "no image" case to test.
		if(img == null || img.length == 0){
			return null;
		}
		return img;
	}
	/**
	 * 
	 * @param img	图片内容
	 */
	public void setImg(byte[] img) {
		this.img = img;
	}
	
	/**
	 * 获得图片URL
	 * @return
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 
	 * 设置图片URL
	 * @param imageUrl
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only url feeds the hash, matching equals. Two items with the same link but different
		// platforms or titles compare equal, and a HashSet keeps only one of them.
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BSShareItem other = (BSShareItem) obj;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "BSShareItem [platform=" + platform + ", title=" + title
				+ ", summary=" + content + ", url=" + url + ", img=" + img
				+ "]";
	}
	
	public boolean validate(){
		
		// A share needs a non-empty link and a platform; title, content and images are optional
		// here.
		if(TextUtils.isEmpty(url) || platform == null){
			return false;
		}else{
			return true;
		}
		
	}
	
	public static Parcelable.Creator<BSShareItem> getCreate(){
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(url);
		dest.writeString(title);
		dest.writeInt(platform==null?-1:platform.ordinal());
		dest.writeString(imageUrl);
		dest.writeString(content);
		// A null image is sent as length 0 plus an empty array, so the reader never has to handle
		// a null array.
		dest.writeInt(img==null ? 0 : img.length);
		dest.writeByteArray(img==null ? new byte[0] : img);
		
	}

}
