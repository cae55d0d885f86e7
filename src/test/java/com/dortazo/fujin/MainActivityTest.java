package com.dortazo.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.dortazo.fujin.base.GlobalMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchShowsWeihaoAndBalanceAndSetsCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView weihao = main.findViewById(R.id.t_weihao);
        // The 微号 arrives after a server round trip, so wait for it before checking anything.
        idleUntil(() -> weihao.getText().length() > 0);
        assertTrue(weihao.getText().toString().matches("\\d+"));
        // The IMSI is new (see AppTestBase), so this is a new account and its balance is 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.t_weibi)).getText().toString());
        // Launch also keeps the shown 微号 in GlobalMsgInfo.CODE.
        assertEquals(weihao.getText().toString(), GlobalMsgInfo.CODE);
    }

    @Test
    public void launchWithoutNetworkSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected before launch, so the activity's connectivity check
        // finds none.
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the posted work so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }
}
