/*
 * Item-click listener that ScoreListManager attaches to both of its lists, keeping that manager as
 * host.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements  AdapterView.OnItemClickListener{

    @Override
    public void onItemClick(AdapterView<?>parent, View view, int position, long id) {
    }
    ItemClickListener(ScoreListManager scorelistmanager) {
        host = scorelistmanager;
    }

    final ScoreListManager host;
}
