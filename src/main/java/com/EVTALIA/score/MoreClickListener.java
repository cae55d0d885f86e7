/*
 * Click handler for the "more" button. It swaps the button for a spinner, then queues
 * DelayedHideTask to load more.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

/**
 * 添加列表监听;
 */
class MoreClickListener implements android.view.View.OnClickListener {
	final ScoreListManager listManager;
	private final Button button;

	MoreClickListener(ScoreListManager listManager, Button button) {
		this.listManager = listManager;
		this.button = button;
	}

	public void onClick(View v) {
		listManager.progressBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		// The two-second delay runs on listManager.handler.
		listManager.handler.postDelayed(new DelayedHideTask(this, button), 2000);
	}// end onClick()
}// end MoreClickListener
