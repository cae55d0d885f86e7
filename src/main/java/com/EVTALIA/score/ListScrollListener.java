package com.EVTALIA.score;

import android.widget.AbsListView;
import android.widget.Toast;

class ListScrollListener implements AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        host.lastVisible = (i + j) - 1;
        if (k == 1 + host.maxItems) {
            host.listView.removeFooterView(host.footerView);
            Toast.makeText(host.context, "没有更多数据!", 0).show();
        }
    }   @Override public void onScrollStateChanged(AbsListView abslistview, int i) { if (i == 0 && host.lastVisible == host.adapter.getCount())
        host.secondProgressBar.setVisibility(8);
    }


    ListScrollListener(ScoreListManager scorelistmanager)
    {
        host = scorelistmanager;
    }

    final ScoreListManager host;
}
