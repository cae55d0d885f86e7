/*
 * Runs on the handler's thread after the load-more delay: it starts an AdLayoutTask for the
 * loader's current page index, then shows the button again and hides the spinner.
 */
package com.EVTALIA.score;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdLayoutTask;
import com.EVTALIA.conne.AdSize;

class LoadMoreRunnable
  implements Runnable
{
  final LoadMoreClickListener clickListener;
  private final Button button;

  LoadMoreRunnable(LoadMoreClickListener clickListener, Button button)
  {

    this.clickListener = clickListener;
    this.button = button;
  }

  public void run()
  {
    Log.i("in More222:", ""+this.clickListener.loader.pageIndex);
    AdSize size=AdSize.SIZE_0x0;
    new AdLayoutTask(this.clickListener.loader.context, size, 3,2,this.clickListener.loader.pageIndex).execute(new String[] { "http://p.adnetwork.example/sys/v.php" });
    // These run right after the task starts rather than when it finishes.
    this.button.setVisibility(View.VISIBLE);
    this.clickListener.loader.progressBar.setVisibility(View.GONE);
  }
}
