package com.fenrilin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortazo.fujin.R;
import com.fenrilin.BShare;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.Config;
import com.fenrilin.core.PlatformType;

/**
 * 更多页面：与更多列表相同的平台，选中后分享到该平台
 */
public class MoreActivity extends Activity {

	private BSShareItem shareItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bshare_more);
		shareItem = getIntent().getParcelableExtra("extras_share_item");
		ListView list = (ListView) findViewById(R.id.bs_more_list);
		list.setAdapter(Config.configObject().getDialogBuilder().buildMoreListAdapter(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				shareItem.setPlatform((PlatformType) parent.getItemAtPosition(position));
				BShare.instance(MoreActivity.this).share(MoreActivity.this, shareItem);
				finish();
			}
		});
	}
}
