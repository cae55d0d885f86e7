/*
 * Builds the orange top bar as a horizontal row holding a back arrow, a centred title and a
 * subtitle that fills the remaining width. Sizes come from the screen: the bar is a tenth of the
 * screen height, the arrow a fifth of its width and the title three fifths. The arrow finishes the
 * Activity through BackClickListener, so context must be an Activity.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.EVTALIA.util.AppInfo;

import java.io.IOException;

public class TitleBar {
	Context context;
	
	private LinearLayout container=null;
	public ImageView backButton;

	public TextView titleView;
	public TextView subtitleView;
	/**
	 * Created along with the instance and reads context through this bar when clicked.
	 */
	private View.OnClickListener backListener=new BackClickListener(this);
	public TitleBar(Context context){
		this.context=context;
	}
	public LinearLayout buildTitleBar(){
		container=new LinearLayout(context);
		container.setBackgroundColor(Color.parseColor("#fe7c00"));
		// For example, a screen 1920 pixels high gives a bar 192 pixels high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfo.getScreenHeight(context)/10);
		container.setLayoutParams(layoutParams);
		
		LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the subtitle take whatever width the arrow and title leave.
		subtitleParams.weight=1f;
		subtitleParams.gravity = Gravity.CENTER;
		
		this.titleView=new TextView(context);
		this.titleView.setTextSize(20f);
		this.titleView.setText("免费获取奖励");
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setGravity(Gravity.CENTER);
		// Integer math: a screen 1080 pixels wide gives 1080/5=216, times 3, for a title 648
		// pixels wide.
		this.titleView.setLayoutParams(new LinearLayout.LayoutParams (AppInfo.getScreenWidth(context)/5*3, LayoutParams.MATCH_PARENT));
		
		backButton=new ImageView(context);
		try {
		      backButton.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().open("jiantou.png")));  
		   }
		    catch (IOException e) {
		        e.printStackTrace();
		    }
		// On a 1080 by 1920 screen the arrow box is 216 by 76 pixels, since 1920/25 truncates to
		// 76.
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(AppInfo.getScreenWidth(context)/5, AppInfo.getScreenHeight(context)/25);
		backParams.gravity = Gravity.CENTER;
		backButton.setLayoutParams(backParams);
		backButton.setOnClickListener(this.backListener);
		this.subtitleView=new TextView(context);
		this.subtitleView.setTextColor(Color.WHITE);
		this.subtitleView.setGravity(Gravity.CENTER);
		this.subtitleView.setLayoutParams(subtitleParams);
		container.addView(backButton);
		container.addView(this.titleView);
		container.addView(this.subtitleView);
		return container;
	}
}
