/*
 * Shows a paged list of install offers, with a second tab of sign-in entries, and tracks each
 * offer's download and install state. onCreate builds the views, registers a receiver for package
 * add and remove broadcasts, and starts the first load. OfferLoadTask reports back through
 * onLoadResult, which drops offers already listed or installed and appends the rest to the static
 * offers list behind OfferAdapter. Scrolling to the footer starts the next page while no task runs
 * and the footer progress still shows. Tapping a row opens a reused dialog whose button follows
 * the offer status, and downLoadCompleted and the static markInstalled update that status.
 */
package jyad.qhog.qshw.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jyad.qhog.qshw.offers.util.ButtonDrawables;
import jyad.qhog.qshw.offers.util.DrawableLoader;
import jyad.qhog.qshw.offers.util.StringUtils;
import jyad.qhog.qshw.offers.parameter.OfferType;

public class OffersActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, LoadCallback, ApkDownloadListener {
    /**
     * Created once in setupDialog and reused by showDownloadDialog, which replaces its content on
     * each row tap.
     */
    Dialog dialog;
    private Button backButton = null;
    private Button feedbackButton = null;
    private TextView titleTextView = null;
    private TextView adsTextView = null;
    LinearLayout progressLayout = null;
    private ListView adListView = null;
    private TextView footTextView = null;
    private ProgressBar footProgress = null;
    private Button introduceButton = null;
    private LinearLayout loadingLayout = null;
    
    /**
     * The two tab buttons. The one for the visible tab is kept disabled, so it reads as the
     * selected one.
     */
    static Button downloadButton = null;
    static Button signButton = null;
    /**
     * Static so that markInstalled and refreshScore can update it without an instance. It is null
     * until initViews runs; refreshScore writes to it on every call, and markInstalled writes to
     * it when an id matches.
     */
    private static TextView scoreTextView = null;
    
    static LinearLayout errorLayout = null;
    static TextView errorTextView = null;
    private static ListView signListView = null;
    
    /**
     * Static offer adapter and its backing list. onLoadResult creates the adapter on the first
     * list result, and onDestroy resets both, so the next activity starts empty.
     */
    public static OfferAdapter adapter = null;
    static OfferListAdapter signAdapter = null;
    public static ArrayList offers = new ArrayList();
    private static ArrayList signOffers = new ArrayList();
    /**
     * Code from the last load whose code was above -2, handed to the next OfferLoadTask. The local
     * no-network code -2 never replaces it.
     */
    int lastResultCode = 0;
    /**
     * Non-null while a load runs. onScroll starts another load only when this is null, and
     * onLoadResult clears it.
     */
    private OfferLoadTask loadTask = null;
 
    private ImageView loadingImage;
    private RotateAnimation loadingAnimation;
    /**
     * Points unit name read from AdManager in onCreate, used in the header and footer texts.
     */
    private String unit = null;
    private LinearLayout headView = null;
    private View rootView;
    protected static String suggestUrl = "a/u/sug.action";
    protected static String funcInfoUrl = "a/r/funcInfo.action";


    PackageInstallReceiver packageReceiver;


    protected static ArrayList cachedOffers = new ArrayList();

