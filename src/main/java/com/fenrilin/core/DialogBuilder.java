package com.fenrilin.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortazo.fujin.R;
import com.fenrilin.BShare;

import java.util.Arrays;
import java.util.List;

/**
 * 构建分享列表和更多列表对话框
 */
public class DialogBuilder {

	/**
	 * Names and icons by PlatformType ordinal.
	 */
	private static final int[] NAMES = { R.string.bshare_pn_sinaminiblog, R.string.bshare_pn_sohuminiblog, R.string.bshare_pn_qqmb, R.string.bshare_pn_kaixin,
			R.string.bshare_pn_renren, R.string.bshare_pn_email, R.string.bshare_pn_sms };
	private static final int[] ICONS = { R.drawable.bshare_platform_item_sinaminiblog, R.drawable.bshare_platform_item_sohuminiblog, R.drawable.bshare_platform_item_qqmb,
			R.drawable.bshare_platform_item_kaixin, R.drawable.bshare_platform_item_renren, R.drawable.bshare_platform_item_email, R.drawable.bshare_platform_item_sms };

	public static int getName(PlatformType type) {
		return NAMES[type.ordinal()];
	}

	public static int getIcon(PlatformType type) {
		return ICONS[type.ordinal()];
	}

	/**
	 * 分享列表：每行一个平台，选中后分享到该平台；“更多”打开更多列表
	 */
	public Dialog buildShareListDialog(final Context ctx, final BSShareItem item, final BShareWindowHandler handler) {
		final Dialog dialog = new Dialog(ctx, R.style.bshare_dialog);
		dialog.setContentView(R.layout.bshare_share_list);
		final PlatformType[] chosen = new PlatformType[1];
		ListView list = (ListView) dialog.findViewById(R.id.bs_share_button_list_view);
		list.setAdapter(new PlatformAdapter(ctx, Arrays.asList(PlatformType.values()), R.layout.bshare_share_list_item, R.id.tv_bs_share_list_item, R.id.iv_bs_share_list_item));
		list.setOnItemClickListener(new ShareOnClick(ctx, item, dialog, chosen));
		dialog.findViewById(R.id.bs_share_button_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				BShare.instance(ctx).showMoreList(ctx, item);
			}
		});
		dialog.setOnDismissListener(new CloseListener(handler, chosen));
		return dialog;
	}

	/**
	 * 更多列表：Config中的更多平台，选中后分享到该平台
	 */
	public Dialog buildMoreListDialog(final Context ctx, final BSShareItem item, final BShareWindowHandler handler) {
		Dialog dialog = new Dialog(ctx, R.style.bshare_dialog);
		dialog.setContentView(R.layout.bshare_more);
		PlatformType[] chosen = new PlatformType[1];
		ListView list = (ListView) dialog.findViewById(R.id.bs_more_list);
		list.setAdapter(buildMoreListAdapter(ctx));
		list.setOnItemClickListener(new ShareOnClick(ctx, item, dialog, chosen));
		dialog.setOnDismissListener(new CloseListener(handler, chosen));
		return dialog;
	}

	/**
	 * 更多列表的行（对话框和MoreActivity共用），getItem返回PlatformType
	 */
	public BaseAdapter buildMoreListAdapter(Context ctx) {
		return new PlatformAdapter(ctx, Config.configObject().getMoreList(), R.layout.bshare_more_list_item, R.id.tv_bs_more_list_item, 0);
	}

	private static class ShareOnClick implements AdapterView.OnItemClickListener {

		private final Context ctx;
		private final BSShareItem item;
		private final Dialog dialog;
		private final PlatformType[] chosen;

		ShareOnClick(Context ctx, BSShareItem item, Dialog dialog, PlatformType[] chosen) {
			this.ctx = ctx;
			this.item = item;
			this.dialog = dialog;
			this.chosen = chosen;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			chosen[0] = (PlatformType) parent.getItemAtPosition(position);
			item.setPlatform(chosen[0]);
			dialog.dismiss();
			BShare.instance(ctx).share(ctx, item);
		}
	}

	private static class CloseListener implements DialogInterface.OnDismissListener {

		private final BShareWindowHandler handler;
		private final PlatformType[] chosen;

		CloseListener(BShareWindowHandler handler, PlatformType[] chosen) {
			this.handler = handler;
			this.chosen = chosen;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (handler != null) {
				handler.onWindowClose(chosen[0]);
			}
		}
	}

	private static class PlatformAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List<PlatformType> types;
		private final int layout;
		private final int textId;
		private final int iconId;

		PlatformAdapter(Context ctx, List<PlatformType> types, int layout, int textId, int iconId) {
			this.inflater = LayoutInflater.from(ctx);
			this.types = types;
			this.layout = layout;
			this.textId = textId;
			this.iconId = iconId;
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
			PlatformType type = types.get(position);
			((TextView) view.findViewById(textId)).setText(getName(type));
			if (iconId != 0) {
				((ImageView) view.findViewById(iconId)).setImageResource(getIcon(type));
			}
			return view;
		}
	}
}
