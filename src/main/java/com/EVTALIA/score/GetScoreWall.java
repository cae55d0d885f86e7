/*
 * Entry point for the offer wall: it opens ScoreActivity and keeps a ScoreManager for the given
 * context.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.Intent;

/**
 * 积分墙入口
 */
public class GetScoreWall {
	public Context context;
	public ScoreManager scoreManager;
	public static String name;

	public void get(Context context) {
		Intent intent = new Intent(context, ScoreActivity.class);
		this.context = context;
		context.startActivity(intent);
		// The ScoreManager is created after startActivity is called.
		scoreManager = new ScoreManager(context);
	}
}
