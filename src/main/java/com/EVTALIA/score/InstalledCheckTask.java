/*
 * Checks off the UI thread whether one package is installed and, if it is, marks its row. The
 * background step lists the names of the installed packages. The post-execute step then runs on
 * the UI thread, swaps a check image into the given view and makes the row unclickable. The
 * outcome is both returned as an Integer and stored in the found field, and showResult decides by
 * the field.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InstalledCheckTask extends AsyncTask{
	private  String packageName;
	private Context context;
	private ImageView imageView;
	/**
	 * Starts at 0 and becomes 1 only when the package name is among the installed ones.
	 */
	private int found=0;
	private LinearLayout layout;
		public InstalledCheckTask(String pn,Context c,ImageView i,LinearLayout l){
		this.packageName=pn;
		this.context=c;
		this.imageView=i;
		this.layout=l;
	}
	protected Integer checkInstalled(String... params) {

    	// Flag 0 asks for no extra package details, since only the names are read.
    	List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0); 
    	List<String> installed = new ArrayList<String>();
    	
		if(packages != null){
			for(int i = 0; i < packages.size(); i++){
				installed.add(packages.get(i).packageName);	
			}
		}
	 
	    if(installed.contains(packageName)){
	    	found=1;
	    	return 1;
	    }
	    
		return found;
	}

	protected void showResult(Integer aInteger) {
		
		if(found==1){ 
			
			   try {
		 	    InputStream in = context.getResources().getAssets().open("duihao.png");
		 	    this.imageView.setImageBitmap(BitmapFactory.decodeStream(in));  
		 	    in.close();
			   }
			    catch (IOException e) {
			        e.printStackTrace();
			    }		
		    	this.layout.setClickable(false);
		}

		super.onPostExecute(aInteger);
	}
	
	protected void updateProgress(Integer... values) {		
		super.onProgressUpdate(values);
	}	
	
	@Override
	protected Object doInBackground(Object... params) {
		// The package name comes from the constructor, not from these parameters.
		return checkInstalled((String[]) params);
	}	
	
	@Override
	protected void onPostExecute(Object result) {
			showResult((Integer) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
}
