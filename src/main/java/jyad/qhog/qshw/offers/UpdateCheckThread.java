package jyad.qhog.qshw.offers;

import android.content.Context;

/**
 * Update check started by WinadUtil.checkUpdate, which nothing calls; it checks nothing.
 */
class UpdateCheckThread extends Thread {
    final Context context;

    /**
     * Holds only the context. It overrides no run(), so starting it does nothing.
     */
    UpdateCheckThread(Context context) {
        this.context = context;
    }
}
