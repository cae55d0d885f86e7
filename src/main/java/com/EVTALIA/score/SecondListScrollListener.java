/*
 * Scroll listener for the second list: it stores the last visible position in
 * host.lastVisibleSecond, and when the list reports maxItems rows plus the footer it removes
 * host.footerView from host.listView and shows a toast.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

class SecondListScrollListener implements AbsListView.OnScrollListener{
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first position 40 with 11 visible gives 50, the footer's position when the
        // adapter holds 50 items.
        host.lastVisibleSecond = (firstVisibleItem + visibleItemCount) - 1;

        if (totalItemCount == 1 + host.maxItems) {
            host.listView.removeFooterView(host.footerView);
            Toast.makeText(host.context, "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Idle with the footer row last on screen: a toast is shown and the second footer's
        // spinner is hidden.
        if (scrollState == SCROLL_STATE_IDLE && host.lastVisibleSecond == host.secondAdapter.getCount()) {
            Toast.makeText(host.context, "没有更多数据", Toast.LENGTH_SHORT).show();
            host.progressBar.setVisibility(View.GONE);
        }
    }

    SecondListScrollListener(ScoreListManager scorelistmanager)
    {
        host = scorelistmanager;
    }

    final ScoreListManager host;

}
