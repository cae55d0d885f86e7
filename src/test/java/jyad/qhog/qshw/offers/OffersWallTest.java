package jyad.qhog.qshw.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortazo.fujin.AppTestBase;
import com.dortazo.fujin.MainActivity;
import com.dortazo.fujin.R;
import com.dortazo.fujin.conversion.WallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/** What the offers wall does, opened from WallActivity against the stand-in offers server. */
public class OffersWallTest extends AppTestBase {

    /**
     * The package of the first offer the server lists; that offer is worth 50 points.
     */
    private static final String NOTEBOOK = "com.example.offers.notebook";
    private OffersActivity wall;

    /** A fresh wall, and a device of its own: the server credits each offer once per device. */
    @Before
    public void freshWall() throws Exception {
        // adapter and offers are static and outlive any activity, so they are cleared to keep an
        // earlier test's rows out.
        OffersActivity.adapter = null;
        OffersActivity.offers.clear();
        Field helper = OfferDatabase.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((OfferDbHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        // A new ANDROID_ID for every test, so credits given in one test do not block the next.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device" + System.nanoTime());
    }

    /** Waits for the wall's worker threads (reports, uploads, alarm checks), so none reaches the next test. */
    @After
    public void joinWorkers() throws InterruptedException {
        // Only threads whose class is declared in the offers package are joined. Each wait is
        // capped at 20 s, so a stuck worker cannot hang the run.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith("jyad.qhog.qshw.offers.")) {
                t.join(20000);
            }
        }
    }

