package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Message;

class AlarmHandler extends Handler {
    final AlarmReceiver receiver;

    AlarmHandler(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
