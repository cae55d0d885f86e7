package com.fenrilin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortazo.fujin.R;
import com.fenrilin.BShare;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.DialogBuilder;
import com.fenrilin.core.PlatformType;

import java.util.EnumSet;
import java.util.Set;

/**
 * 分享编辑页面：编辑分享文字，选择已绑定的平台（未绑定的先授权），一次分享到所有选中的平台
 */
public class ShareEditorActivity extends Activity {

	private static final PlatformType[] TYPES = { PlatformType.SINAMINIBLOG, PlatformType.SOHUMINIBLOG, PlatformType.QQMB, PlatformType.KAIXIN, PlatformType.RENREN };
	private static final int[] INACTIVE_ICONS = { R.drawable.bshare_platform_item_inactive_sinaminiblog, R.drawable.bshare_platform_item_inactive_sohuminiblog,
			R.drawable.bshare_platform_item_inactive_qqmb, R.drawable.bshare_platform_item_inactive_kaixin, R.drawable.bshare_platform_item_inactive_renren };

	private BSShareItem shareItem;
	private EditText editText;
	private final Set<PlatformType> selected = EnumSet.noneOf(PlatformType.class);
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bshare_editor);
		shareItem = getIntent().getParcelableExtra("extras_share_item");
		editText = (EditText) findViewById(R.id.bs_share_edittext);
		editText.setText(shareItem.getContent());
		if (shareItem.getPlatform() != null && shareItem.getPlatform().isOauth()) {
			selected.add(shareItem.getPlatform());
		}
		adapter = new PlatformGridAdapter();
		GridView grid = (GridView) findViewById(R.id.bs_share_platform_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlatformType type = TYPES[position];
				if (!BShare.instance(ShareEditorActivity.this).isBindAccount(ShareEditorActivity.this, type)) {
					BShare.instance(ShareEditorActivity.this).tryAuthorize(ShareEditorActivity.this, type, null);
				} else if (!selected.remove(type)) {
					selected.add(type);
				}
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.bs_button_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bs_button_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// an account may have been bound in AuthorizationActivity
		adapter.notifyDataSetChanged();
	}

	private void share() {
		String content = editText.getText().toString();
		for (PlatformType type : TYPES) {
			if (selected.contains(type)) {
				BSShareItem item = new BSShareItem(type, shareItem.getTitle(), content, shareItem.getUrl());
				item.setImg(shareItem.getImg());
				item.setImageUrl(shareItem.getImageUrl());
				BShare.instance(this).share(this, item);
			}
		}
		finish();
	}

	private class PlatformGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return TYPES.length;
		}

		@Override
		public Object getItem(int position) {
			return TYPES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.platform_grid_item, parent, false);
			PlatformType type = TYPES[position];
			boolean bound = BShare.instance(ShareEditorActivity.this).isBindAccount(ShareEditorActivity.this, type);
			((ImageView) view.findViewById(R.id.bs_platform_logo)).setImageResource(bound ? DialogBuilder.getIcon(type) : INACTIVE_ICONS[position]);
			view.findViewById(R.id.bs_platform_selected).setVisibility(selected.contains(type) ? View.VISIBLE : View.INVISIBLE);
			((TextView) view.findViewById(R.id.bs_platfrom_name)).setText(DialogBuilder.getName(type));
			return view;
		}
	}
}