    /** WallActivity starts the wall; returns once its first page is listed (or it failed). */
    private OffersActivity openWall() throws Exception {
        WallActivity host = Robolectric.buildActivity(WallActivity.class).setup().get();
        // The wall is built from the intent WallActivity actually started, so it gets the same
        // extras.
        wall = Robolectric.buildActivity(OffersActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A visible error layout means the first load failed; either outcome ends the wait.
        idleUntil(() -> OffersActivity.adapter != null || OffersActivity.errorLayout.getVisibility() == View.VISIBLE);
        return wall;
    }

    private View find(String tag) {
        return wall.getWindow().getDecorView().findViewWithTag(tag);
    }

    private ListView list() {
        return (ListView) find("winad_adListView");
    }

    private static String text(View parent, String tag) {
        return ((TextView) parent.findViewWithTag(tag)).getText().toString();
    }

    private void downloadFirstOffer() throws Exception {
        // External storage is marked mounted before every download tap in these tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        list().getChildAt(0).findViewWithTag("offer_adDownloadBtn").performClick();
        idleUntil(() -> "DOWNLOADED".equals(OffersActivity.adapter.getItem(0).getStatus()));
    }

    private void installFirstOffer() throws Exception {
        downloadFirstOffer();
        // Only a package-added broadcast for the downloaded package gives the credit.
        wall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NOTEBOOK)));
        idleUntil(() -> AdManager.getPoints(wall) == 50);
    }

    private static void addLauncher(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(pm).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        // The resolve info is registered for exactly MAIN + LAUNCHER + package, so a launch lookup
        // for pkg finds pkg.Main.
        shadowOf(pm).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
    }

    @Test
    public void wallOpensFromWallActivityWithTheServersRows() throws Exception {
        openWall();
        assertEquals("赚取积分", ((TextView) find("winad_title_TextView")).getText().toString());
        // The first page holds three rows; position 3 is the footer, which later tests use.
        assertEquals(3, OffersActivity.adapter.getCount());
        idleUntil(() -> list().getChildCount() > 0);
        View row = list().getChildAt(0);
        assertEquals("记账本", text(row, "offer_adName_TextView"));
        assertEquals("赚取50积分", text(row, "offer_freeDownload_TextView"));
        assertEquals("免费安装", text(row, "offer_adDownloadBtn"));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheEnd() throws Exception {
        openWall();
        // The footer is fetched before scrolling, so its text can be watched until the last page
        // is reached.
        TextView foot = (TextView) list().getAdapter().getView(3, null, list()).findViewWithTag("winad_footview_TextView");
        list().setSelection(3);
        idleUntil(() -> "已到达末尾".equals(foot.getText().toString()));
        assertTrue(foot.isShown());
        // The second page adds two offers: 3 + 2 = 5.
        assertEquals(5, OffersActivity.adapter.getCount());
        assertEquals("计步器", OffersActivity.adapter.getItem(4).getName());
    }

    @Test
    public void failedLoadOffersARetryThatReloads() throws Exception {
        String base = ServerConfig.baseUrl;
        // Adding "down/" makes the list request fail. The finally block restores the base even if
        // openWall throws, so later tests reach the working server.
        ServerConfig.baseUrl = base + "down/";
        try {
            openWall();
        } finally {
            ServerConfig.baseUrl = base;
        }
        TextView notice = (TextView) find("winad_errorNotice_TextView");
        assertEquals("点击重新加载列表", notice.getText().toString());
        notice.performClick();
        idleUntil(() -> OffersActivity.adapter != null);
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, find("winad_errorNotice_Layout").getVisibility());
    }

    @Test
    public void offerDialogShowsTheOfferAndItsYesTapsTheRow() throws Exception {
        openWall();
        idleUntil(() -> list().getChildCount() > 1);
        // Tapping the footer opens no dialog.
        list().performItemClick(list().getAdapter().getView(3, null, list()), 3, 3);
        assertNull(ShadowDialog.getLatestDialog());
        list().performItemClick(list().getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(android.R.id.content);
        assertTrue(dialog.isShowing());
        assertEquals("天气通", text(content, "dialog_appname"));
        assertEquals("一周天气和空气质量", text(content, "dialog_abstruct"));
        assertEquals("安装并打开天气通即可获得30积分", text(content, "dialog_detail"));
        assertEquals("免费安装", text(content, "dialog_downLoad"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The dialog's button closes the dialog and starts the same download as the row button.
        content.findViewWithTag("dialog_downLoad").performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> "DOWNLOADED".equals(OffersActivity.adapter.getItem(1).getStatus()));
    }

    @Test
    public void downloadEndsDownloaded() throws Exception {
        openWall();
        downloadFirstOffer();
        // The package file is cached under the offer id, 1001.
        assertTrue(AppUtils.getCacheFile("1001.apk").length() > 0);
        assertNotNull(OfferDatabase.getDownloadedAd(wall, NOTEBOOK));
        idleUntil(() -> list().getChildAt(0).findViewWithTag("offer_adInstallBtn").getVisibility() == View.VISIBLE);
        assertEquals("安装", text(list().getChildAt(0), "offer_adInstallBtn"));
    }

    @Test
    public void packageAddedForADownloadedOfferCreditsItsPoints() throws Exception {
        openWall();
        installFirstOffer();
        assertEquals("INSTALLED", OffersActivity.adapter.getItem(0).getStatus());
        assertEquals("50", ((TextView) find("winad_userScore_TextView")).getText().toString());
        idleUntil(() -> "恭喜您成功获取50积分!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(NOTEBOOK, OfferDatabase.getSignInList(wall).get(0).getPackageName());
        assertEquals(NOTEBOOK, OfferDatabase.getAlarms(wall).get(0).packName);
        // Once credited, the offer is no longer returned as downloaded.
        assertEquals(null, OfferDatabase.getDownloadedAd(wall, NOTEBOOK));
        // the credited offer's reminder is armed at once, with no boot
        joinWorkers();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) wall.getSystemService(Context.ALARM_SERVICE));
        assertEquals(NOTEBOOK, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("packName"));
    }

    @Test
    public void webOfferOpensItsPageAndCreditsPoints() throws Exception {
        openWall();
        // Scrolling to the footer loads the second page. Its web offer sits at position 3 of 5.
        list().setSelection(3);
        idleUntil(() -> OffersActivity.adapter.getCount() == 5);
        View row = list().getAdapter().getView(3, null, list());
        assertEquals("打开网页", text(row, "offer_adDownloadBtn"));
        row.findViewWithTag("offer_adDownloadBtn").performClick();
        // Tapping a web offer credits 10 points and opens the offer's page.
        idleUntil(() -> AdManager.getPoints(wall) == 10);
        Intent page = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://wall.offers.example/page/1004.html", page.getDataString());
    }

    @Test
    public void reinstallAndASecondWebTapAddNoPoints() throws Exception {
        openWall();
        installFirstOffer();
        // The app was removed: 打开 finds no app but its package file, so it can be installed again.
        list().getChildAt(0).findViewWithTag("offer_adDownloadBtn").performClick();
        assertEquals("DOWNLOADED", OffersActivity.adapter.getItem(0).getStatus());
        // The toast count is taken before the broadcast, so the wait ends on a new toast rather
        // than an old one.
        int toasts = ShadowToast.shownToastCount();
        wall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NOTEBOOK)));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("记账本已为您加过积分", ShadowToast.getTextOfLatestToast());
        // The points stay at 50: a package is credited only once.
        assertEquals(50, AdManager.getPoints(wall));
        list().setSelection(3);
        idleUntil(() -> OffersActivity.adapter.getCount() == 5);
        View web = list().getAdapter().getView(3, null, list()).findViewWithTag("offer_adDownloadBtn");
        web.performClick();
        // 50 for the install + 10 for the web offer = 60.
        idleUntil(() -> AdManager.getPoints(wall) == 60);
        // A second tap on the same web offer brings only the already-credited toast; the points
        // stay at 60.
        int toasts2 = ShadowToast.shownToastCount();
        web.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts2);
        assertEquals("旅行指南已为您加过积分", ShadowToast.getTextOfLatestToast());
        assertEquals(60, AdManager.getPoints(wall));
    }

    @Test
    public void installTapStartsTheInstallerOnTheDownload() throws Exception {
        openWall();
        downloadFirstOffer();
        String apk = AppUtils.getCacheFile("1001.apk").getAbsolutePath();
        idleUntil(() -> list().getChildAt(0).findViewWithTag("offer_adInstallBtn").getVisibility() == View.VISIBLE);
        list().getChildAt(0).findViewWithTag("offer_adInstallBtn").performClick();
        Intent install = shadowOf(wall).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
    }

    @Test
    public void redownloadBroadcastEndsDownloaded() throws Exception {
        openWall();
        String app = wall.getPackageName();
        // setPackage keeps the broadcast inside this app. The download is for offer 1001 and ends
        // up stored under that offer's package.
        wall.sendBroadcast(new Intent("android.intent.action.offers.REDOWNLOAD").setPackage(app)
                .putExtra("pkName", app).putExtra("Ad_id", "1001").putExtra("appName", "记账本")
                .putExtra("url", OffersActivity.adapter.getItem(0).getDownloadUrl()));
        idleUntil(() -> "DOWNLOADED".equals(OffersActivity.adapter.getItem(0).getStatus()));
        assertTrue(AppUtils.getCacheFile("1001.apk").length() > 0);
        assertNotNull(OfferDatabase.getDownloadedAd(wall, NOTEBOOK));
    }

    @Test
    public void bootArmsTheReminderAndItsAlarmNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Offer offer = new Offer();
        offer.setPackageName(NOTEBOOK);
        offer.setShowNum("3");
        offer.setShowTime("1");
        offer.setWaitTime("30");
        OfferDatabase.saveAlarm(app, offer);
        // The reminder is only useful for a package that has a launcher entry.
        addLauncher(NOTEBOOK);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        // The first alarm must lie more than 29 minutes ahead, one minute less than the 30 set as
        // the wait time.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 29 * 60000L);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        idleUntil(() -> notes.size() == 1);
        Notification note = notes.getAllNotifications().get(0);
        assertEquals(NOTEBOOK, shadowOf(note.contentIntent).getSavedIntent().getPackage());
        assertTrue(shadowOf(note).getContentText().toString().startsWith("打开"));
        // The notification is removed again without any tap, and the alarm's alreadyShow becomes
        // "1".
        idleUntil(() -> notes.size() == 0);
        assertEquals("1", OfferDatabase.getAlarms(app).get(0).alreadyShow);
    }

    @Test
    public void openingTheWallUploadsStoredCreditsAndClearsThem() throws Exception {
        OfferRecord record = new OfferRecord();
        record.setFirst(NOTEBOOK);
        record.setSecond("记账本");
        // The time is stored as a decimal string of milliseconds.
        record.setThird("" + System.currentTimeMillis());
        OfferDatabase.insertPackage(RuntimeEnvironment.getApplication(), record);
        assertEquals(1, OfferDatabase.getPackages(RuntimeEnvironment.getApplication()).size());
        openWall();
        joinWorkers();
        // Opening the wall uploads the stored records and empties the table.
        assertTrue(OfferDatabase.getPackages(wall).isEmpty());
    }

    @Test
    public void openingAnInstalledOfferLaunchesIt() throws Exception {
        openWall();
        installFirstOffer();
        addLauncher(NOTEBOOK);
        // With a launcher registered, the row's button reads 打开, and tapping it launches the app.
        idleUntil(() -> "打开".equals(text(list().getChildAt(0), "offer_adDownloadBtn")));
        list().getChildAt(0).findViewWithTag("offer_adDownloadBtn").performClick();
        assertEquals(NOTEBOOK, shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void signInRowCanBeUsedOnceADayAndCreditsPoints() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        Offer offer = new Offer();
        offer.setId("1001");
        offer.setName("记账本");
        offer.setPackageName(NOTEBOOK);
        offer.setIconUrl("http://wall.offers.example/icon/1001.png");
        offer.setScore("50");
        offer.setBadgeText("50");
        offer.setRequiredSeconds("0");
        offer.setSignInNum(3);
        OfferDatabase.insertSignIn(app, offer);
        SQLiteDatabase db = OfferDatabase.getInstance(app).getWritableDb();
        // sign_in_table holds DES-encrypted values, so the time is encrypted the same way. Setting
        // it one day back allows a sign-in today.
        db.execSQL("UPDATE sign_in_table SET lastsignintime = ?",
                new Object[] { DesCipher.encrypt("" + (System.currentTimeMillis() - 86400000L), "offers_winad.db") });
        db.close();
        addLauncher(NOTEBOOK);
        openWall();
        find("offer_signin_btn").performClick();
        ListView signs = (ListView) find("winad_adListView_sign");
        idleUntil(() -> signs.getChildCount() == 1);
        View button = signs.getChildAt(0).findViewWithTag("offer_adDownloadBtn");
        assertTrue(button.isEnabled());
        signs.performItemClick(signs.getChildAt(0), 0, 0);
        assertEquals(NOTEBOOK, shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
        // A sign-in credits the offer's score of 50 and launches the app.
        assertEquals(50, AdManager.getPoints(wall));
        idleUntil(() -> !signs.getChildAt(0).findViewWithTag("offer_adDownloadBtn").isEnabled());
        // A second tap on the same day credits nothing, and the sign-in count stays at 1.
        signs.performItemClick(signs.getChildAt(0), 0, 0);
        assertEquals(50, AdManager.getPoints(wall));
        assertEquals(1, OfferDatabase.getSignInList(wall).get(0).getSignedInNum());
        // signed in on this day four years ago: the button is on again
        Calendar past = Calendar.getInstance();
        past.add(Calendar.YEAR, -4);
        // The same calendar day in another year must count as a different day.
        OffersActivity.signAdapter.getItem(0).setLastSignTime(past.getTimeInMillis());
        OffersActivity.signAdapter.notifyDataSetChanged();
        idleUntil(() -> signs.getChildAt(0).findViewWithTag("offer_adDownloadBtn").isEnabled());
    }

    @Test
    public void helpPageShowsTheServersText() throws Exception {
        openWall();
        list().getAdapter().getView(3, null, list()).findViewWithTag("winad_introduce_btn").performClick();
        FeedBackInfo help = Robolectric.buildActivity(FeedBackInfo.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        View screen = help.getWindow().getDecorView();
        idleUntil(() -> text(screen, "content_list").length() > 0);
        assertTrue(text(screen, "content_list").contains("\n2.每个应用只能获得一次安装积分\n"));
        assertEquals("积分赠送说明", text(screen, "winad_feedback_TextView"));
    }

    @Test
    public void wallActivityHandsThePointsBackInData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.mainGridView);
        // The grid's position 3 starts WallActivity.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent toWall = shadowOf(main).getNextStartedActivity();
        ActivityController<WallActivity> host = Robolectric.buildActivity(WallActivity.class, toWall).setup();
        // After points are added, pause and resume make WallActivity finish, with the total put in
        // "data" as a string.
        AdManager.addScore(host.get(), 70, 1, false, null, null, null);
        host.pause().resume();
        assertTrue(host.get().isFinishing());
        Intent result = shadowOf(host.get()).getResultIntent();
        assertEquals("70", result.getStringExtra("data"));
        shadowOf(main).receiveResult(toWall, Activity.RESULT_OK, result);
        assertEquals("积分：70", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onLoadResultDropsListedAndInstalledOffers() throws Exception {
        openWall();
        addLauncher("com.example.installed");
        int before = OffersActivity.adapter.getCount();
        ArrayList<Offer> page = new ArrayList<Offer>();
        String[][] rows = { { "1001", "com.example.other" }, { "9001", "com.example.offers.weather" },
                { "9002", "com.example.installed" }, { "9003", "com.example.new" }, { "9004", "com.example.new" },
                { "9005", "com.example.kept" }, { "9006", "com.example.new" } };
        for (String[] r : rows) {
            Offer o = new Offer();
            o.setId(r[0]);
            o.setPackageName(r[1]);
            page.add(o);
        }
        // Of the first five offers, 1001 (id already listed), the weather package (already listed)
        // and the installed package are dropped. 9003 and 9004 both stay although they share a
        // package: offers within one page are not checked against each other.
        wall.onLoadResult(new ArrayList<Offer>(page.subList(0, 5)), false, -1, "100000");
        assertEquals(before + 2, OffersActivity.adapter.getCount());
        assertEquals("9003", OffersActivity.adapter.getItem(before).getId());
        // two listed offers share com.example.new: only the new page's offer of it is dropped
        wall.onLoadResult(new ArrayList<Offer>(page.subList(5, 7)), false, -1, "100000");
        assertEquals(before + 3, OffersActivity.adapter.getCount());
        assertEquals("9005", OffersActivity.adapter.getItem(before + 2).getId());
    }
}
