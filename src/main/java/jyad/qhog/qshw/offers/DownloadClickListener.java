/*
 * Handles a tap on an offer row's download button. The tap is reported first; an offer of type 1
 * then goes straight to DialogUtil.startDownload. Any other offer must pass network, SD card,
 * running-task and daily sign-in checks before an ApkDownloadTask is started. The adapter supplies
 * the context and the download listener that the task reports to.
 */
package jyad.qhog.qshw.offers;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import jyad.qhog.qshw.offers.util.StringUtils;

/**
 * Download button of an offer row: a web offer is opened, any other is downloaded once the day's
 * sign-ins are done.
 */
class DownloadClickListener implements View.OnClickListener {
    final OfferAdapter adapter;
    final Offer offer;

    DownloadClickListener(OfferAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The tap is reported before any check, so it is counted even when the download is then
        // refused.
        StatsReporter.report(this.adapter.context, this.offer.getCategory(), this.offer.getId(), 1);
        if (this.offer.getType() == 1) {
            this.offer.setDownloadUrl(this.offer.getDownloadUrl());
            DialogUtil.startDownload(this.adapter.context, this.offer, null);
        } else if (!AppUtils.isNetworkAvailable(this.adapter.context)) {
            Toast.makeText(this.adapter.context, "未检测到网络，请连接后重试", Toast.LENGTH_LONG).show();
        } else if (!AppUtils.isSdCardAvailable()) {
            AppUtils.showDialog(this.adapter.context, "提示", "请您插入SD卡后，再下载！", false);
        } else if (ApkDownloadTask.hasTask(this.offer.getId()) && ApkDownloadTask.taskStates.get(this.offer.getId())) {
            Toast.makeText(this.adapter.context, "[" + this.offer.getName() + "]" + "正在下载中", Toast.LENGTH_LONG).show();
        } else {
            // Every offer on the sign-in list must have a last sign-in time on today's day of the
            // year, and the loop stops at the first that does not. An empty list leaves isSigned
            // true. Only the day of the year is compared, so a sign-in on day 121 of last year
            // passes on day 121 of this year.
            ArrayList<Offer> signList = OfferDatabase.getSignInList(this.adapter.context);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int nowDay = c.get(Calendar.DAY_OF_YEAR);
            boolean isSigned = true;
            int i = 0;
            while (true) {
                if (i >= signList.size()) {
                    break;
                }
                c.setTimeInMillis(signList.get(i).getLastSignTime());
                if (c.get(Calendar.DAY_OF_YEAR) != nowDay) {
                    isSigned = false;
                    break;
                }
                i++;
            }
            if (!isSigned) {
                Toast.makeText(this.adapter.context, "您今天还有可签到的软件没有签到，请签到后再进行下载", Toast.LENGTH_LONG).show();
                // Clicking the sign button takes the user to the sign-in list, and the return
                // skips the download entirely.
                OffersActivity.signButton.performClick();
                return;
            }
            ApkDownloadTask downTask = new ApkDownloadTask(this.adapter.context, this.offer.getId(), this.offer.getDownloadUrl(), this.offer.getName());
            // The listener is set before execute, so the task already has it when it runs.
            downTask.setDownloadListener(this.adapter.listener);
            downTask.execute(this.offer.getDownloadUrl());
            String hint = this.offer.getHint();
            // When the offer carries no hint, a default install, open and earn message is shown
            // instead.
            if (StringUtils.isEmpty(hint)) {
                hint = "安装成功—>应用自动打开—>获取积分";
            }
            Toast.makeText(this.adapter.context, hint, Toast.LENGTH_LONG).show();
        }
    }
}
