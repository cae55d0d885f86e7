package jyad.qhog.qshw.offers;

import java.util.TimerTask;

class RepeatTask extends TimerTask {
    final AlarmTask alarmTask;

    RepeatTask(AlarmTask alarmTask) {
        this.alarmTask = alarmTask;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        AlarmReceiver.isChecking = false;
        this.alarmTask.receiver.finishCheck(this.alarmTask.context, this.alarmTask.receiver.alarm.packName);
    }
}
