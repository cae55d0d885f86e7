package jyad.qhog.qshw.offers;

import android.content.Context;
import android.os.AsyncTask;

import jyad.qhog.qshw.offers.util.StringUtils;

class FeedBackLoadTask extends AsyncTask<Object, Object, Object> {
    final FeedBackInfo info;
    private Context context;

    public FeedBackLoadTask(FeedBackInfo activity, Context c) {
        this.info = activity;
        this.context = c;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String body=AdManager.buildFeedbackRequest(this.context);

            for (int i = 0; i < 3; i++) {
                this.info.helpText = HttpClient.postString(this.context,ServerConfig.baseUrl + OffersActivity.funcInfoUrl,body);
                if (StringUtils.isNotEmpty(this.info.helpText)) {
                    this.info.helpText = DesCipher.decryptFromString(this.info.helpText, AdManager.cipherKey);
                }
                if (!StringUtils.isNotEmpty(this.info.helpText)) {
                    Thread.sleep(5000);
                } else {
                    ServerResponse s = JsonParser.parseServerResponse(this.info.helpText, "b");
                    if (s != null) {
                        this.info.helpText = s.getSecond();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.info.handler.sendEmptyMessage(1);
        return "";
    }
}
