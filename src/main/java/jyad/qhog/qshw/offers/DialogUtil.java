package jyad.qhog.qshw.offers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class DialogUtil {
    static Context appContext;
    static Dialog loadingDialog;
    static Dialog promptDialog;
    static String statusText = "";
    static Handler messageHandler= new DialogMessageHandler();

    public DialogUtil() {
    }

    static void setActionLabel(int flowActionType, TextView label) {
        switch(flowActionType) {
            case 0:
                label.setText("免费安装");
                break;
            case 1:
                label.setText("打开网页");
                break;
            case 2:
                label.setText("查看大图");
                break;
            case 3:
                label.setText("拨打电话");
                break;
            case 4:
                label.setText("发送短信");
                break;
            case 5:
                label.setText("发送邮件");
                break;
            case 6:
                label.setText("查看地图");
                break;
            case 7:
                label.setText("视频欣赏");
                break;
            case 8:
                label.setText("免费安装");
        }

    }

    static void startDownload(Context context, Offer offer, Button button) {
        appContext = context;
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "没有可用的网络，请连接后重试", Toast.LENGTH_LONG).show();
        } else {
            Message msg = Message.obtain();
            Bundle extras = new Bundle();
            extras.putSerializable("sendAim", offer);
            int msgWhat = offer.getType();
            switch (msgWhat) {
                case 1:
                    msg.setData(extras);
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                    return;
                case 3:
                    msg.setData(extras);
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                    return;
                case 4:
                    msg.setData(extras);
                    msg.what = 4;
                    messageHandler.sendMessage(msg);
                    return;
                case 5:
                    msg.setData(extras);
                    msg.what = 5;
                    messageHandler.sendMessage(msg);
                    return;
                case 6:
                    msg.setData(extras);
                    msg.what = 6;
                    messageHandler.sendMessage(msg);
                    return;
                case 7:
                    msg.setData(extras);
                    msg.what = 7;
                    messageHandler.sendMessage(msg);
                    return;
            }
        }
    }
}
