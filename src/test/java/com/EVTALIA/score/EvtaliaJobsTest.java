package com.EVTALIA.score;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.InitTask;
import com.EVTALIA.insert.DownloadThread;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.util.AppInfo;
import com.dortazo.fujin.AppTestBase;
import com.dortazo.fujin.MainActivity;
import com.dortazo.fujin.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SDK's jobs, from the home screen's cells through the real classes to the ad network stand-in. */
public class EvtaliaJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private ScoreActivity wall;
    private ActivityController<ScoreActivity> wallController;

    @Before
    public void newDevice() {
        // each test is its own device (m) at the stand-in, so balances start at 0
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86" + System.nanoTime());
        // Downloads and app.set are written to external storage, which must report itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the static token makes home() wait for this test's own init instead of a value
        // left by an earlier test.
        AdManager.token = null;
    }

    @After
    public void stopWallTimer() {
        // its 50 × 3 s refresh would otherwise call back into a later test
        if (wall != null) {
            wall.timer.cancel();
        }
    }

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is set by init in the background. The home screen is not usable before it
        // exists.
        idleUntil(() -> AdManager.token != null);
        return main;
    }

    private static void cell(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.mainGridView)).performItemClick(null, position, position);
    }

    private ScoreActivity wall() throws Exception {
        MainActivity main = home();
        // Cell 4 opens the score wall, and cell 5 opens the interstitial.
        cell(main, 4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        // The wall is built from the intent home started, so it gets the same component and
        // extras.
        wallController = Robolectric.buildActivity(ScoreActivity.class, intent).setup();
        wall = wallController.get();
        ScoreListManager lists = ScoreListManager.getInstance();
        // Waits until each list is attached to its layout. The adapters are read only after that.
        idleUntil(() -> lists.listView != null && lists.listView.getParent() == lists.topAdLayout
                && lists.secondListView != null && lists.secondListView.getParent() == lists.bottomAdLayout);
        return wall;
    }

    /** 加载更多 sends its request 2 s after the click. */
    private static void waitForMore() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls the list to its footer (加载更多), as a user does before tapping it. */
    private static void toTheEnd(ListView list) {
        // The last position is the footer holding 加载更多.
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> titles(Adapter adapter) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            t.add(((ScoreItem) adapter.getItem(i)).getTitle());
        }
        return t;
    }

    private List<String> results() {
        List<String> r = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.EVTALIA.result".equals(i.getAction())) {
                // Recorded as "type/result": "2/0" is a cost that was refused.
                r.add(i.getIntExtra("type", -1) + "/" + i.getIntExtra("result", -1));
            }
        }
        return r;
    }

    @Test
    public void initStoresTheTokenAndTheAppid() throws Exception {
        home();
        assertFalse(AdManager.token.isEmpty());
        assertEquals(AdManager.token, new ScoreManager(app).readFiles());
        assertNotNull(new appidManager(app).readFiles());
        // Init writes app.set to external storage, and later downloads overwrite it with their
        // package name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "app.set").exists());
        assertNotNull(AdManager.getIns());

        // an init without a network keeps the stored token
        String token = AdManager.token;
        // Removing the active network makes init fail its request.
        offline();
        InitTask init = new InitTask(app, "a", null);
        init.execute(new String[] { AppInfo.INIT_URL });
        idleUntil(() -> init.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(token, AdManager.token);
        assertEquals(token, new ScoreManager(app).readFiles());
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void aDownloadInSeveralPartsSavesTheWholeFile() throws Exception {
        MainActivity main = home();
        // 24 KiB in 5 parts leaves a remainder of 1 byte
        String url = "http://p.adnetwork.example/apk/com.example.happyfarm.apk";
        File dir = new File(Environment.getExternalStorageDirectory(), "ZMADdownload");
        dir.mkdirs();
        ScoreItem offer = new ScoreItem();
        offer.setAppName("com.example.happyfarm");
        DownloadPanel panel = new DownloadPanel(main, offer);
        panel.getView();
        File apk = new File(dir, "parts.apk");
        // 24 KiB = 24576 bytes, and 24576 / 5 = 4915 per part. The last part takes the one
        // leftover byte.
        new PanelDownloadThread(panel, url, 5, apk.getPath()).start();
        idleUntil(() -> "下载完成".equals(panel.statusView.getText().toString()));
        // Stops the panel's poll so it cannot call back into a later test.
        panel.cancelPoll();
        assertEquals(24 * 1024, apk.length());

        File insertApk = new File(dir, "null.apk");
        new DownloadThread(new GetInsert(main), url, 5, insertApk.getPath()).start();
        // GetInsert reports completion by a toast ending in "!", while the panel uses its status
        // text.
        idleUntil(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24 * 1024, insertApk.length());
    }

    @Test
    public void interstitialTapOpensAWebOfferAndDownloadsAnApkOffer() throws Exception {
        MainActivity main = home();
        // the stand-in's first answer: a web offer
        cell(main, 5);
        idleUntil(() -> GetInsert.getIns().webView != null);
        GetInsert insert = GetInsert.getIns();
        assertNotNull(insert.webView.getParent());
        // The close icon is the web view's first child.
        assertSame(insert.closeIcon, insert.webView.getChildAt(0));
        // A touch down at (200, 200) counts as a tap on the ad.
        insert.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.example/ad/k301.html", opened.getDataString());
        // After the tap the interstitial removes itself from the screen.
        assertNull(insert.webView.getParent());

        // the second: an offer with an apk, downloaded on the tap and then installed
        WebView first = insert.webView;
        insert.create();
        idleUntil(() -> insert.webView != first);
        insert.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        assertNull(insert.webView.getParent());
        File apk = new File(Environment.getExternalStorageDirectory(), "ZMADdownload/com.example.starpuzzle.apk");
        idleUntil(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24 * 1024, apk.length());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void scoreWallShowsBothTabsAndMoreAppendsUntilNoneAreLeft() throws Exception {
        wall();
        ScoreListManager lists = ScoreListManager.getInstance();
        assertEquals(3, lists.adapter.getCount());
        assertEquals(3, lists.secondAdapter.getCount());
        ProgressItemViewHolder row = (ProgressItemViewHolder) lists.adapter.getView(0, null, lists.listView).getTag();
        assertEquals("星空拼图", row.getTitleView().getText().toString());
        assertEquals("30金币", row.getScoreView().getText().toString());
        ViewHolder hot = (ViewHolder) lists.secondAdapter.getView(0, null, lists.secondListView).getTag();
        assertEquals("记账本", hot.titleView.getText().toString());

        View more = ((ViewGroup) lists.footerView).getChildAt(0);
        more.performClick();
        waitForMore();
        // The second page adds 2 offers: 3 + 2 = 5.
        idleUntil(() -> lists.adapter.getCount() == 5);
        more.performClick();
        waitForMore();
        idleUntil(() -> "别划了,真没有了!".equals(ShadowToast.getTextOfLatestToast()));
        // The third request finds nothing. hasMore turns false and the count stays at 5.
        assertFalse(lists.hasMore);
        assertEquals(5, lists.adapter.getCount());

        // tab 2's 加载更多 (its footer holds the button and progressBar) appends tab 2's own offers
        View hotMore = ((ViewGroup) lists.progressBar.getParent()).getChildAt(0);
        toTheEnd(lists.secondListView);
        hotMore.performClick();
        waitForMore();
        idleUntil(() -> lists.secondAdapter.getCount() > 3);
        // Tab 2's second page adds one offer: 3 + 1 = 4.
        assertEquals(Arrays.asList("记账本", "美食菜谱", "象棋大师", "手电筒"), titles(lists.secondAdapter));
        toTheEnd(lists.secondListView);
        hotMore.performClick();
        waitForMore();
        idleUntil(() -> "没有更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, lists.secondAdapter.getCount());

        // tabs and back
        ViewGroup content = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(1, wall.pager.getCurrentItem());
        assertEquals(1, wall.currentPage);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(wall.isFinishing());
    }

    private int installReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            n += w.broadcastReceiver instanceof MyInstalledReceiver ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wallReleasesItsReceiverWhenStoppedAndItsTimerWhenDestroyed() throws Exception {
        wall();
        int open = installReceivers();
        wallController.pause().stop();
        // The wall registers two install receivers while started and drops both on stop.
        assertEquals(open - 2, installReceivers());
        wallController.restart().resume();
        assertEquals(open, installReceivers());
        wallController.pause().stop().destroy();
        assertEquals(open - 2, installReceivers());
        // The timer is cancelled on destroy, so scheduling on it throws.
        assertThrows(IllegalStateException.class, () -> wall.timer.schedule(new WaitTimerTask(wall), 1000));
    }

    @Test
    public void wallRefreshQueriesTheBalanceSilentlyAfterFiftyTicks() throws Exception {
        wall();
        List<Double> scores = new ArrayList<>();
        // scoreMagager is a static hook that receives every queried balance.
        ScoreManager.scoreMagager = scores::add;
        idleUntil(() -> wall.waitCount >= 1);
        wall.timer.cancel();
        wall.waitCount = 49;
        // Setting waitCount to 49 makes this run the 50th tick, without waiting 50 × 3 s = 150 s.
        wall.timerTask.run();
        idleUntil(() -> !scores.isEmpty());
        assertEquals(Arrays.asList(0.0), scores);
        // The query is silent: it sends no result broadcast.
        assertTrue(results().isEmpty());
    }

    @Test
    public void downloadingAnOfferEndsInAnInstallIntentAndReinstallMarksIt() throws Exception {
        wall();
        ScoreListManager lists = ScoreListManager.getInstance();
        ProgressItemViewHolder row = (ProgressItemViewHolder) lists.adapter.getView(1, null, lists.listView).getTag();
        ViewGroup area = row.getRowLayout();
        // In the row area, child 2 is the status text and child 4 is the reinstall button.
        TextView status = (TextView) area.getChildAt(2);
        area.performClick();
        idleUntil(() -> "下载完成".equals(status.getText().toString()));
        File apk = new File(Environment.getExternalStorageDirectory(), "ZMADdownload/com.example.happyfarm.apk");
        assertEquals(24 * 1024, apk.length());
        // app.set holds the package name of the latest download.
        assertEquals("com.example.happyfarm", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "app.set").toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        View reinstall = area.getChildAt(4);
        assertEquals(View.VISIBLE, reinstall.getVisibility());
        reinstall.performClick();
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
        // Reinstalling hides its button and shows the check view.
        assertEquals(View.GONE, reinstall.getVisibility());
        assertEquals(View.VISIBLE, row.getCheckView().getVisibility());
    }

    @Test
    public void aDownloadThatCannotGoOnGivesTheButtonBack() throws Exception {
        wall();
        ScoreListManager lists = ScoreListManager.getInstance();
        // an offer with no download address
        ScoreItem offer = new ScoreItem();
        offer.setUrl("");
        offer.setAppName("com.example.none");
        DownloadPanel broken = new DownloadPanel(wall, offer);
        broken.getView();
        broken.buttonContainer.performClick();
        // The button is unclickable while the download runs and is given back when the download
        // cannot go on.
        assertFalse(broken.buttonContainer.isClickable());
        idleUntil(() -> broken.buttonContainer.isClickable());

        // the network lost while a shown row downloads
        ViewGroup area = ((ProgressItemViewHolder) lists.listView.getChildAt(1).getTag()).getRowLayout();
        DownloadPanel panel = ((SdCardClickListener) shadowOf(area).getOnClickListener()).host;
        Drawable icon = panel.downloadIcon.getDrawable();
        offline();
        area.performClick();
        assertFalse(area.isClickable());
        // The icon changes once the failure is handled, and the row becomes clickable again.
        idleUntil(() -> panel.downloadIcon.getDrawable() != icon);
        assertTrue(area.isClickable());
    }

    @Test
    public void aRunningDownloadedOfferEarnsItsScore() throws Exception {
        wall();
        ScoreListManager lists = ScoreListManager.getInstance();
        ScoreItem offer = (ScoreItem) lists.adapter.getItem(0);
        ProgressItemViewHolder row = (ProgressItemViewHolder) lists.adapter.getView(0, null, lists.listView).getTag();
        ViewGroup area = row.getRowLayout();
        DownloadPanel panel = ((SdCardClickListener) shadowOf(area).getOnClickListener()).host;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Listing the offer's package as a running process lets the poll treat the app as opened.
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(offer.getAppName(), 1, null)));
        List<Double> scores = new ArrayList<>();
        ScoreManager.scoreMagager = scores::add;
        row.getCheckView().performClick();
        idleUntil(() -> "下载完成".equals(((TextView) area.getChildAt(2)).getText().toString()));
        // the poll finds the app running within 3 s
        idleUntil(() -> "Success!".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> panel.tickCount >= 1);
        panel.pollTimer.cancel();
        // the 50th tick of the wait timer queries the balance silently: the offer's score is credited
        panel.tickCount = 49;
        panel.refreshTask.run();
        idleUntil(() -> !scores.isEmpty());
        // The new device starts at 0, so the balance is the offer's 30 points.
        assertEquals(Arrays.asList(30.0), scores);
    }

    @Test
    public void scoreOperationsBroadcastTheirResultsAndQueryCallsBack() throws Exception {
        ScoreManager sm = new ScoreManager(app);
        sm.addScore(10);
        sm.costScore(4);
        sm.costScore(100);
        idleUntil(() -> results().size() == 3);
        // Type 1 is add and type 2 is cost; result 1 succeeded and 0 was refused. Cost 100 exceeds
        // the balance of 10 - 4 = 6.
        assertEquals(Arrays.asList("1/1", "2/1", "2/0"), results());
        sm.addScore(0);
        sm.costScore(-1);
        // Adding 0 and costing -1 fail at once with no request, so their broadcasts are there
        // without waiting.
        assertEquals(Arrays.asList("1/1", "2/1", "2/0", "1/0", "2/0"), results());
        List<Double> scores = new ArrayList<>();
        sm.queryScore(scores::add);
        idleUntil(() -> scores.size() == 1);
        sm.reSet();
        idleUntil(() -> results().size() == 6);
        // Type 0 is reset.
        assertEquals("0/1", results().get(5));
        sm.queryScore(scores::add);
        idleUntil(() -> scores.size() == 2);
        // The balance is 6 before the reset and 0 after it.
        assertEquals(Arrays.asList(6.0, 0.0), scores);
    }

    @Test
    public void packageAddedLaunchesTheNewPackage() throws Exception {
        home();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.recipes");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.recipes";
        info.activityInfo.name = "com.example.recipes.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.recipes")));
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.recipes", started.getComponent().getPackageName());
        // a package with no launcher starts nothing
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.service")));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
