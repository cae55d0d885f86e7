/*
 * Client-side points API. Positive add or cost amounts go to the server through ScoreRequestTask
 * as a signed change. Non-positive amounts are rejected by broadcasting a result intent. Query
 * results reach a static ScoreManagers callback that queryScore registers. The token is stored in
 * and read from a private file.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.EVTALIA.util.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 用户积分实现类;
 */
public class ScoreManager implements ScoreManagers {
	/**
	 * Static callback shared by every instance. query() forwards to it.
	 */
	public static ScoreManagers scoreMagager;
	private Context context;
	public static final String FILENAME = "score.set";

	public ScoreManager(Context acontext) {
		context = acontext;
	}// end ScoreManager()

	public void addScore(double score) {
		// Zero and negative amounts never reach the server.
		if (score > 0) {
			ScoreRequestTask task = new ScoreRequestTask(context, score, true);
			task.execute(new String[] { AppInfo.SCORE_CHANGE_URL });
		} else {
			// Failure broadcast: type 1 marks an add, result 0 marks failure.
			Intent intent = new Intent();
			intent.setAction("com.EVTALIA.result");
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putInt("result", 0);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}
	}// end addScore()

	public void costScore(double score) {
		if (score > 0) {
			// A cost is sent as a negative change. Example: costScore(30) sends -30.
			ScoreRequestTask task = new ScoreRequestTask(context, -1 * score,
					false);
			task.execute(new String[] { AppInfo.SCORE_CHANGE_URL });
		} else {
			Intent intent = new Intent();
			intent.setAction("com.EVTALIA.result");
			Bundle bundle = new Bundle();
			// Type 2 marks a cost failure.
			bundle.putInt("type", 2);
			bundle.putInt("result", 0);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}

	}// end costScore()

	@Override
	public void query(double score) {
		System.out.println("回调a=" + score);
		if (scoreMagager != null) {
			scoreMagager.query(score);
		} else {
			System.out.println("2scoreManager 为空");
		}
	}

	/**
	 * 用户注册回调;
	 */
	public void queryScore(ScoreManagers s) {
		// The callback is stored before the query starts, so query() can forward the result.
		scoreMagager = s;
		System.out.println("注册回调成功!");
		ScoreRequestTask task = new ScoreRequestTask(context, true);
		task.execute(new String[] { AppInfo.SCORE_QUERY_URL });
		if (s == null) {
			System.out.println("S为空!");
		} else if (scoreMagager == null) {
			System.out.println("ScoreManagers为空!");
		}
	}// end queryScore()

	/**
	 * 请求重新设置手机信息;
	 */
	public void reSet() {
		ScoreRequestTask task = new ScoreRequestTask(context, false);
		task.execute(new String[] { AppInfo.RESET_URL });
	}// end reSet();

	/**
	 * 读取初始化得到的token;
	 * 
	 * @return
	 */
	public String readFiles() {
		// Copies the whole file through a 1 KB buffer into memory.
		FileInputStream in;
		try {
			in = context.openFileInput(FILENAME);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				stream.write(buffer, 0, len);
			}
			// Decoded with the platform default charset, which matches writeFiles' getBytes.
			String content = stream.toString();
			in.close();
			stream.close();
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null means the file was missing or unreadable.
		return null;
	}// end readFiles()

	/**
	 * 保存初始化得到的token;
	 * 
	 * @param name
	 */
	public void writeFiles(String name) {
		try {
			// MODE_PRIVATE replaces any earlier content.
			FileOutputStream out = context.openFileOutput(FILENAME,
					Context.MODE_PRIVATE);
			out.write(name.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}// end writeFiles()
}// end ScoreManager
