/*
 * Starts a load-more round: it shows the loader's spinner, hides the button and posts a
 * LoadMoreRunnable that fires two seconds later.
 */
package com.EVTALIA.score;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class LoadMoreClickListener implements View.OnClickListener
{
  final ScoreLoader loader;
  private final Button button;

  LoadMoreClickListener(ScoreLoader scoreLoader, Button button)
  {
    this.loader = scoreLoader;
    this.button = button;
  }

  public void onClick(View view)
  {
    this.loader.progressBar.setVisibility(View.VISIBLE);
    this.loader.progressBar.setBackgroundColor(Color.parseColor("#fe7c00"));
    this.button.setVisibility(View.GONE);
    // The handler is created in buildLoadMoreView, so that must have run first.
    this.loader.handler.postDelayed(new LoadMoreRunnable(this, this.button), 2000L);
  }
}
