/*
 * Click handler for a recommendation panel. It makes sure AdManager has a token, shows the second
 * progress bar, and queues DelayedShowTask for this index.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdManager;

/**
 * 精品推荐点击监听;
 */
class PanelClickListener implements android.view.View.OnClickListener {
	final ScoreListManager listManager;
	private final Button button;
	private final int index;

	PanelClickListener(ScoreListManager listManager, Button button, int index) {
		this.listManager = listManager;
		this.button = button;
		this.index = index;
	}

	public void onClick(View v) {

		// With no token, it builds an AdManager from the app id in appidManager's file and
		// initialises it.
		if (AdManager.token == null || "".equals(AdManager.token)) {
			appidManager idManager = new appidManager(listManager.context);
			AdManager ad = new AdManager(listManager.context, idManager.readFiles());
			ad.init();
		}

		listManager.secondProgressBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		// The token set up above has two seconds to be ready before the delayed request runs.
		listManager.handler.postDelayed(new DelayedShowTask(this, index, button),
				2000);
	}// end onClick()
}// end PanelClickListener
