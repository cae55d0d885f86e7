package com.EVTALIA.score;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

class ListScrollListener implements AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        host.lastVisible = (i + j) - 1;
        if (k == 1 + host.maxItems) {
            host.listView.removeFooterView(host.footerView);
            Toast.makeText(host.context, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }   @Override public void onScrollStateChanged(AbsListView abslistview, int i) { if (i == SCROLL_STATE_IDLE && host.lastVisible == host.adapter.getCount())
        host.secondProgressBar.setVisibility(View.GONE);
    }


    ListScrollListener(ScoreListManager scorelistmanager)
    {
        host = scorelistmanager;
    }

    final ScoreListManager host;
}
