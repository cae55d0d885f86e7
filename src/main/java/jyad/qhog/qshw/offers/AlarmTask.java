package jyad.qhog.qshw.offers;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

class AlarmTask extends TimerTask {
    final Context context;
    final AlarmReceiver receiver;

    AlarmTask(AlarmReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.receiver.beginCheck(this.context, this.receiver.alarm.packName);
        if (this.receiver.timer == null) {
            this.receiver.timer = new Timer();
        }
        this.receiver.timer.schedule(new RepeatTask(this), (long) (this.receiver.intervalSeconds * 1000));
        this.receiver.alarm.alreadyShow = String.valueOf(Integer.parseInt(this.receiver.alarm.alreadyShow) + 1);
        this.receiver.alarm.nowDate = AppUtils.getCurrentDate();
        OfferDatabase.updateAlarm(this.context, this.receiver.alarm);
    }
}
