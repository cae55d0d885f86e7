/*
 * Builds a full-size vertical grey panel that holds one image loaded from the app's assets, and
 * returns that panel to the caller.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.IOException;
import java.io.InputStream;

public class HeaderBuilder {
	/**
	 * Reassigned on each build call, so it only refers to the most recent panel.
	 */
	private LinearLayout layout;
	public LinearLayout buildLayout(final Context context){
		layout=new LinearLayout(context);
		layout.setBackgroundColor(Color.parseColor("#adadad"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		ImageView view = new ImageView(context);
		
		   // If the asset cannot be opened, the error is only printed and the image view is still
		   // added, just with no bitmap.
		   try {
	 	      InputStream in = context.getResources().getAssets().open("jiantou.png");
	 	      view.setImageBitmap(BitmapFactory.decodeStream(in));  
	 	      in.close();
		   }
		    catch (IOException e) {
		        e.printStackTrace();
		    }	
		layout.addView(view);
		return layout;
	}
}
