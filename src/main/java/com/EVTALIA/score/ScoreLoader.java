/*
 * Turns a JSON reply from the server into ScoreItems and builds the load-more footer. loadScores
 * parses the scorelist array and adds one item per entry to the adapter. It then asks
 * ScoreListManager to refresh its second adapter. buildLoadMoreView makes the button, spinner and
 * handler that LoadMoreClickListener and LoadMoreRunnable later use. The most recently constructed
 * loader is kept in a static field for getInstance.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreLoader {
	Context context;
	private AppListAdapter adapter;
	private ScoreItem currentItem;
	private LinearLayout moreLayout;
	/**
	 * Overwritten by every constructor call, and null until one has run.
	 */
	private static ScoreLoader instance;
	ProgressBar progressBar;
	Handler handler;
	public ScoreLoader(Context context,AppListAdapter adapter,int pageIndex,List scoreList){
	this.context=context;
	instance=this;
	//单例
	this.pageIndex=pageIndex;
	//表示是第几页
	this.adapter=adapter;
	}
	 
	public static ScoreLoader getInstance(){
		
		return instance;
	}
	
	/**
	 * Drops a leading byte order mark so that JSON parsing starts at the opening brace; null and
	 * other strings pass through unchanged.
	 */
	public static String stripBom(String in)
	{
		if (in != null && in.startsWith("\ufeff"))
		{
			return in.substring(1);
		}
		
		return in;
	}
	 
    public void loadScores(String result){
		JSONObject appJson;
		try {
			appJson = new JSONObject(stripBom(result)); 
			JSONArray appObject = appJson.getJSONArray("scorelist");
			int len = appObject.length();
			// An empty list only shows a no-more-data toast, and the refresh below still runs.
			if(len==0){
				android.widget.Toast.makeText(context,"没有更多数据!", Toast.LENGTH_SHORT).show();				
			}
			// A missing key throws JSONException and stops the loop, but items added before it
			// stay in the adapter.
			for(int i = 0; i < len; i++){
				ScoreItem item = new ScoreItem();
				currentItem = item;
				
				appJson = appObject.getJSONObject(i);					
				item.setTitle(appJson.getString("title"));
				item.setImg(appJson.getString("img"));
				item.setUrl(appJson.getString("url"));
				item.setAppName(appJson.getString("appname"));
				item.setScore(appJson.getString("score"));
				item.setDesc1(appJson.getString("desc1"));
				item.setDesc2(appJson.getString("desc2"));
				item.setDesc3(appJson.getString("desc3"));
				item.setKey(appJson.getString("key"));
				item.setScName(appJson.getString("scname"));
				adapter.addItem(item);
			}
	  } catch (JSONException e) {
			    	e.printStackTrace();
				}
        // Runs even after a parse error.
        ScoreListManager.getInstance().refreshSecondAdapter();
    }
    
    //加载更多的视图
    public LinearLayout buildLoadMoreView(){
    	moreLayout=new LinearLayout(context);
    	moreLayout.setOrientation(LinearLayout.VERTICAL);    	
    	moreLayout.setBackgroundColor(Color.parseColor("#fe7c00"));        
    	Button button=new Button(context);
    	button.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    	button.setText("加载更多");
    	// Hidden until the load-more button is tapped.
    	progressBar = new ProgressBar(context);
		LinearLayout.LayoutParams paramss = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramss.gravity = Gravity.CENTER_HORIZONTAL;
		
		progressBar.setLayoutParams(paramss);
		progressBar.setVisibility(View.GONE);
		
		handler = new Handler();
    	button.setOnClickListener(new LoadMoreClickListener(this, button));
    	
    	
    	moreLayout.addView(button);
    	moreLayout.addView(progressBar);
    	return moreLayout;
    }
    
    
    /**
     * Page number passed with each load-more request; in this class only the constructor sets it.
     */
    int pageIndex=0;
}
