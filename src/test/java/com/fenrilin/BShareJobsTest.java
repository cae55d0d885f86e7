package com.fenrilin;

import static com.fenrilin.core.PlatformType.EMAIL;
import static com.fenrilin.core.PlatformType.KAIXIN;
import static com.fenrilin.core.PlatformType.QQMB;
import static com.fenrilin.core.PlatformType.RENREN;
import static com.fenrilin.core.PlatformType.SINAMINIBLOG;
import static com.fenrilin.core.PlatformType.SMS;
import static com.fenrilin.core.PlatformType.SOHUMINIBLOG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortazo.fujin.MainActivity;
import com.dortazo.fujin.R;
import com.dortazo.fujin.base.Constants;
import com.dortazo.fujin.model.GridItemModel;
import com.fenrilin.activity.AuthorizationActivity;
import com.fenrilin.activity.MoreActivity;
import com.fenrilin.activity.ShareEditorActivity;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.BSTokenInfo;
import com.fenrilin.core.TokenInfo;
import com.fenrilin.utils.BSUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class BShareJobsTest extends ShareTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call consumes one started intent and returns null when there are none.
        return shadowOf(act.getApplication()).getNextStartedActivity();
    }

    /** The activity the manifest gives for an intent. */
    private String resolve(Intent i) {
        // Resolved through the manifest, so this fails if the screen is not declared there.
        return act.getPackageManager().resolveActivity(i, 0).activityInfo.name;
    }

    @Test
    public void homeCellOpensShareListAndRowSharesToItsPlatform() throws Exception {
        // Cleared so that this run has to produce a device id, which is then checked to be saved
        // and sent.
        ShareStatistic.deviceId = null;
        String token = token(act, SINAMINIBLOG);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView home = main.findViewById(R.id.mainGridView);
        int cell = 0;
        // The share cell is found by its text, not by a fixed position. Items that are not
        // GridItemModel are skipped. If no cell matches, getItem goes out of range and the test
        // fails.
        while (!(home.getAdapter().getItem(cell) instanceof GridItemModel) || !"分享".equals(((GridItemModel) home.getAdapter().getItem(cell)).getMsg())) {
            cell++;
        }
        // A null view is enough, because the click is handled by position.
        home.performItemClick(null, cell, cell);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.bs_share_button_list_view);
        // The share list shows seven platforms.
        assertEquals(7, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("微博一", ((TextView) row.findViewById(R.id.tv_bs_share_list_item)).getText().toString());
        list.performItemClick(row, 0, 0);
        // Picking a row closes the list.
        assertFalse(dialog.isShowing());
        // Waits for both handler events and for the statistic sent for the main site.
        idleUntil(() -> handler.events.size() == 2 && stat("sinaminiblog", Constants.mainWeb) != null);
        assertEquals(Arrays.asList("start SINAMINIBLOG", "complete SINAMINIBLOG true"), handler.events);
        Map<String, String> post = post(token);
        assertEquals("sinaminiblog", post.get("platform"));
        assertTrue(post.get("status").contains(main.getString(R.string.app_name)));
        // the device id is saved once and sent with the statistic
        String uuid = BSUtils.getSharedPreference(main).getString("uuid", null);
        assertNotNull(uuid);
        assertEquals(uuid, stat("sinaminiblog", Constants.mainWeb).get("di"));
        assertEquals("12", stat("sinaminiblog", Constants.mainWeb).get("type"));
    }

    @Test
    public void moreListAndMoreScreenShareToTheChosenPlatform() throws Exception {
        String token = token(act, RENREN);
        BSShareItem item = item(null, "from the more list");
        // the share list's more button opens the more list with the list set before
        bshare.showMoreList(Arrays.asList(RENREN, SMS), act, item, handler);
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        bshare.showShareList(act, item);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bs_share_button_more).performClick();
        idle();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        ListView list = more.findViewById(R.id.bs_more_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The handler was passed by both calls. The exact list of events below shows it is called
        // only once per event.
        idleUntil(() -> handler.events.size() >= 2 && stat("renren", item.getUrl()) != null);
        // registered by two calls, called once
        assertEquals(Arrays.asList("start RENREN", "complete RENREN true"), handler.events);
        assertTrue(post(token).get("status").contains("from the more list"));

        BSShareItem other = item(null, "from the more screen");
        bshare.showMoreActivity(act, other, handler);
        Intent intent = nextStarted();
        assertEquals(MoreActivity.class.getName(), resolve(intent));
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        ((ListView) screen.findViewById(R.id.bs_more_list)).performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        idleUntil(() -> handler.events.size() >= 4 && stat("renren", other.getUrl()) != null);
        // Indexes 0 and 1 belong to the first share, so index 3 is this share's completion.
        assertEquals("complete RENREN true", handler.events.get(3));
    }

    @Test
    public void editorSharesEditedTextToSelectedPlatforms() throws Exception {
        String sina = token(act, SINAMINIBLOG);
        String qq = token(act, QQMB);
        bshare.showShareEditor(act, item(SINAMINIBLOG, "original"), handler);
        Intent intent = nextStarted();
        assertEquals(ShareEditorActivity.class.getName(), resolve(intent));
        ShareEditorActivity editor = Robolectric.buildActivity(ShareEditorActivity.class, intent).setup().get();
        EditText text = editor.findViewById(R.id.bs_share_edittext);
        assertEquals("original", text.getText().toString());
        text.setText("edited text");
        GridView grid = editor.findViewById(R.id.bs_share_platform_grid);
        grid.performItemClick(null, 2, 2); // QQMB, bound: selected
        grid.performItemClick(null, 1, 1); // SOHUMINIBLOG, unbound: authorization
        assertEquals(AuthorizationActivity.class.getName(), nextStarted().getComponent().getClassName());
        token(act, KAIXIN);
        grid.performItemClick(null, 3, 3); // KAIXIN, now bound: selected, then unselected
        grid.performItemClick(null, 3, 3);
        // Choosing bound platforms opens no sign-in screen.
        assertNull(nextStarted());
        editor.findViewById(R.id.bs_button_share).performClick();
        assertTrue(editor.isFinishing());
        // Four events: start and complete for SINAMINIBLOG and for QQMB. KAIXIN was unselected and
        // SOHUMINIBLOG is not bound.
        idleUntil(() -> handler.events.size() == 4);
        assertTrue(handler.events.containsAll(Arrays.asList("complete SINAMINIBLOG true", "complete QQMB true")));
        assertEquals("qqmb", post(qq).get("platform"));
        assertTrue(post(sina).get("status").contains("edited text"));
        assertTrue(post(qq).get("status").contains("edited text"));
    }

    @Test
    public void shareWithoutTokenAuthorizesAndStoresTheToken() throws Exception {
        BSShareItem item = item(SOHUMINIBLOG, "after sign-in");
        bshare.share(act, item, handler);
        Intent intent = nextStarted();
        assertEquals(AuthorizationActivity.class.getName(), intent.getComponent().getClassName());
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        WebView web = auth.findViewById(R.id.bshare_web);
        // The page is fetched without following redirects, to get the Location the sign-in answers
        // with.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        // Passing that Location to the WebViewClient completes the sign-in, and true means the
        // client took over the load.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location")));
        idle();
        assertTrue(bshare.isBindAccount(act, SOHUMINIBLOG));
        assertTrue(handler.events.contains("verified SOHUMINIBLOG"));
        TokenInfo stored = BSTokenInfo.getInstance(act).getTokenInfoByPlatform(act, SOHUMINIBLOG).iterator().next();
        // The token the handler received is the one stored.
        assertEquals(handler.verified.getToken(), stored.getToken());
        assertEquals(act.getString(R.string.bshare_toast_authorization_success), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        // now the share goes through with the new token
        bshare.share(act, item);
        idleUntil(() -> post(stored.getToken()) != null && stat("sohuminiblog", item.getUrl()) != null);

        // failures: back on the sign-in page, and no verify allowed
        bshare.tryAuthorize(act, QQMB, null);
        AuthorizationActivity back = Robolectric.buildActivity(AuthorizationActivity.class, nextStarted()).setup().get();
        // Leaving the sign-in page reports verifyError and a failure toast.
        back.onBackPressed();
        idle();
        assertTrue(handler.events.contains("verifyError QQMB"));
        assertEquals(act.getString(R.string.bshare_toast_authorization_failed), ShadowToast.getTextOfLatestToast());
        // With verify not allowed, sharing to the unbound KAIXIN starts no sign-in and reports
        // verifyError instead.
        bshare.allowVerify(false);
        bshare.share(act, item(KAIXIN, "x"));
        idle();
        assertNull(nextStarted());
        assertTrue(handler.events.contains("verifyError KAIXIN"));
    }

    @Test
    public void appKeyShareUsesTheStoredToken() throws Exception {
        String token = token(act, RENREN);
        BSShareItem item = item(RENREN, "with an app key");
        // The stored token is used and the app key is sent, with no sign-in screen.
        bshare.share(act, item, "key", "secret", handler);
        idleUntil(() -> handler.events.contains("complete RENREN true") && stat("renren", item.getUrl()) != null);
        assertEquals("key", post(token).get("app_key"));
        assertNull(nextStarted());
    }

    @Test
    public void emailAndSmsStartTheirApps() throws Exception {
        BSShareItem mail = item(EMAIL, "mail body");
        bshare.share(act, mail);
        idle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is followed by a space and more text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("mail body "));

        BSShareItem sms = item(SMS, null);
        bshare.share(act, sms);
        idle();
        Intent sendTo = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        // No recipient is filled in.
        assertEquals("smsto:", sendTo.getDataString());
        assertEquals(sms.getTrackUrl("sms"), sendTo.getStringExtra("sms_body")); // no content: no "null"
        assertEquals(Arrays.asList("start EMAIL", "complete EMAIL true", "start SMS", "complete SMS true"), handler.events);
        idleUntil(() -> stat("email", mail.getUrl()) != null && stat("sms", sms.getUrl()) != null);
    }

    @Test
    public void removeCredentialsUnbind() {
        for (com.fenrilin.core.PlatformType p : Arrays.asList(SINAMINIBLOG, QQMB, RENREN)) {
            // Each platform ends up with two token entries: the one from token() and one with
            // token "t".
            token(act, p);
            BSTokenInfo.getInstance(act).saveTokenInfo(act, new TokenInfo("t", null, null, "u", p));
        }
        bshare.removeCredential(act, SINAMINIBLOG);
        // Bound platforms keep their order and exclude the removed one.
        assertEquals(Arrays.asList(QQMB, RENREN), bshare.getBindedAccount(act));
        assertEquals(Arrays.asList(SINAMINIBLOG, SOHUMINIBLOG, KAIXIN), bshare.getUnbindedAccount(act));
        assertTrue(BSTokenInfo.getInstance(act).getTokenInfoByPlatform(act, SINAMINIBLOG).isEmpty());
        bshare.removeAllRecentCredential(act);
        assertEquals(Collections.emptyList(), bshare.getBindedAccount(act));
        // Two entries remain even though no platform counts as bound any more.
        assertEquals(2, BSTokenInfo.getInstance(act).getAllTokenInfo(act).size());
        // QQMB is bound again, so removeAllCredential has a bound platform to clear.
        token(act, QQMB);
        bshare.removeAllCredential(act);
        assertEquals(Collections.emptyList(), bshare.getBindedAccount(act));
        assertTrue(BSTokenInfo.getInstance(act).getAllTokenInfo(act).isEmpty());
    }
}
