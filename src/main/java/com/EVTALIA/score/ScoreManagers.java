package com.EVTALIA.score;

/**
 * 用户积分查询回调;
 */
public interface ScoreManagers {
	/**
	 * Receives the user's score.
	 */
	void query(double score);
}
