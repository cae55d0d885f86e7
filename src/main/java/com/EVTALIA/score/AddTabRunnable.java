/*
 * Posted as a Runnable to attach ScoreListManager's secondListView to its bottomAdLayout.
 */
package com.EVTALIA.score;

/**
 * 用来刷新热门推荐列表的线程类;
 */
class AddTabRunnable implements Runnable {
	final ScoreListManager listManager;

	AddTabRunnable(ScoreListManager listManager) {
		this.listManager = listManager;
	}

	@Override
	public void run() {
		listManager.bottomAdLayout.addView(this.listManager.secondListView);
	}// end run()
}// end AddTabRunnable
