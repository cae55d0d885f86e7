/*
 * Shows the offers help screen. It inflates a layout parsed from an XML file loaded by
 * DrawableLoader, finds its views by tag and titles the header with the unit name plus a fixed
 * suffix. It then shows a progress dialog and starts FeedBackLoadTask to fill in the content. The
 * back button gets a FinishClickListener.
 */
package jyad.qhog.qshw.offers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jyad.qhog.qshw.offers.util.ButtonDrawables;
import jyad.qhog.qshw.offers.util.DrawableLoader;

/**
 * 积分墙介绍说明界面
 *
 */
public class FeedBackInfo extends Activity {

	View logoView;
	String helpText = "";
	TextView contentListView = null;
	/**
	 * Created along with the activity and bound to it.
	 */
	Handler handler = new FeedBackHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String unit = AdManager.getUnit(FeedBackInfo.this);
		XmlResourceParser xmlParser = DrawableLoader.loadLayout(
				this, "winad_offers_help.xml");
		View contentView = LayoutInflater.from(FeedBackInfo.this)
				.inflate(xmlParser, null);
		setContentView(contentView);
		contentListView = (TextView) contentView.findViewWithTag("content_list");
		contentView.findViewWithTag("headlayout").setBackgroundDrawable(
				DrawableLoader.loadDrawable(this,"winad_offer_head_bg.png"));
		Button btnEraserHelpBack = (Button) contentView
				.findViewWithTag("eraser_help_back");
		btnEraserHelpBack.setBackgroundDrawable(ButtonDrawables.createDefaultDrawable());
		((TextView) contentView.findViewWithTag("winad_feedback_TextView"))
				.setText(unit + "赠送说明");
		logoView = (TextView) contentView
				.findViewWithTag("content_logo");
		// The logo starts hidden.
		logoView.setVisibility(View.GONE);
		// Shown before the load task starts, so the progress dialog is up while loading.
		showDialog(1);
		FeedBackLoadTask loadTask = new FeedBackLoadTask(this, this);
		loadTask.execute();
		btnEraserHelpBack
				.setOnClickListener(new FinishClickListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ignores id and builds the same progress dialog for every id.
		return ProgressDialog.show(FeedBackInfo.this, "", "数据加载中...");
	}

}
