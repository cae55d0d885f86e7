package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Looper;

/**
 * WinadUtil's shared handler; no message is sent to it.
 */
class WinadHandler extends Handler {
    WinadHandler() {
        // The handler is bound to the main looper explicitly, so it may be created on any thread.
        super(Looper.getMainLooper());
    }
}
