/*
 * Runs two seconds after the "more" button is tapped. It records lastVisibleSecond as the loaded
 * count and requests the next page of ads from that offset. Then it shows the button again and
 * hides the progress bar.
 */
package com.EVTALIA.score;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdLayoutTask;

class DelayedHideTask implements Runnable {
	private final Button button;
	final MoreClickListener listener;

	DelayedHideTask(MoreClickListener listener, Button button) {
		this.listener = listener;
		this.button = button;
	}// end DelayedHideTask()

	public void run() {
		listener.listManager.loadedCount = listener.listManager.lastVisibleSecond;
		Log.i("in More:", "" + listener.listManager.loadedCount);
		// The request's offset argument is loadedCount.
		AdLayoutTask task = new AdLayoutTask(listener.listManager.context, listener.listManager.adSize, 3, 2, listener.listManager.loadedCount);
		String url = "http://ads.example/sys/v_n.php";
		task.execute(new String[] { url });
		// The button comes back as soon as the request is started, not when it finishes.
		button.setVisibility(View.VISIBLE);
		listener.listManager.progressBar.setVisibility(View.GONE);
	}// end run()
}// end DelayedHideTask
