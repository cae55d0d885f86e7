/*
 * Runs two seconds after a panel button is tapped. It sets loadedCount to the current item count
 * and, when hasMore is set, requests more ads into topAdLayout for this index. Then it restores
 * the button and hides the second progress bar.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdLayoutTask;

class DelayedShowTask implements Runnable {
	private final int index;
	private final Button button;
	final PanelClickListener listener;

	DelayedShowTask(PanelClickListener listener, int index, Button button) {
		this.listener = listener;
		this.index = index;
		this.button = button;
	}

	public void run() {
		listener.listManager.loadedCount = listener.listManager.items.size();
		// With hasMore false no request is made, but the button and progress bar are still reset.
		if (listener.listManager.hasMore) {
			AdLayoutTask task = new AdLayoutTask(listener.listManager.context,
					listener.listManager.adSize, 3,
					listener.listManager.topAdLayout, listener.listManager.loadedCount,
					0, 1, index);
			String url = "http://ads.example/sys/v_n.php";
			task.execute(new String[] { url });
		}
		button.setVisibility(View.VISIBLE);
		listener.listManager.secondProgressBar.setVisibility(View.GONE);
	}// end run()
}// end DelayedShowTask
