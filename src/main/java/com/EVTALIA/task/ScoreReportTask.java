package com.EVTALIA.task;

import android.content.Context;

import com.EVTALIA.score.DownloadReportTask;

/**
 * 上报已运行的广告app，服务器给用户加上它的积分;
 */
public class ScoreReportTask extends DownloadReportTask {

	/**
	 * Same report as DownloadReportTask, but with a token passed in instead of read from
	 * AdManager.
	 */
	public ScoreReportTask(Context context, String appName, String key, String token) {
		super(context, appName, key, token);
	}
}
