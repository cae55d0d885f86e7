/*
 * Binds the offer-wall list. Each row shows an offer's icon, name, description and score, and its
 * buttons change with the offer's status between download, install and open. Layouts and images
 * come through DrawableLoader, and icons come from a file cache or an IconLoadTask. Every inflated
 * row's holder is kept, so findHolder can reach a row by list position. The click listeners built
 * here hold this adapter for its context, download listener and notifyDataSetChanged.
 */
package jyad.qhog.qshw.offers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jyad.qhog.qshw.offers.util.ButtonDrawables;
import jyad.qhog.qshw.offers.util.DrawableLoader;
import jyad.qhog.qshw.offers.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

class OfferAdapter extends BaseAdapter {
	Context context = null;
	private ArrayList offers = null;
	private LayoutInflater inflater = null;
	private Drawable[] backgrounds;
	private Drawable selectedBackground;
	private XmlPullParser parser;
	/**
	 * Passed to each ApkDownloadTask started from a row; it stays null until setListener is
	 * called.
	 */
	ApkDownloadListener listener = null;
	String unit = null;
	/**
	 * Grows by one for each inflated row and is never trimmed, so its size equals the number of
	 * row views created.
	 */
	private ArrayList holders = null;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter and passes
	 * its messages to OfferMessageHandler.
	 */
	Handler handler = new OfferMessageHandler(this);

	public OfferAdapter(Context context, ArrayList arrayList) {
		this.context = context;
		this.offers = arrayList;
		this.inflater = LayoutInflater.from(this.context);
		this.unit = AdManager.getUnit(this.context);
		this.holders = new ArrayList();
		loadBackgrounds();
	}

