/*
 * Builds vertical LinearLayouts filled with a solid red or a solid yellow that match the parent's
 * size.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * Layout工厂，创建红色和黄色的布局
 */
public class LayoutFactory {

	/**
	 * 创建一个红色的布局
	 * @param c
	 * @return
	 */
	public LinearLayout createRedLayout(Context c) {
		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.RED);
		// FILL_PARENT on both axes stretches the layout to the parent.
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return layout;
	}
	
	/**
	 * 创建一个黄色的布局
	 * @param c
	 * @return
	 */
	public LinearLayout createYellowLayout(Context c) {
		LinearLayout imageYellowLayout = new LinearLayout(c);
		imageYellowLayout.setOrientation(LinearLayout.VERTICAL);
		imageYellowLayout.setBackgroundColor(Color.YELLOW);
		imageYellowLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return imageYellowLayout;
	}
}
