package jyad.qhog.qshw.offers;

import android.os.AsyncTask;
import android.widget.TextView;

import jyad.qhog.qshw.offers.parameter.OfferType;

/**
 * Loads one page of offers. The server's "d" is the next page, -1 after the last one; any code
 * other than "100000" is passed on as the remark with no offers.
 */
class OfferLoadTask extends AsyncTask<Object, Object, String> {
    final OffersActivity activity;
    final TextView titleView;
    private final String url;
    private final int cursor;
    private LoadCallback callback;

    OfferLoadTask(OffersActivity activity, TextView titleView, String url, int cursor) {
        this.activity = activity;
        this.titleView = titleView;
        this.url = url;
        this.cursor = cursor;
    }

    void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        byte[] body = AdManager.buildRequest(this.activity, AppUtils.getDeviceInfo(this.activity),
                AppUtils.getChannelCode(this.activity), this.cursor, OfferType.OFFER.getValue(), "", 0, "sw");
        return HttpClient.post(this.activity, this.url, body);
    }

    @Override
    protected void onPostExecute(String json) {
        String[] ab = JsonParser.parseErrorPair(json);
        // Only code "100000" counts as success. The next cursor then comes from "d", for example 2
        // after page 1, or -1 after the last page.
        if (ab != null && "100000".equals(ab[0])) {
            this.callback.onLoadResult(JsonParser.parseOffers(json, "c", this.activity), true,
                    Integer.parseInt(JsonParser.getJsonStringOrDefault(json, "d")), ab[0]);
        } else {
            // A failed load keeps the old cursor, so a retry asks for the same page. An answer
            // with no readable pair gives an empty remark.
            this.callback.onLoadResult(null, false, this.cursor, ab != null ? ab[0] : "");
        }
    }
}
