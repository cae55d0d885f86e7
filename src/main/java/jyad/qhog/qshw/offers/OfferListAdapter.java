/*
 * Binds the daily sign-in list. Each row shows an offer with a sign-in button, which is disabled
 * when the offer was last signed in on today's date. The adapter registers an OfferListObserver
 * with AdManager when it is built and posts through its OfferListHandler. The static score
 * listener is shared by all instances, and icons follow the same cache scheme as
 * OfferAdapter.loadOfferIcon.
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
import java.util.Calendar;

import jyad.qhog.qshw.offers.util.ButtonDrawables;
import jyad.qhog.qshw.offers.util.DrawableLoader;
import jyad.qhog.qshw.offers.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

class OfferListAdapter extends BaseAdapter {
	Context context = null;
	/**
	 * Package-visible, so the collaborators given this adapter can reach the rows; getView casts
	 * each entry to Offer.
	 */
	ArrayList offers = null;
	private LayoutInflater inflater = null;
	private Drawable[] backgrounds;
	private XmlPullParser parser;
	private String unit = null;
	private ArrayList holders = null;
	/**
	 * Static, so the last call to setScoreListener applies to every instance.
	 */
	static AdScoreListener scoreListener = null;
	/**
	 * Built once per adapter and handed to createStateDrawable on each bind.
	 */
	Drawable[] buttonBackgrounds = { ButtonDrawables.buttonBackground(),
			ButtonDrawables.buttonPressedBackground(),
			ButtonDrawables.buttonBackground() };
	/**
	 * Created during field initialisation, before the constructor registers it with AdManager.
	 */
	private AdObserver observer = new OfferListObserver(this);
	Handler handler = new OfferListHandler(this);
	public OfferListAdapter(Context context, ArrayList arrayList) {
		this.context = context;
		this.offers = arrayList;
		this.inflater = LayoutInflater.from(this.context);
		this.unit = AdManager.getUnit(this.context);
		this.holders = new ArrayList();
		// Each adapter that is built adds one more observer.
		AdManager.addObserver(observer);
		loadBackgrounds();
	}
	/**
	 * Loads a row icon just as OfferAdapter.loadOfferIcon does, using the same cache file names.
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
					// A cache file whose decoding throws is removed, so it is fetched again later.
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
	static void setScoreListener(AdScoreListener listener) {
		OfferListAdapter.scoreListener = listener;
	}
	private void loadBackgrounds() {
		this.backgrounds = new Drawable[] {
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_normal.9.png"),
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_select.9.png"),
				DrawableLoader.loadDrawable(this.context,
						"winad_offer_list_select.9.png") };
	}
	public Offer getItem(int location) {
		return (Offer) this.offers.get(location);
	}
	public int getCount() {
		return (this.offers == null ? 0 : this.offers.size());
	}
	public long getItemId(int id) {
		return id;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each entry must be an Offer, or the cast throws.
		Offer offer = (Offer) this.offers.get(position);
		OfferViewHolder holder = null;
		// A new row is inflated and its holder stored both in its tag and in holders; recycled
		// rows reuse the tag.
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
			holders.add(holder);
			convertView.setTag(holder);
		} else {
			holder = (OfferViewHolder) convertView.getTag();
		}
		loadOfferIcon(offer.getIconUrl(), holder.icon, false, context);
		holder.position = position;
		holder.nameView.setText(offer.getName());
		// The score area here shows the badge text, while the status line below still uses the
		// score.
		holder.detailView.setText(Html.fromHtml("<font color=\"#fa6d09\"><big><big><b>"
				+ offer.getBadgeText() + "</b></big></big></font>" + this.unit));
		holder.descView.setText(offer.getDescription());
		holder.statusView.setText(String.format("赚取"+"%s"+this.unit,offer.getScore()));
		// A fresh state drawable is built for each button on every bind.
		holder.actionView.setBackgroundDrawable(ButtonDrawables.createStateDrawable(buttonBackgrounds));
		holder.extraView.setBackgroundDrawable(ButtonDrawables.createStateDrawable(buttonBackgrounds));
		// The label is fixed, since this list offers only sign-in.
		holder.actionView.setText("签到");
		holder.actionView.setVisibility(View.VISIBLE);
		// signing in is disabled when the last sign-in happened today
		long lastSignTime = offer.getLastSignTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(lastSignTime);
		// The day of the year and the year are compared. A lastSignTime of 0 maps to day 1,
		// 1970 in the default time zone.
		int lastSignDay = calendar.get(Calendar.DAY_OF_YEAR );
		int lastSignYear = calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(System.currentTimeMillis());
		int today = calendar.get(Calendar.DAY_OF_YEAR);	
		// Enabled first, so a recycled row that was disabled for another offer does not carry that
		// state over.
		holder.actionView.setEnabled(true);
		// Both the day of the year and the year must match. A sign-in on day 121 of last year
		// leaves the button enabled on day 121 this year, and so does one at 23:50 yesterday.
		if(lastSignDay == today && lastSignYear == calendar.get(Calendar.YEAR)){
			holder.actionView.setEnabled(false);
		}
		// The install button is never shown in this list.
		holder.extraView.setVisibility(View.GONE);
		// Replaced on each bind, so the tap acts on this row's offer.
		holder.actionView.setOnClickListener(new SignClickListener(this, offer));
		convertView.setBackgroundDrawable(ButtonDrawables.createStateDrawable(this.backgrounds));
		return convertView;
	}
}
