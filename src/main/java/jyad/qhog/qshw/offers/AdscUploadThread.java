package jyad.qhog.qshw.offers;

import android.content.Context;

import jyad.qhog.qshw.offers.parameter.OfferType;

final class AdscUploadThread extends Thread {
    final Context context;
    final StringBuffer deviceInfo;
    final StringBuffer packageList;

    AdscUploadThread(Context context, StringBuffer sysInfo, StringBuffer appInfo) {
        this.context = context;
        deviceInfo = sysInfo;
        packageList = appInfo;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        byte[] body = AdManager.buildRequest(context, deviceInfo.toString(), packageList.toString(), 0, OfferType.OFFER.getValue(), "", 0, "");
        int attempt = 0;
        while (true) {
            if (attempt >= 3) {
                break;
            }
            try {
                ServerResponse response = JsonParser.parseServerResponse(HttpClient.post(context, ServerConfig.baseUrl + "a/u/adsc.action", body), "a");
                if (response != null) {
                    response.getSecond();
                    break;
                }
                Thread.sleep(5000L);
                attempt++;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
