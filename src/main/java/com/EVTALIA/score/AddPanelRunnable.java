/*
 * Posted as a Runnable to attach ScoreListManager's listView to its topAdLayout.
 */
package com.EVTALIA.score;

/**
 * 用来刷新精品推荐列表的线程类;
 */
class AddPanelRunnable implements Runnable {
	final ScoreListManager listManager;

	AddPanelRunnable(ScoreListManager listManager) {
		this.listManager = listManager;
	}

	@Override
	public void run() {
		listManager.topAdLayout.addView(this.listManager.listView);
	}// end run()
}// end AddPanelRunnable