    /**
     * Converts dp to whole pixels, truncating the fraction: 30 dp at density 1.5 gives 45.
     */
    public static int toPixels(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Paths are relative to the assets folder, prefixed with "winads/offers/". The stream is
     * closed here.
     */
    private BitmapDrawable loadAsset(String filename) throws IOException {
        filename = "winads/offers/" + filename;
        InputStream is = this.getApplicationContext().getAssets().open(filename);

        Bitmap bitmap = BitmapFactory.decodeStream(is);//将输入流的数据解析成一个Bitmap
        is.close();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        return bitmapDrawable;
    }

    /**
     * Marks the first offer with this id as INSTALLED and rewrites the points label, so initViews
     * must already have set scoreTextView. The adapter is notified even if no offer matched, and
     * is skipped once onDestroy has cleared it.
     */
    static void markInstalled(Context context, String id, String packageName) {
        int size = offers.size();
        for (int i = 0; i < size; i++) {
            Offer offer = (Offer) offers.get(i);
            if (id.equals(offer.getId())){
                int score = AdManager.getPoints(context);
                scoreTextView.setText("" + score);
                offer.setStatus("INSTALLED");
                break;
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Fills the shared dialog with the offer's name, description, extra info, hint and icon, then
     * shows it. setupDialog must have created the dialog first.
     */
    private void showDownloadDialog(OfferViewHolder holder,final Offer offer) {
        LayoutInflater inflater = LayoutInflater.from(this);
        XmlResourceParser dialogParser = DrawableLoader.loadLayout(this,"winad_offers_dialog_download.xml");
        RelativeLayout layout = (RelativeLayout) inflater.inflate(dialogParser, null);
        ImageView icon = (ImageView) layout.findViewWithTag("dialog_image");
        TextView nameView = (TextView) layout.findViewWithTag("dialog_appname");

        TextView descView = (TextView) layout.findViewWithTag("dialog_abstruct");
        descView.setFocusableInTouchMode(true);

        TextView detailView = (TextView) layout.findViewWithTag("dialog_detail");
        Button yesButton = (Button) layout.findViewWithTag("dialog_downLoad");
        Button noButton = (Button) layout.findViewWithTag("dialog_cancel");
        TextView explain=(TextView)layout.findViewWithTag("addoffers_explain");
        String hint=offer.getHint();
        // A blank hint falls back to the built-in instruction text, the same fallback the toast in
        // downLoadCompleted uses.
        explain.setText(StringUtils.isBlank(hint)?"安装成功—>应用自动打开—>获取积分":hint);
        explain.setTextColor(Color.RED);
        ImageView lineView = (ImageView) layout.findViewWithTag("exchange_driver");
        lineView.setBackgroundDrawable(DrawableLoader.loadDrawable(this,"winad_offer_dialog_head_line.png"));

        nameView.setText(offer.getName());
 
        descView.setText(offer.getDescription());

        detailView.setText(offer.getExtraInfo());

        Drawable normal = DrawableLoader.loadDrawable(this, "winad_offer_main_btn_normal.9.png");
        Drawable pressed = DrawableLoader.loadDrawable(this, "winad_offer_main_btn_enable.9.png");
        Drawable disabled = DrawableLoader.loadDrawable(this, "winad_offer_main_btn_pressed.9.png");
        // States go in the order normal, pressed, disabled, as with the arrays in initViews.
        Drawable[] drawables = {normal, pressed, disabled};
        yesButton.setBackgroundDrawable(ButtonDrawables.createStateDrawable(drawables));
        noButton.setBackgroundDrawable(ButtonDrawables.createStateDrawable(drawables));

        int white = 0xffffffff;
        int black = 0xff000000;

        ColorStateList csl = ButtonDrawables.createTextColors(white, black, black, white);
        yesButton.setTextColor(csl);
        noButton.setTextColor(csl);

        // The confirm label follows the status: DOWNLOADED shows install, INSTALLED shows open,
        // and any other status gets a label from DialogUtil by offer type. Each case gives the
        // same StartDownloadClickListener the row's holder.
        String status = offer.getStatus();
        if ("DOWNLOADED".equalsIgnoreCase(status)) {
            yesButton.setText("安装");
            yesButton.setOnClickListener(new StartDownloadClickListener(this, holder));
        } else if ("INSTALLED".equalsIgnoreCase(status)) {
            yesButton.setText("打开");
            yesButton.setOnClickListener(new StartDownloadClickListener(this, holder));
        } else {
            DialogUtil.setActionLabel(offer.getType(), yesButton);
            yesButton.setOnClickListener(new StartDownloadClickListener(this, holder));
        }
        

        noButton.setOnClickListener(new DismissClickListener(this));

        OfferAdapter.loadOfferIcon(offer.getIconUrl(), icon, false, this);
        Display display = this.getWindowManager().getDefaultDisplay();
        int screenwidth = display.getWidth();
        // Width is in raw pixels, 30 less than the display width; height wraps the content.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(screenwidth - 30, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout, llParams);
        dialog.show();
    }
    /**
     * Starts one page load. Without network it reports code -2 straight to onLoadResult, so the
     * error view appears at once and lastResultCode keeps its value.
     */
    void loadOffers(boolean showTitle) {
        if (!AppUtils.isNetworkAvailable(this)) {
            onLoadResult(null, false, -2, "");
            return;
        }
        String url = ServerConfig.baseUrl + "a/r/sw.action";
        // Sandbox mode and test devices use the test endpoint instead of the regular one.
        if (AppUtils.isSandboxMode(this) || AppUtils.isTestDevice(this)) {
            url = ServerConfig.baseUrl + "a/t/testsw.action";
        }
        // Only the first load, from onCreate, passes the title view to the task; later page loads
        // pass null.
        if (showTitle) {
            loadTask = new OfferLoadTask(this, titleTextView, url, lastResultCode);
        } else {
            loadTask = new OfferLoadTask(this, null, url, lastResultCode);
        }
        if (loadTask != null) {
            loadTask.setCallback(this);
            loadTask.execute();
        }
    }

    /**
     * Rewrites the points label and refreshes the sign-in list. Once that list is empty, it is
     * hidden and the no-sign-in message shows. initViews must have set scoreTextView first.
     */
    static void refreshScore(Context context) {
        int score = AdManager.getPoints(context);
        scoreTextView.setText("" + score);
        if (signAdapter != null) {
            signAdapter.notifyDataSetChanged();
            if (signAdapter.isEmpty()) {
                signListView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorTextView.setText("没有可签到的软件");
            }
        }
    }

    /**
     * Starts a ScoreUploadThread for the packages kept in OfferDatabase, only when there is at
     * least one.
     */
    private void startPendingDownloads(Context context) {
        ArrayList packages = OfferDatabase.getPackages(context);
        int size = packages.size();
        if (size > 0) {
            Thread t = new ScoreUploadThread(context, packages, false);
            t.start();
        }
    }




    /**
     * Creates the single title-less dialog used for offer details; its background depends on the
     * channel code.
     */
    private void setupDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        String channelCode = AppUtils.getChannelCode(this);
        System.out.println(channelCode.indexOf("1,5"));
        // The alternative background is chosen when the channel code occurs as text inside "1,5",
        // for example "1" or "5". Other codes get the default background.
        if ("1,5".indexOf(channelCode) != -1) {
            dialog.getWindow().setBackgroundDrawable(DrawableLoader.loadDrawable(this, "winad_offer_dialog_bg0.9.png"));

        } else {
            dialog.getWindow().setBackgroundDrawable(DrawableLoader.loadDrawable(this, "winad_offer_dialog_bg.9.png"));

        }

    }

    /**
     * Must run after rootView is inflated and unit is set, since the header texts use the unit.
     * The header stays hidden until the first load result arrives.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Hidden until onLoadResult receives its first result, whether or not that result is a
        // list.
        headView = (LinearLayout) rootView.findViewWithTag("headview");
        headView.setVisibility(View.GONE);
        View headLayout = headView.findViewWithTag("headlayout");
        headLayout.setBackgroundDrawable(DrawableLoader.loadDrawable(this, "winad_offer_head_bg.png"));
        View changeLayout = headView.findViewWithTag("changelayout");
        // Near-opaque light gray, shared by the tab strip and the progress and error areas.
        int col = 0xf3f3f3f3;
        changeLayout.setBackgroundColor(col);
        downloadButton = (Button) headView.findViewWithTag("offer_download_btn");
        signButton = (Button) headView.findViewWithTag("offer_signin_btn");
        Drawable leftNormal = DrawableLoader.loadDrawable(this, "choose_left_normal.9.png");
        Drawable leftPressed = DrawableLoader.loadDrawable(this, "choose_left_press.9.png");
        Drawable leftDisabled = DrawableLoader.loadDrawable(this, "choose_left_press.9.png");
        Drawable rightNormal = DrawableLoader.loadDrawable(this, "choose_right_normal.9.png");
        Drawable rightPressed = DrawableLoader.loadDrawable(this, "choose_right_press.9.png");
        Drawable rightDisabled = DrawableLoader.loadDrawable(this, "choose_right_press.9.png");
        Drawable[] left = {leftNormal, leftPressed, leftDisabled};
        Drawable[] right = {rightNormal, rightPressed, rightDisabled};
        downloadButton.setBackgroundDrawable(ButtonDrawables.createStateDrawable(left));
        signButton.setBackgroundDrawable(ButtonDrawables.createStateDrawable(right));
        int black = 0xff000000;
        int white = 0xffffffff;
        ColorStateList csl = ButtonDrawables.createTextColors(black, white, white, white);
        downloadButton.setTextColor(csl);
        signButton.setTextColor(csl);

        downloadButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        // The download tab starts selected, so its button starts disabled.
        downloadButton.setEnabled(false);

        backButton = (Button) headView.findViewWithTag("offer_back_btn");//关闭按钮
        backButton.setOnClickListener(this);
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextSize(12);
        backButton.setText("返回");
        backButton.setBackgroundDrawable(ButtonDrawables.createDefaultDrawable());


        titleTextView = (TextView) headView.findViewWithTag("winad_title_TextView");
        scoreTextView = (TextView) headView.findViewWithTag("winad_userScore_TextView");
        titleTextView.setText("赚取" + unit);
        scoreTextView.setText("" + AdManager.getPoints(this));
        Drawable icon = DrawableLoader.loadDrawable(this, "winad_offer_coin.png");
        scoreTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        TextView myscoreTextView = (TextView) headView.findViewWithTag("winad_myScorelabe_TextView");
        myscoreTextView.setText("我的" + unit);
        // When this stored flag is set, the points label and value turn INVISIBLE and keep their
        // space in the header.
        boolean isReviewMode = AppUtils.readFlag(this, "UserId", "ButtonStatus");
        if (isReviewMode) {
            myscoreTextView.setVisibility(View.INVISIBLE);
            scoreTextView.setVisibility(View.INVISIBLE);
            scoreTextView.setVisibility(View.INVISIBLE);
        }
        progressLayout = (LinearLayout) rootView.findViewWithTag("winad_progressBar_Layout");
        errorLayout = (LinearLayout) rootView.findViewWithTag("winad_errorNotice_Layout");
        errorTextView = (TextView) rootView.findViewWithTag("winad_errorNotice_TextView");
        progressLayout.setBackgroundColor(col);
        errorLayout.setBackgroundColor(col);
        errorTextView.setBackgroundColor(col);
        adListView = (ListView) rootView.findViewWithTag("winad_adListView");
        signListView = (ListView) rootView.findViewWithTag("winad_adListView_sign");
        Drawable rowNormal = DrawableLoader.loadDrawable(this, "winad_offer_list_normal.9.png");
        Drawable rowPressed = DrawableLoader.loadDrawable(this, "winad_offer_list_select.9.png");
        Drawable rowDisabled = DrawableLoader.loadDrawable(this, "winad_offer_list_select.9.png");
        Drawable[] rowStates = {rowNormal, rowPressed, rowDisabled};
        adListView.setSelector(ButtonDrawables.createStateDrawable(rowStates));
        signListView.setSelector(ButtonDrawables.createStateDrawable(rowStates));
        // The footer carries the load-more progress and text, the introduce button and the ads
        // label. Adding it to the list makes the list's total count one more than the adapter's.
        XmlResourceParser footParser = DrawableLoader.loadLayout(this,"winad_offers_listview_loading.xml");
        LinearLayout footLayout = (LinearLayout) inflater.inflate(footParser, null);
        footTextView = (TextView) footLayout.findViewWithTag("winad_footview_TextView");
        footProgress = (ProgressBar) footLayout.findViewWithTag("winad_footview_ProgressBar");
        View feedlayout = footLayout.findViewWithTag("feedbacklayout");
        feedlayout.setBackgroundDrawable(DrawableLoader.loadDrawable(this, "winad_offer_feedback_bg.9.png"));
         feedbackButton = (Button) footLayout.findViewWithTag("feedbackbtn");
        // The feedback button is hidden, and a click on it does nothing in onClick.
        feedbackButton.setVisibility(View.GONE);
       feedbackButton.setText("软件签到");
       feedbackButton.setOnClickListener(this);


        introduceButton = (Button) footLayout.findViewWithTag("winad_introduce_btn");
        introduceButton.setVisibility(View.VISIBLE);
        introduceButton.setText(unit + "赠送说明");
        introduceButton.setOnClickListener(this);

        adsTextView = (TextView) footLayout.findViewWithTag("webwinad");
        adsTextView.setVisibility(View.VISIBLE);
        adsTextView.setText("Ads by Northwind");
        adsTextView.setOnClickListener(this);

        loadingLayout = (LinearLayout) footLayout.findViewWithTag("winad_loading_layout");

        adListView.addFooterView(footLayout);
        // Scrolling drives paging through onScroll, and row taps open the download dialog through
        // onItemClick.
        adListView.setOnScrollListener(this);
        adListView.setOnItemClickListener(this);
        signListView.setOnItemClickListener(this);
        // Sign-in rows end up handled by SignItemClickListener, which replaces the activity set as
        // listener on the line before.
        signListView.setOnItemClickListener(new SignItemClickListener(this));
        // One full turn about the image center every 1500 ms, linear and endless, used as the
        // loading spinner.
        loadingAnimation = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1500);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        // If the asset can't be read, createLoadingImage has already assigned an empty ImageView,
        // so the view below is still added but never animated.
        try {
            loadingImage = createLoadingImage();
            loadingImage.startAnimation(loadingAnimation);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        progressLayout.setGravity(Gravity.CENTER);
        // The spinner is 30 dp square, centered in the progress area.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(toPixels(this, 30), toPixels(this, 30));
        imgParams.gravity = Gravity.CENTER;
        progressLayout.addView(loadingImage, imgParams);
    }

    /**
     * Assigns the field before loading the asset, so a failed read still leaves an empty view for
     * initViews to add.
     */
    private ImageView createLoadingImage() throws IOException {//加载图片
        loadingImage = new ImageView(this);
        BitmapDrawable bmpDrawable = loadAsset("winad_loading.png");
        loadingImage.setBackgroundDrawable(bmpDrawable);
        loadingImage.setVisibility(View.VISIBLE);
        return loadingImage;
    }

    /**
     * Unregisters at most once: the field is nulled, so a second call does nothing.
     */
    public void unregisterPackageReceiver(Context context) {//注销接收者
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    /**
     * Handles each load outcome. A list result, with duplicates removed, is appended to offers. An
     * empty remainder shows the all-installed or no-network message when nothing is listed yet,
     * and otherwise ends paging in the footer. A result that is not a list shows an error, or just
     * ends paging if offers are already listed.
     */
    @Override
    public void onLoadResult(Object result, boolean cached, int resultCode, String remark) {
        loadTask = null;
        if (resultCode > -2)
            lastResultCode = resultCode;
        if (result instanceof List) {
            ArrayList list = (ArrayList) result;
            // The first list result swaps the spinner for the header and list and binds the
            // adapter to the static offers list; later pages reuse it.
            if (adapter == null) {
                progressLayout.setVisibility(View.GONE);
                loadingImage.clearAnimation();
                errorLayout.setVisibility(View.GONE);
                headView.setVisibility(View.VISIBLE);
                adListView.setVisibility(View.VISIBLE);
                adapter = new OfferAdapter(this, offers);
                adapter.setListener(this);
                adListView.setAdapter(adapter);
            }
            // Package names installed on the device, used to drop offers that are already
            // installed.
            ArrayList installed = AppUtils.getPackageList(this);
            // Drops offers already listed, or whose package is installed; the index steps back
            // after each removal.
            for (int i = 0; i < list.size(); i++) {
                Offer offer = (Offer) list.get(i);
                if (offers.contains(offer) || installed.contains(offer.getPackageName())) {
                    list.remove(i);
                    i--;
                }
            }
            // Also drops offers whose package matches a listed offer, once per offer, stepping i
            // back.
            for (int i = 0; i < list.size(); i++) {
                Offer offer = (Offer) list.get(i);
                for (int j = 0; j < offers.size(); j++) {
                    Offer o = (Offer) offers.get(j);
                    // Example: offers holds an entry with package p, and list is [x(p), y(q)]. x
                    // is removed, i goes back to 0, and y is kept.
                    if (o.getPackageName().equals(offer.getPackageName())) {
                        list.remove(i);
                        i--;
                        break;
                    }
                }
            }
           // Nothing new remains. With nothing listed so far, show a full-screen message;
           // otherwise only end the paging in the footer.
           if (list.size() <= 0) {
             if (adapter != null && adapter.getCount() == 0) {
                    progressLayout.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);
                    loadingImage.clearAnimation();
                    adListView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // An empty first page with network means every offer is installed. Without
                    // network it shows the connection message and a dialog.
                    if (AppUtils.isNetworkAvailable(this)) {
                        errorTextView.setText("    亲，您太厉害了！应用都被您安装完了，我们会及时更新应用列表，多谢您的支持！");
                    } else {
                        errorTextView.setText("网络连接失败，请尝试连接网络");
                        AppUtils.showDialog(this, "提示", "网络连接失败，请尝试连接网络", false);
                    }
                } 
                else{
                    // Hiding footProgress also stops onScroll from asking for more pages.
                    loadingLayout.setVisibility(View.GONE);
                    footProgress.setVisibility(View.GONE);
                    footTextView.setText("已到达末尾");
                }
            }  else {
                // New offers are appended to the shared list that the adapter reads from.
                offers.addAll(list);
                 adapter.notifyDataSetChanged();
                  // When the task flags the result as cached, the new offers are also saved to
                  // OfferDatabase, passing -2, and reported through StatsReporter.
                  if (cached) {
                    OfferDatabase.saveAdInfoList(this, list, -2);
                    StatsReporter.reportOffers(this, list);
                }
                // Code -1 marks the last page: the footer switches to its end text and paging
                // stops.
                if (resultCode == -1) {
                    footProgress.setVisibility(View.GONE);
                   footTextView.setText("已到达末尾");
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // No list and nothing shown yet: the header and error area replace the spinner and the
            // list.
            if (adapter == null) {
                headView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                adListView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // Remark 400004 gets the all-installed message with no retry. Any other failure
                // shows a tappable retry text, or a no-network text when offline.
                if (remark.equals("400004")) {
                    loadingImage.clearAnimation();
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText("    亲，您太厉害了！应用都被您安装完了，我们会及时更新应用列表，多谢您的支持！");
                } else {
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText("点击重新加载列表");

                    if (!AppUtils.isNetworkAvailable(this)){
                        errorTextView.setText("无网络，请连接后重试");}
                    errorTextView.setTextColor(Color.BLACK);
                    errorTextView.setTextSize(16);
                    // RetryClickListener lets the user start the load again from the error text.
                    errorTextView.setOnClickListener(new RetryClickListener(this));
                }
            } else {
                // A failed later page just ends paging and leaves the listed offers in place.
                footProgress.setVisibility(View.GONE);
                 footTextView.setText("已到达末尾");
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Records a finished download. It writes a newline-separated record of device id, offer type,
     * SDK version and app version, keyed by the offer id, and reports a download event. It then
     * marks the matching offer DOWNLOADED, shows a toast and saves that status in OfferDatabase.
     */
    @Override
    public void downLoadCompleted(String url, ServerResponse result) {
        String uid = AppUtils.getDeviceId(this);
        String type = OfferType.OFFER.getValue();
        String sdkVersion = "7.14.02.12";
        String appVersion = AppUtils.getAppVersion(this);
        String content = uid + "\n" + type + "\n" + sdkVersion + "\n" + appVersion;
        AppUtils.writeDownloadRecord(result.getFirst(), content, false);
         StatsReporter.report(OffersActivity.this, url, result.getFirst(), "d", OfferType.OFFER.getValue(), null, null);
        int size = offers.size();
        for (int i = 0; i < size; i++) {
            Offer offer = (Offer) offers.get(i);
             // Only the first offer whose id equals result.getFirst() is updated.
             if (result.getFirst().equals(offer.getId())) {
                offer.setStatus("DOWNLOADED");
                String requiredSeconds = offer.getRequiredSeconds();
                boolean isTimer = Integer.parseInt(requiredSeconds) > 0;


               if (isTimer) {//计时
                   String.format("请安装并使用%s秒以获得%s,重复安装不会获得%s", offer.getRequiredSeconds(), unit, unit);
                } else {//计次
                   String.format("请安装并使用以获得%s,重复安装不会获得%s", unit, unit);
                }
               String hint=offer.getHint();
                // The toast shows the offer hint, or the default instruction text when the hint is
                // blank.
                Toast.makeText(this, StringUtils.isBlank(hint)?"安装成功—>应用自动打开—>获取积分":hint, Toast.LENGTH_LONG).show();
                break;
            }

        }

        // The stored status is updated even when no listed offer matched the id.
        OfferDatabase.updateAdStatus(this, result.getFirst(), "DOWNLOADED");
           if (adapter != null)
            adapter.notifyDataSetChanged();


    }

    /**
     * A failed download changes neither the offers nor the views.
     */
    @Override
    public void downLoadFalse() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
           }

    /**
     * Dispatches on the view's tag. The two tab buttons switch between the offer list and the
     * sign-in list, each disabling its own button. The ads label and the introduce button open
     * activities, and any failure to start them is ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        Intent intent = null;
        if (tag.toString().equals("offer_back_btn")) {
             finish();
        } else if (tag.toString().equals("feedbackbtn")) {
            // the feedback button has no action
        } else if (tag.toString().equals("webwinad")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://northwind.example"));
             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else if (tag.toString().equals("winad_introduce_btn")) {
            intent = new Intent(this, FeedBackInfo.class);
        } else if (tag.toString().equals("offer_download_btn")) {//显示下载页面
            // Download tab: shows the offer list, or the no-download message when offers is empty.
            downloadButton.setEnabled(false);
            signButton.setEnabled(true);
            signListView.setVisibility(View.GONE);
            if (!offers.isEmpty()) {
                adListView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                errorTextView.setText("没有可下载的软件");
            }
        } else if (tag.toString().equals("offer_signin_btn")) {//显示签到页面
         downloadButton.setEnabled(true);
            signButton.setEnabled(false);
            adListView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            // Sign-in tab: entries are read again from OfferDatabase on each switch and bound to a
            // new static adapter, which refreshScore later refreshes.
            signOffers.clear();
            signOffers = OfferDatabase.getSignInList(this);
            if (signOffers.isEmpty()) {
                signListView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorTextView.setText("没有可签到的软件");
            } else {
                signListView.setVisibility(View.VISIBLE);
                signAdapter = new OfferListAdapter(this, signOffers);
                signListView.setAdapter(signAdapter);
            }
        }
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Order matters: the dialog exists before any row tap, and rootView is inflated and unit read
     * before initViews. The views also exist before the first load can report back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
        setupDialog();
             XmlResourceParser parser = DrawableLoader.loadLayout(this, "winad_offers_activity.xml");
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(parser, null);
        setContentView(rootView);
        IntentFilter filter = new IntentFilter();//注册广播事件的接收者 用于监听安装
        // Package add and remove broadcasts carry a package: URI, so the filter needs that scheme
        // to match them. The receiver is unregistered in onDestroy.
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
         packageReceiver = new PackageInstallReceiver(this);//广播事件的接收者
        registerReceiver(packageReceiver, filter);
        unit = AdManager.getUnit(this);
        initViews();
        // Drops stored sign-in entries and offer records for packages that are no longer
        // installed, before the first load.
        OfferDatabase.removeSignInNotIn(this, AppUtils.getPackageList(this));
        OfferDatabase.removeNotInstalledAds(this, AppUtils.getPackageList(this));
        loadOffers(true);
        // BootCheckThread runs alongside the first load.
        Thread t = new BootCheckThread(this);
        t.start();
        startPendingDownloads(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static adapter and list makes the next OffersActivity rebuild them from its
        // own first load.
        unregisterPackageReceiver(this);
        adapter = null;
        offers.clear();
         finish();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {

        if (adapter != null && pos < adapter.getCount()) {
            // Footer clicks also reach here; they open no dialog.
            OfferViewHolder holder = adapter.findHolder(pos);
            Offer offer = adapter.getItem(pos);
             // Reports the click with the offer's category and id, then opens the dialog for that
             // row's holder.
             StatsReporter.report(this,offer.getCategory(),offer.getId(),2);
              showDownloadDialog(holder, offer);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when the last item, counting the footer, is visible, the footer
        // progress still shows, no task runs and the adapter exists. Example: first 5 plus 6
        // visible equals a total of 11.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (footProgress.getVisibility() == View.VISIBLE) && (loadTask == null) && (adapter != null)) {
            loadOffers(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
