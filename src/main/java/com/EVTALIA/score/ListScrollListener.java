/*
 * Scroll listener for the first list of a ScoreListManager: it records the last visible position
 * in host.lastVisible and, when the list reports maxItems rows plus the footer, removes the footer
 * and shows a toast. When scrolling goes idle with lastVisible equal to the adapter count, meaning
 * the footer row is the last one on screen, it hides secondProgressBar.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

class ListScrollListener implements AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 10 to 14 visible gives 10 + 5 - 1 = 14.
        host.lastVisible = (firstVisibleItem + visibleItemCount) - 1;
        // totalItemCount counts the footer too, so with maxItems 50 the test fires at 51.
        if (totalItemCount == 1 + host.maxItems) {
            host.listView.removeFooterView(host.footerView);
            Toast.makeText(host.context, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }   @Override public void onScrollStateChanged(AbsListView abslistview, int scrollState) { if (scrollState == SCROLL_STATE_IDLE && host.lastVisible == host.adapter.getCount())
        host.secondProgressBar.setVisibility(View.GONE);
    }


    ListScrollListener(ScoreListManager scorelistmanager)
    {
        host = scorelistmanager;
    }

    final ScoreListManager host;
}
