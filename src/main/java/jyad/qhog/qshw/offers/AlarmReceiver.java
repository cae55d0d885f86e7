package jyad.qhog.qshw.offers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Timer;

/**
 * Reminder for an installed offer (extra "packName"): at most once a day and only showNum times,
 * a notification asks the user to open the app; it is withdrawn after showTime seconds.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static boolean isChecking = false;
    AlarmInfo alarm;
    Timer timer;
    int intervalSeconds;
    Handler handler = new AlarmHandler(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        String packName = intent.getStringExtra("packName");
        for (AlarmInfo info : OfferDatabase.getAlarms(context)) {
            if (info.packName.equals(packName)) {
                this.alarm = info;
            }
        }
        if (this.alarm == null || isChecking || AppUtils.getCurrentDate().equals(this.alarm.nowDate)
                || context.getPackageManager().getLaunchIntentForPackage(packName) == null) {
            return;
        }
        int showTime = 0;
        try {
            showTime = Integer.parseInt(this.alarm.showTime);
        } catch (NumberFormatException e) {
        }
        this.intervalSeconds = showTime > 0 ? showTime : 60;
        isChecking = true;
        this.timer = new Timer();
        this.timer.schedule(new AlarmTask(this, context.getApplicationContext()), 0);
    }

    /** Shows the notification that opens the app. */
    void beginCheck(Context context, String packName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packName);
        PendingIntent pending = PendingIntent.getActivity(context, packName.hashCode(), launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String label = packName;
        try {
            label = context.getPackageManager().getApplicationLabel(
                    context.getPackageManager().getApplicationInfo(packName, 0)).toString();
        } catch (Exception e) {
        }
        AppUtils.showNotification(context, packName.hashCode(), label, "打开" + label + "，继续使用获得" + AdManager.getUnit(context), pending);
    }

    /** Withdraws the notification and stops the timer. */
    void finishCheck(Context context, String packName) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(packName.hashCode());
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
