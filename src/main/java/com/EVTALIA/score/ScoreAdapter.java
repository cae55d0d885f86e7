/*
 * Feeds ScoreItem rows to a list. getView builds a new DownloadPanel for every position and copies
 * its views into a ProgressItemViewHolder stored as the row's tag. It then fills the texts and
 * icon. When the item's app name is among the installed packages, it shows a check image and makes
 * the row unclickable. Installed names are read once at construction, so apps installed later are
 * marked only after loadInstalledPackages runs again.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {
	
	   private ProgressItemViewHolder holder;

	   private Context context = null;	
	   private DownloadPanel itemBuilder;
	   public  ImageLoader helper;
	   public ImageView iconView;
	   public String label;
	   private List items = null;
	   private List packages;
	   private List installedNames;

	   public ScoreAdapter(List list, Context context){
	      this.items = list;
	      this.context = context;
	      this.helper=new ImageLoader(context);
	      loadInstalledPackages();
	   }
	   
	    public void loadInstalledPackages(){
	    	
			packages = context.getPackageManager().getInstalledPackages(0); 
		    installedNames = new ArrayList(); 
			if(packages != null){
				for(int i = 0; i < packages.size(); i++){
					installedNames.add(((PackageInfo) packages.get(i)).packageName);	
				}
			}	    	
	    }    
	   
	   public void addItem(ScoreItem item){
	      items.add(item);
	   }
	   
	   public int getCount() {
	      // A null list counts as empty.
	      return items == null ? 0 : items.size();
	   }

	   public Object getItem(int position) {
	      return items == null ? null : items.get(position); 
	   }
	   
	   public long getItemId(int position) {
	      return position;
	   }

	   /**
	    * The recycled view argument is replaced, so every call builds a new row.
	    */
	   public View getView(final int position, View view, ViewGroup parent) {
		   System.out.println("getView " + position + " "  + view);
			   final ScoreItem item = (ScoreItem)getItem(position);
			   this.itemBuilder = new DownloadPanel(this.context, item);
			   view = this.itemBuilder.getView();
	
			   holder = new ProgressItemViewHolder();
			   holder.setIcon(this.itemBuilder.iconView);
			   holder.setTitleView(this.itemBuilder.titleView);
			   holder.setSubtitleView(this.itemBuilder.subtitleView);
			   holder.setDescriptionView(this.itemBuilder.detailView);
			   holder.setScoreView(this.itemBuilder.scoreView);
			   holder.setCheckView(this.itemBuilder.downloadIcon);
			   holder.setRowLayout(this.itemBuilder.buttonContainer);
			   holder.progressBar=this.itemBuilder.progressBar;
			   view.setTag(holder);
			   //设置云端图片的url
				new ImageLoader(this.context).DisplayImage(item.getImg(), holder.getIcon());
			   holder.getTitleView().setText(item.getTitle());
			   holder.getSubtitleView().setText(item.getDesc1());
			   holder.getDescriptionView().setText(item.getDesc2());
			   // Score and unit name are joined with no space; for example, "50" and "coins" give
			   // "50coins".
			   holder.getScoreView().setText(item.getScore()+item.getScName());
			   // Compares the item's appname value from the server with installed package names.
			   if (installedNames.contains(item.getAppName())) {
					   try {
						   holder.getCheckView().setImageBitmap(BitmapFactory.decodeStream(this.context.getResources().getAssets().open("duihao.png")));  
						   // Reached only when the check image decoded without an IOException.
						   holder.getRowLayout().setClickable(false);
					   }
					    catch (IOException e) {
					        e.printStackTrace();
					    }		        	
			       }
		   
	      return view;
	   }
}
