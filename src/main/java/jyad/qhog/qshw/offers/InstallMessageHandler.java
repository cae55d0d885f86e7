package jyad.qhog.qshw.offers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jyad.qhog.qshw.offers.util.StringUtils;

class InstallMessageHandler extends Handler {
    final PackageInstallReceiver host;

    InstallMessageHandler(PackageInstallReceiver receiver) {
        host = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        String unit = AppUtils.getPreference(PackageInstallReceiver.appContext, "AdScore", "unit");
        switch (msg.what) {
            case 2:
                Offer timeoffer = (Offer) msg.obj;
                String timeText = String.format("%s使用时间不足%s秒,无法为您增加%s,请进入积分墙页面重新打开,继续使用获得%s",
                        timeoffer.getName(), timeoffer.getRequiredSeconds(), unit, unit);
                Toast.makeText(PackageInstallReceiver.appContext, timeText, Toast.LENGTH_LONG).show();
                return;
            case 11:
                OffersActivity.markInstalled(PackageInstallReceiver.appContext, host.pendingOffer.getId(), host.pendingOffer.getPackageName());
                OfferDatabase.markAdAddScore(PackageInstallReceiver.appContext, host.pendingOffer.getId());
                return;
            case 3:
                if (host.pendingOffer == null) {
                    return;
                }
                if (PackageInstallReceiver.scoreListener != null) {
                    PackageInstallReceiver.scoreListener.addScoreSucceed(Integer.parseInt(host.pendingOffer.getScore()));
                }
                if (host.pendingOffer.getType() != 1) {
                    OffersActivity.markInstalled(PackageInstallReceiver.appContext, host.pendingOffer.getId(), host.pendingOffer.getPackageName());
                    OfferDatabase.markAdAddScore(PackageInstallReceiver.appContext, host.pendingOffer.getId());
                }

                String subtitle = host.pendingOffer.getSubtitle();
                String scorePrefix="";
                String scoreSuffix="";
                // the subtitle holds the text before and after the score, separated by '#'
                if (StringUtils.isNotEmpty(subtitle)&&subtitle.indexOf("#")!=-1) {
                    String[] substr=subtitle.split("#", -1);
                    scorePrefix=substr[0];
                    scoreSuffix=substr[1];
                }else{
                    scorePrefix="恭喜您成功获取";
                    scoreSuffix="";
                }
                String scoreText = scorePrefix+ host.pendingOffer.getScore() + unit + "!"+scoreSuffix;
                Toast.makeText(PackageInstallReceiver.appContext, scoreText, Toast.LENGTH_LONG).show();
                return;
            case 1:
                String messageText = msg.obj.toString();
                Toast.makeText(PackageInstallReceiver.appContext, messageText, Toast.LENGTH_LONG).show();
                return;
            case 0:
                host.pendingOffer = (Offer)msg.obj;
                if (host.pendingOffer.getType() != 1) {
                    BootCheckThread checkThread = new BootCheckThread(PackageInstallReceiver.appContext);
                    OfferDatabase.saveAlarm(PackageInstallReceiver.appContext, host.pendingOffer);
                    checkThread.start();
                }
                AdManager.addScore(PackageInstallReceiver.appContext, Integer.parseInt(host.pendingOffer.getScore()), 2, true, host.pendingOffer, null, host.handler);
                return;
            case 5:
                DialogUtil.loadingDialog.dismiss();
                return;
        }
    }
}
