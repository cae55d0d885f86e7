/*
 * Builds two ListViews of ScoreItem rows from JSON pages whose entries sit under a scorelist
 * array. showList picks which one to build; each build parses the page, wraps it in an adapter,
 * adds a footer with a load-more button and hidden spinner, sets the scroll and item listeners,
 * and then posts a runnable to the UI thread. appendItems adds later pages to the first list and
 * tracks loadedCount and hasMore. The listeners in this package read and write its package-private
 * fields, such as lastVisible, maxItems, footerView and the progress bars, so those fields are
 * shared state. It also builds top and bottom ad containers that an asynchronous task fills.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EVTALIA.conne.AdLayoutTask;
import com.EVTALIA.conne.AdSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListManager {
    /**
     * Reused as the target of each parsed JSON entry; a fresh ScoreItem is created per entry
     * before filling.
     */
    private ScoreItem currentItem;
    private LinearLayout firstFooter;
    private LinearLayout secondFooter;
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    AdSize adSize;
    private List secondItems;
    private AbsListView.OnScrollListener secondScrollListener = new SecondListScrollListener(this);
    private View secondFooterView;
    LinearLayout topAdLayout;
    LinearLayout bottomAdLayout;
    Context context;
    ListView listView;
    List items;
    ScoreAdapter adapter;
    Handler handler;
    View footerView;
    ProgressBar progressBar;
    ProgressBar secondProgressBar;
    ListView secondListView;
    AppListAdapter secondAdapter;
    /**
     * Last constructed manager; each constructor call replaces it, and getInstance returns null
     * before the first one.
     */
    private static ScoreListManager instance = null;
    /**
     * Adapter position of the last visible row in the first list, written by ListScrollListener.
     */
    int lastVisible;
    int lastVisibleSecond;
    /**
     * Running total of entries received by appendItems; parseItems also starts reading the JSON
     * array at this index.
     */
    int loadedCount = 0;
    /**
     * Cleared when appendItems gets an empty page; nothing here sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Set, to 50, only by setupSecondList; the scroll listeners compare list size against maxItems
     * plus the footer.
     */
    int maxItems;

    public ScoreListManager(Context context) {
        this.context = context;
        instance = this;
    }

    public static ScoreListManager getInstance(){
        return instance;
    }

    /**
     * Drops one leading U+FEFF byte order mark so org.json sees the opening brace; null comes back
     * as null and only the first mark is removed.
     */
    public static String stripBom(String s) {
        if(s != null) {
            if(s.startsWith("\uFEFF")) {
                s = s.substring(1);
            }
        }
        return s;
    }

    /**
     * Builds the first list's footer; the spinner is kept in secondProgressBar, which
     * ListScrollListener hides when scrolling stops at the end, and button clicks go to a
     * PanelClickListener given i.
     */
    public LinearLayout createFooterWithLoader(int i) {
        firstFooter = new LinearLayout(context);
        firstFooter.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(context);
        button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        button.setBackgroundColor(Color.parseColor("#adadad"));
        button.setText("加载更多");
        secondProgressBar = new ProgressBar(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        secondProgressBar.setLayoutParams(layoutparams);
        secondProgressBar.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's looper; createSecondFooter replaces this
        // field too, so whichever footer was built last owns it.
        handler = new Handler();
        button.setOnClickListener(new PanelClickListener(this, button, i));
        firstFooter.addView(button);
        firstFooter.addView(secondProgressBar);
        return firstFooter;
    }

    /**
     * Builds the first list from page s; i is passed on to parseItems, where 0 selects the items
     * field.
     */
    public void setupList(String s, int i) {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listView = new ListView(context);
        listView.setLayoutParams(layoutparams);
        items = new ArrayList();
        items = parseItems(s, i);
        adapter = new ScoreAdapter(items, context);
        listView.setDividerHeight(1);
        footerView = createFooterWithLoader(1);
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        ((Activity)context).runOnUiThread(new AddPanelRunnable(this));
    }

    /**
     * Returns the gray container at once; the AdLayoutTask started here is given the container to
     * fill, with the 0x0 ad size.
     */
    public LinearLayout createTopAdLayout() {
        topAdLayout = new LinearLayout(context);
        topAdLayout.setBackgroundColor(Color.parseColor("#adadad"));
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        topAdLayout.setLayoutParams(layoutparams);
        topAdLayout.setOrientation(LinearLayout.VERTICAL);
        adSize = AdSize.SIZE_0x0;
        (new AdLayoutTask(context, adSize, 3, topAdLayout, 0, 0)).execute(new String[] {
                "http://p.adnetwork.example/sys/v_n.php"
        });
        return topAdLayout;
    }

    /**
     * Builds the second list and sets maxItems to 50 for the scroll listeners; the ScoreLoader
     * built here gets the adapter, type and list but is not kept in a field.
     */
    public void setupSecondList(String s, int i) {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        secondListView = new ListView(context);
        secondListView.setLayoutParams(layoutparams);
        maxItems = 50;
        secondItems = new ArrayList();
        secondItems = parseItems(s, i);
        secondAdapter = new AppListAdapter(secondItems, context);
        secondListView.setDividerHeight(1);
        secondFooterView = createSecondFooter();
        new ScoreLoader(context, secondAdapter, i, secondItems);
        secondListView.addFooterView(secondFooterView);
        secondListView.setOnScrollListener(secondScrollListener);
        secondListView.setOnItemClickListener(itemClickListener);
        secondListView.setAdapter(secondAdapter);
        ((Activity)context).runOnUiThread(new AddTabRunnable(this));
    }

    /**
     * Same as createTopAdLayout but for the bottom container; the last constructor argument is 1
     * here instead of 0.
     */
    public LinearLayout createBottomAdLayout() {
        bottomAdLayout = new LinearLayout(context);
        bottomAdLayout.setBackgroundColor(Color.parseColor("#adadad"));
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bottomAdLayout.setLayoutParams(layoutparams);
        bottomAdLayout.setOrientation(LinearLayout.VERTICAL);
        adSize = AdSize.SIZE_0x0;
        (new AdLayoutTask(context, adSize, 3, bottomAdLayout, 0, 1)).execute(new String[] {
                "http://p.adnetwork.example/sys/v_n.php"
        });
        return bottomAdLayout;
    }

    /**
     * 0 builds the first list; any other value builds the second with type 1, so showList(s, 2)
     * calls setupSecondList(s, 1).
     */
    public void showList(String s, int i) {
        switch(i){
            case 0:{
                setupList(s, 0);
                break;
            }
            default:{
                setupSecondList(s, 1);
                break;
            }
        }
    }

    public void refreshSecondAdapter() {
        // Tells the second list's adapter its data changed so visible rows are redrawn.
        secondAdapter.notifyDataSetChanged();
    }


    /**
     * Adds the next page to the first list's adapter; JSON errors are printed and swallowed,
     * keeping entries already added.
     */
    public void appendItems(String s, int i) {
        try {
            JSONArray jsonarray = (new JSONObject(stripBom(s))).getJSONArray("scorelist");
            int j = jsonarray.length();
            // loadedCount grows by the page length before entries are read, so an error partway
            // still counts the whole page.
            loadedCount = j + loadedCount;
            // An empty scorelist ends paging: a toast is shown and hasMore goes false.
            if(j!= 0){
                for(int k = 0; k < j; k++){
                    currentItem = new ScoreItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    currentItem.setTitle(jsonobject.getString("title"));
                    currentItem.setImg(jsonobject.getString("img"));
                    currentItem.setUrl(jsonobject.getString("url"));
                    currentItem.setAppName(jsonobject.getString("appname"));
                    currentItem.setScore(jsonobject.getString("score"));
                    currentItem.setDesc1(jsonobject.getString("desc1"));
                    currentItem.setDesc2(jsonobject.getString("desc2"));
                    currentItem.setDesc3(jsonobject.getString("desc3"));
                    currentItem.setKey(jsonobject.getString("key"));
                    currentItem.setScName(jsonobject.getString("scname"));
                    adapter.addItem(currentItem);
                }
            } else {
                Toast.makeText(context, "别划了,真没有了!", Toast.LENGTH_SHORT).show();
            hasMore = false;
            }

            // Runs for both empty and non-empty pages, but is skipped if parsing threw.
            adapter.notifyDataSetChanged();
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the second list's footer; its spinner goes in progressBar, which
     * SecondListScrollListener hides, and clicks go to a MoreClickListener.
     */
    public LinearLayout createSecondFooter() {
        LinearLayout linearlayout = new LinearLayout(context);
        secondFooter = linearlayout;
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(context);
        button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        button.setText("加载更多");
        button.setBackgroundColor(Color.parseColor("#adadad"));
        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        progressBar.setLayoutParams(layoutparams);
        progressBar.setVisibility(View.GONE);
        handler = new Handler();
        button.setOnClickListener(new MoreClickListener(this, button));
        secondFooter.addView(button);
        secondFooter.addView(progressBar);
        return secondFooter;
    }

    /**
     * Parses page s into a new list and also stores it in items (i == 0) or secondItems (any other
     * i), so the caller and the field hold the same list.
     */
    public List parseItems(String s, int i) {
        if(i == 0) {
            items = new ArrayList();
        } else {
            secondItems = new ArrayList();
        }
        if(i == 0) {
            try {
                JSONArray jsonarray = (new JSONObject(stripBom(s))).getJSONArray("scorelist");
                int j = jsonarray.length();
                // Indices run from loadedCount to loadedCount + length - 1; with loadedCount 0 and
                // 5 entries that is 0 to 4. A JSONException ends the loop and keeps entries
                // already added.
                for (int k = loadedCount; k < loadedCount+j; k++) {
                    currentItem = new ScoreItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    currentItem.setTitle(jsonobject.getString("title"));
                    currentItem.setImg(jsonobject.getString("img"));
                    currentItem.setUrl(jsonobject.getString("url"));
                    currentItem.setAppName(jsonobject.getString("appname"));
                    currentItem.setScore(jsonobject.getString("score"));
                    currentItem.setDesc1(jsonobject.getString("desc1"));
                    currentItem.setDesc2(jsonobject.getString("desc2"));
                    currentItem.setDesc3(jsonobject.getString("desc3"));
                    currentItem.setKey(jsonobject.getString("key"));
                    currentItem.setScName(jsonobject.getString("scname"));
                    items.add(currentItem);
                }

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else {
            // Same parsing as the first branch, filling secondItems.
            try{
                JSONArray jsonarray = (new JSONObject(stripBom(s))).getJSONArray("scorelist");
                int l = jsonarray.length();
                for(int i1 = loadedCount; i1 < l+ loadedCount; i1++){
                    currentItem = new ScoreItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(i1);
                    currentItem.setTitle(jsonobject.getString("title"));
                    currentItem.setImg(jsonobject.getString("img"));
                    currentItem.setUrl(jsonobject.getString("url"));
                    currentItem.setAppName(jsonobject.getString("appname"));
                    currentItem.setScore(jsonobject.getString("score"));
                    currentItem.setDesc1(jsonobject.getString("desc1"));
                    currentItem.setDesc2(jsonobject.getString("desc2"));
                    currentItem.setDesc3(jsonobject.getString("desc3"));
                    currentItem.setKey(jsonobject.getString("key"));
                    currentItem.setScName(jsonobject.getString("scname"));
                    secondItems.add(currentItem);
                }
            }catch(JSONException jsonexception1) {
                jsonexception1.printStackTrace();
            }
        }
        if(i == 0) {
            return items;
        }else{
            return secondItems;
        }
    }

}
