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
            String geturl=AdManager.buildFeedbackRequest(this.context);

            for (int i = 0; i < 3; i++) {
                this.info.feedbackTitle = HttpClient.postString(this.context,ServerConfig.baseUrl + OffersActivity.funcInfoUrl,geturl);
                if (StringUtils.isNotEmpty(this.info.feedbackTitle)) {
                    this.info.feedbackTitle = DesCipher.decryptFromString(this.info.feedbackTitle, AdManager.cipherKey);
                }
                if (!StringUtils.isNotEmpty(this.info.feedbackTitle)) {
                    Thread.sleep(5000);
                } else {
                    ServerResponse s = JsonParser.parseServerResponse(this.info.feedbackTitle, "b");
                    if (s != null) {
                        this.info.feedbackTitle = s.getSecond();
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
