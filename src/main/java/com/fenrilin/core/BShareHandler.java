package com.fenrilin.core;

import android.os.Parcelable;

/**
 * 
 * 消息回调
 *         
 */
public interface BShareHandler extends Parcelable{
	
	/**
	 * 表示将会进行批量分享，带上整个批量的时间戳，用于识别数据
	 * 
	 * @param stamp
	 *            当前批量的时间戳标识
	 */
	public void onBulkShareStart(long stamp);

	/**
	 * 当批量分享结束后，将结果传入
	 * 
	 * @param stamp
	 *            当前批量的时间戳标识
	 * @param success
	 *            成功分享数
	 * @param failure
	 *            失败分享数
	 * @param needAuth
	 *            需要授权的分享数
	 */
	public void onBulkShareComplete(long stamp, int success, int failure,
			int needAuth);


	/**
	 * 分享完成时该方法会被调用
	 * @param platformType	分享平台类型
	 * @param result	分享结果
	 */
	public void onShareComplete(PlatformType platformType, ShareResult result);
	
	/**
	 * 表示将会进行分享,但并没有真正分享,用来为用户显示等待信息使用
	 * @param platformType	分享类型
	 * @param item	分享内容
	 */
	public void onShareStart(PlatformType platformType, BSShareItem item);


	/**
	 * 当某个渠道验证失败时所回调
	 * @param platformType
	 */
	public void onVerifyError(PlatformType platformType);

	/**
	 * 当某个渠道验证通过后该方法被回调
	 * @param platformType
	 * @param credential
	 */
	public void onVerifySuccess(PlatformType platformType , TokenInfo credential);
}
