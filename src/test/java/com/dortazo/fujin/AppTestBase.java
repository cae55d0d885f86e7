package com.dortazo.fujin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/** Starts the stand-in server once per JVM and gives each test its own phone (IMSI). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    /**
     * Counts the phones handed out in this JVM. It is appended after nanoTime, so two tests
     * started in the same nanosecond still get different IMSIs.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void newPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first, so the app is allowed to read the subscriber id set below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each test gets a new IMSI ("46000" + nanoTime + counter), so it starts as a new account
        // with a 0 balance and no money left over from other tests.
        shadowOf(tm).setSubscriberId("46000" + System.nanoTime() + (phones++));
    }

    /** Runs the main looper until the condition holds (worker threads answer through it). */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A 10 s limit, so a worker that never answers fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // The looper is paused, so posts from workers run only when it is idled. The sleep
            // gives the workers time to post first.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
