/*
 * Shows one grid cell as an icon above or beside a caption, built from a GridItemModel. Every
 * constructor inflates the cell layout and keeps its two child views, so setData can be called
 * straight after construction. setData stores the model and either fills the views or blanks them.
 * The icon is picked by matching the model's icon name against a fixed set of drawable names.
 * getData hands back whatever model was last set.
 */
package com.dortazo.fujin.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortazo.fujin.KSApplication;
import com.dortazo.fujin.R;
import com.dortazo.fujin.base.BaseLayout;
import com.dortazo.fujin.model.GridItemModel;

public class GridItemView extends BaseLayout{
	private GridItemModel model;
	private ImageView imageView;
	private TextView textView;
	
	/**
	 * All three constructors end here, so imageView and textView are never null once a
	 * GridItemView exists. The layout is inflated with no parent and then added as this layout's
	 * only child, so it takes default layout parameters from addView.
	 */
	private void init(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate( R.layout.griditemview, null);
		imageView = (ImageView) view.findViewById(R.id.icon);		
		textView = (TextView) view.findViewById(R.id.icon_alt);
		addView(view);
	}

	public GridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	public GridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public GridItemView(Context context) {
		super(context);
		
		init();
	}
	
	/**
	 * Returns the model last passed to setData, which is null before the first call or after
	 * clearing.
	 */
	public GridItemModel getData() {
		return model;
	}

	/**
	 * The model is stored before branching, so getData reflects this call even when it is null. A
	 * null model blanks both views instead of leaving stale content from an earlier item, which
	 * matters when a cell is reused.
	 */
	public void setData(GridItemModel model) {
		this.model = model;
		
		if (model==null){
			clearData();
		} else {
			loadData();
		}
	}
	
	/**
	 * Sets the caption, then tests the icon name against "item1" to "item25", ignoring case. For
	 * example, "ITEM3" matches only the third test and shows the item3 drawable. A name outside
	 * that set changes only the text, so the image view keeps whatever drawable it held before.
	 */
	private void loadData(){

		textView.setText(model.getMsg());		
		if(model.getIcon().equalsIgnoreCase("item1"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item1));		
		if(model.getIcon().equalsIgnoreCase("item2"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item2));	
		if(model.getIcon().equalsIgnoreCase("item3"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item3));	
		if(model.getIcon().equalsIgnoreCase("item4"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item4));	
		if(model.getIcon().equalsIgnoreCase("item5"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item5));
		if(model.getIcon().equalsIgnoreCase("item6"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item6));
		if(model.getIcon().equalsIgnoreCase("item7"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item7));
		if(model.getIcon().equalsIgnoreCase("item8"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item8));
		if(model.getIcon().equalsIgnoreCase("item9"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item9));
		// Each test uses whole-string equality, so "item10" does not also match the "item1" test
		// above. At most one drawable is applied per call.
		if(model.getIcon().equalsIgnoreCase("item10"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item10));
		if(model.getIcon().equalsIgnoreCase("item11"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item11));
		if(model.getIcon().equalsIgnoreCase("item12"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item12));
		if(model.getIcon().equalsIgnoreCase("item13"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item13));
		if(model.getIcon().equalsIgnoreCase("item14"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item14));
		if(model.getIcon().equalsIgnoreCase("item15"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item15));
		if(model.getIcon().equalsIgnoreCase("item16"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item16));
		if(model.getIcon().equalsIgnoreCase("item17"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item17));
		if(model.getIcon().equalsIgnoreCase("item18"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item18));
		if(model.getIcon().equalsIgnoreCase("item19"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item19));
		if(model.getIcon().equalsIgnoreCase("item20"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item20));
		if(model.getIcon().equalsIgnoreCase("item21"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item21));
		if(model.getIcon().equalsIgnoreCase("item22"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item22));
		if(model.getIcon().equalsIgnoreCase("item23"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item23));
		if(model.getIcon().equalsIgnoreCase("item24"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item24));
		if(model.getIcon().equalsIgnoreCase("item25"))
			imageView.setImageDrawable(KSApplication.getKSApplication().getResources().getDrawable(R.drawable.item25));
	}
	/**
	 * Clears both views, leaving the cell blank for a null model.
	 */
	private void clearData(){
		imageView.setImageDrawable(null);
		textView.setText("");
	}
}
