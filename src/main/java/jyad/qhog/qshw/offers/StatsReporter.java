package jyad.qhog.qshw.offers;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import jyad.qhog.qshw.offers.parameter.OfferType;

/**
 * Reports clicks ("c"), shown offers ("v"), downloads ("d"), installs ("s") and launches ("w")
 * to the server, each on its own thread. With a handler, an accepted install report sends
 * message 0 with the offer (the credit); any other answer text is sent as message 1.
 */
class StatsReporter {
    static String reportUrl = "a/u/report.action";

    static void report(Context context, String category, String id, int click) {
        // Click reports always use action "c" and carry no handler, so no answer comes back.
        send(context, AdManager.buildRequest(context, category, "", 0, OfferType.OFFER.getValue(), id, click, "c"), null, null, null);
    }

    static void report(Context context, String target, String id, String action, String adType, Handler h, Offer offer) {
        send(context, AdManager.buildRequest(context, target, "", 0, adType, id, 0, action), action, h, offer);
    }

    static void reportOffers(Context context, List offers) {
        StringBuilder ids = new StringBuilder();
        for (Object offer : offers) {
            // Ids are joined with a trailing comma: offers 7 and 9 give "7,9,". An empty list
            // sends "".
            ids.append(((Offer) offer).getId()).append(",");
        }
        send(context, AdManager.buildRequest(context, "", "", 0, OfferType.OFFER.getValue(), ids.toString(), 0, "v"), null, null, null);
    }

    private static void send(final Context context, final byte[] body, final String action, final Handler h, final Offer offer) {
        new Thread() {
            @Override
            public void run() {
                // Runs on its own thread. A handler passed in receives its messages on its own
                // looper.
                String[] ab = JsonParser.parseErrorPair(HttpClient.post(context, ServerConfig.baseUrl + reportUrl, body));
                // Without a handler, or with no readable code pair, the answer is dropped.
                if (h == null || ab == null) {
                    return;
                }
                // Only an "s" report with code "100000" sends message 0. Other actions with that
                // code fall through to the remark check.
                if ("100000".equals(ab[0]) && "s".equals(action)) {
                    h.obtainMessage(0, offer).sendToTarget();
                } else if (ab[1] != null && ab[1].length() > 0) {
                    h.obtainMessage(1, ab[1]).sendToTarget();
                }
            }
        }.start();
    }
}
