/*
 * Starts an UpdateCheckThread when the network is available and does nothing otherwise; the shared
 * static handler is created when the class loads.
 */
package jyad.qhog.qshw.offers;

import android.content.Context;
import android.os.Handler;

public class WinadUtil{
    static Handler handler = new WinadHandler();

    public static void checkUpdate(Context context) {//检查更新
            boolean available = AppUtils.isNetworkAvailable(context);
            if (!available) {
                return;
            }
            Thread updateCheckThread = new UpdateCheckThread(context);
            updateCheckThread.start();
        }

}
