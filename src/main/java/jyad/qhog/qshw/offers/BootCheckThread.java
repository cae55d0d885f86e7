package jyad.qhog.qshw.offers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Arms a reminder (AlarmReceiver) for every installed offer that has reminders left, waitTime
 * minutes from now. Runs at boot, when the wall opens and after each install credit.
 */
class BootCheckThread extends Thread {
    final Context context;

    BootCheckThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        for (AlarmInfo alarm : OfferDatabase.getAlarms(this.context)) {
            try {
                if (Integer.parseInt(alarm.alreadyShow) >= Integer.parseInt(alarm.showNum)) {
                    continue;
                }
                Intent intent = new Intent(this.context, AlarmReceiver.class);
                intent.putExtra("packName", alarm.packName);
                PendingIntent pending = PendingIntent.getBroadcast(this.context, alarm.packName.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Integer.parseInt(alarm.waitTime) * 60000L, pending);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