	private void loadBackgrounds() {
		this.backgrounds = new Drawable[] {
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_normal.9.png"),
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_select.9.png"),
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_select.9.png") };
		// Each row button gets its own copy of this drawable.
		this.selectedBackground = ButtonDrawables.buttonBackground();
	}

	/**
	 * Shows a cached bitmap when one decodes. Otherwise it shows a placeholder (selected or
	 * default) and, when the network is up, starts a background IconLoadTask for the url.
	 */
	public static void loadOfferIcon(final String adsUrl, final ImageView adsImageView,
			final boolean isSelected, final Context context) {
		if (StringUtils.isNotEmpty(adsUrl)) {
			// cached icons are stored under the url's file name with a ".ddle" extension
			String iconName = adsUrl.substring(
					adsUrl.lastIndexOf('/') + 1, adsUrl.length());
			iconName = (iconName.indexOf(".") == -1 ? iconName
					: iconName.substring(0, iconName.indexOf("."))) + ".ddle";

			Bitmap bitmap = null;
			File iconFile = new File(AppUtils.getCacheFile(
					iconName).getAbsolutePath());
			if (iconFile.exists()) {
				try {
					bitmap = BitmapFactory.decodeFile(AppUtils.getCacheFile(iconName)
							.getAbsolutePath());
				} catch (Exception ex) {
					ex.printStackTrace();
					iconFile.delete();
				}
			}
			if (bitmap == null) {
				if (isSelected)
					adsImageView.setImageDrawable(IconLoadTask
							.getSelectedIcon(context));
				else
					adsImageView.setImageDrawable(IconLoadTask
							.getDefaultIcon(context));
				if(AppUtils.isNetworkAvailable(context))
				new IconLoadTask().execute(new IconRequest(adsUrl,
						adsImageView, adsImageView.getContext(), isSelected));
			} else {
				adsImageView.setImageBitmap(bitmap);
				IconLoadTask.applyIconStyle(adsImageView);
			}
		} else {
			if (isSelected)
				adsImageView.setImageDrawable(IconLoadTask
						.getSelectedIcon(context));
			else
				adsImageView.setImageDrawable(IconLoadTask
						.getDefaultIcon(context));
		}
	}

	public Offer getItem(int location) {
		return (Offer) this.offers.get(location);
	}

	public void setListener(ApkDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * A linear scan that returns the first holder whose position matches, or null when no row
	 * currently shows that position.
	 */
	public OfferViewHolder findHolder(int position) {
		int size = this.holders.size();
		for (int i = 0; i < size; i++) {
			OfferViewHolder holder = (OfferViewHolder) this.holders
					.get(i);
			if (holder.position == position)
				return holder;
		}
		return null;
	}

	public int getCount() {
		return (this.offers == null ? 0 : this.offers.size());
	}

	/**
	 * The position doubles as the item id.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Offer offer = (Offer) this.offers.get(position);
		OfferViewHolder holder = null;
		// A new row is inflated from the XML layout and its views are found by tag; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new OfferViewHolder();
			this.parser = DrawableLoader.loadLayout(this.context,
					"winad_offers_activity_list_item.xml");
			convertView = this.inflater.inflate(this.parser, null);
			holder.icon = ((ImageView) convertView
					.findViewWithTag("offer_adIcon_ImageView"));
			holder.nameView = ((TextView) convertView
					.findViewWithTag("offer_adName_TextView"));
			holder.descView = ((TextView) convertView
					.findViewWithTag("offer_adDescription_TextView"));
			holder.detailView = ((TextView) convertView
					.findViewWithTag("offer_adScore_TextView"));
			holder.statusView = ((TextView)convertView
					.findViewWithTag("offer_freeDownload_TextView"));
			holder.actionView = ((TextView) convertView
					.findViewWithTag("offer_adDownloadBtn"));
			holder.extraView = ((TextView) convertView
					.findViewWithTag("offer_adInstallBtn"));
			this.holders.add(holder);
			convertView.setTag(holder);
		} else {
			holder = (OfferViewHolder) convertView.getTag();
		}
		// Runs on every bind, so a recycled row does not keep the previous offer's icon.
		loadOfferIcon(offer.getIconUrl(), holder.icon, false,
				this.context);
		// Updated on every bind, so findHolder follows rows as they are recycled.
		holder.position = position;
		holder.nameView.setText(offer.getName());
		holder.detailView.setText(Html.fromHtml("<font color=\"#fa6d09\"><big><big><b>"
				+ offer.getScore() + "</b></big></big></font>" + this.unit));
		holder.descView.setText(offer.getDescription());
		holder.statusView.setText(String.format("赚取"+"%s"+this.unit,offer.getScore()));
		// Each button gets its own drawable copy, so the pressed state of one does not show on
		// another.
		holder.actionView
				.setBackgroundDrawable(this.selectedBackground.getConstantState().newDrawable());
		holder.extraView
				.setBackgroundDrawable(this.selectedBackground.getConstantState().newDrawable());
		// Labels the install button from the type; the DOWNLOADED branch then overwrites that
		// label.
		DialogUtil.setActionLabel(offer.getType(), holder.extraView);

		// Both listeners are replaced on each bind, so a recycled row acts on its current offer.
		holder.actionView.setOnClickListener(new DownloadClickListener(this, offer));
		holder.extraView.setOnClickListener(new InstallClickListener(
				this, offer));
		if ("INSTALLED".equalsIgnoreCase(offer.getStatus())) {
			holder.actionView.setText("打开");
			holder.actionView.setVisibility(View.VISIBLE);
			holder.extraView.setVisibility(View.GONE);
			holder.detailView.setVisibility(View.GONE);
			// Installed offers swap the download listener for one that opens the app.
			holder.actionView.setOnClickListener(new OpenClickListener(this,offer));
		} else if ("DOWNLOADED".equalsIgnoreCase(offer.getStatus())) {
			holder.actionView.setEnabled(true);
			holder.actionView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.VISIBLE);
			holder.extraView.setText("安装");
			holder.detailView.setVisibility(View.VISIBLE);
		} else {
			holder.actionView.setEnabled(true);
			DialogUtil.setActionLabel(offer.getType(),holder.actionView);
			holder.actionView.setVisibility(View.VISIBLE);
			holder.extraView.setVisibility(View.GONE);
			holder.detailView.setVisibility(View.VISIBLE);
		}
		// A new state drawable is built for the row on every bind.
		convertView.setBackgroundDrawable(ButtonDrawables.createStateDrawable(this.backgrounds));
		return convertView;
	}
}
