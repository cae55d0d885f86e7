package com.fenrilin;

import android.app.Activity;
import android.content.Context;

import com.dortazo.fujin.AppTestBase;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.BShareMessageDispatcher;
import com.fenrilin.core.Config;
import com.fenrilin.core.DefaultHandler;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.ShareResult;
import com.fenrilin.core.TokenInfo;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ShareService;

/** An activity to share from, a handler that records the callbacks, and the stand-in's records. */
public abstract class ShareTestBase extends AppTestBase {

    /**
     * Records each callback as one string such as "complete SINAMINIBLOG false". verified keeps
     * the last TokenInfo passed to onVerifySuccess.
     */
    static class Recorder extends DefaultHandler {
        final List<String> events = new ArrayList<>();
        TokenInfo verified;

        @Override
        public void onShareStart(PlatformType p, BSShareItem item) {
            events.add("start " + p);
        }

        @Override
        public void onShareComplete(PlatformType p, ShareResult r) {
            events.add("complete " + p + " " + r.isSuccess());
        }

        @Override
        public void onVerifyError(PlatformType p) {
            events.add("verifyError " + p);
        }

        @Override
        public void onVerifySuccess(PlatformType p, TokenInfo t) {
            events.add("verified " + p);
            verified = t;
        }
    }

    protected final Recorder handler = new Recorder();
    protected Activity act;
    protected BShare bshare;
    private static int pages;

    @Before
    public void newShare() {
        // A new activity for every test, so no state carries over from an earlier activity.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        bshare = BShare.instance(act);
        // Handlers left by an earlier test are dropped before this test's recorder is registered,
        // so each event is recorded once.
        bshare.ClearBShareHandler();
        BShareMessageDispatcher.registerHandler(handler);
        bshare.allowVerify(true);
        // Config is a single shared object; resetting the more-list keeps one test's list from
        // reaching the next.
        Config.configObject().setMoreList(null);
    }

    /** An item for a page of its own, so the stand-in's records of this test can be told apart. */
    protected static BSShareItem item(PlatformType p, String content) {
        // nanoTime plus a counter keeps two items distinct even if both are built in the same
        // nanosecond.
        return new BSShareItem(p, "Title", content, "http://m.service-host.example/page" + System.nanoTime() + "-" + (pages++));
    }

    /** A token of this test's own. */
    protected static String token(Context ctx, PlatformType p) {
        // A token unique to this call, so post() finds only this test's request.
        String t = p.getPlatformId() + "-" + System.nanoTime();
        BShare.instance(ctx).addCredential(ctx, p, t, "secret", "3600");
        return t;
    }

    protected static Map<String, String> post(String token) {
        // The list is locked while it is scanned. The first record whose access_token matches is
        // returned, or null if none does.
        synchronized (ShareService.POSTS) {
            for (Map<String, String> m : ShareService.POSTS) {
                if (token.equals(m.get("access_token"))) {
                    return m;
                }
            }
        }
        return null;
    }

    protected static Map<String, String> stat(String site, String url) {
        synchronized (ShareService.STATS) {
            for (Map<String, String> m : ShareService.STATS) {
                // Both the site and the url must match; the first such record is returned, or
                // null.
                if (site.equals(m.get("site")) && url.equals(m.get("url"))) {
                    return m;
                }
            }
        }
        return null;
    }
}
