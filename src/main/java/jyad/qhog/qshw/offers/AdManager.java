package jyad.qhog.qshw.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Entry point of the offers wall for the host app. Points and their unit are kept in the
 * "AdScore" preferences ("score", "unit").
 */
public class AdManager {
    /** Key of the DES coding shared with the offers server. */
    public static final String cipherKey = "winad714";
    private static final ArrayList<AdObserver> observers = new ArrayList<AdObserver>();
    private static boolean initialized = false;

    /** Starts the location lookup and, once per process, uploads the device and its packages. */
    public static void init(Activity activity) {
        LocationHelper.startLocation(activity);
        if (!initialized) {
            initialized = true;
            new AdscUploadThread(activity, new StringBuffer(AppUtils.getDeviceInfo(activity)),
                    new StringBuffer(AppUtils.getPackageList(activity).toString())).start();
        }
    }

    public static void setPointUnit(Context context, String unit) {
        prefs(context).edit().putString("unit", unit).commit();
    }

    /** The unit name of the points, e.g. "积分". */
    static String getUnit(Context context) {
        return AppUtils.getPreference(context, "AdScore", "unit");
    }

    public static void showAdOffers(Context context) {
        context.startActivity(new Intent(context, OffersActivity.class));
    }

    public static int getPoints(Context context) {
        return prefs(context).getInt("score", 0);
    }

    static void addObserver(AdObserver observer) {
        observers.add(observer);
    }

    /**
     * Credits the points. kind 2 is an install credit: an offer of type other than 1 with sign-ins
     * (signInNum above 0) then joins the sign-in list. With upload set, the credit is reported to the
     * server; observers are told and h gets message 3.
     */
    static void addScore(Context context, int score, int kind, boolean upload, Offer offer, String remark, Handler h) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("score", prefs.getInt("score", 0) + score).commit();
        if (kind == 2 && offer.getType() != 1 && offer.getSignInNum() > 0) {
            OfferDatabase.insertSignIn(context, offer);
        }
        if (upload) {
            OfferRecord record = new OfferRecord();
            record.setFirst(offer.getPackageName());
            record.setSecond(offer.getName());
            record.setThird("" + System.currentTimeMillis());
            ArrayList<OfferRecord> records = new ArrayList<OfferRecord>();
            records.add(record);
            new ScoreUploadThread(context, records, true).start();
        }
        for (AdObserver observer : new ArrayList<AdObserver>(observers)) {
            observer.onScoreAdded(score);
        }
        if (h != null) {
            h.sendEmptyMessage(3);
        }
    }

    /** The offers request (keys a..k), DES-encrypted. */
    static byte[] buildRequest(Context context, String info1, String info2, int page, String adType, String adId, int click, String action) {
        try {
            JSONObject json = base(context);
            json.put("c", info1);
            json.put("d", info2);
            json.put("e", page);
            json.put("f", adType);
            json.put("g", adId);
            json.put("h", click);
            json.put("i", action);
            json.put("j", LocationUtil.getLocationString(context));
            json.put("k", "7.14.02.12");
            return DesCipher.encryptToBytes(json.toString(), cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The credit upload: ids, names and times, each comma-joined. */
    static byte[] buildUploadRequest(Context context, String ids, String names, String extras) {
        try {
            JSONObject json = base(context);
            json.put("c", ids);
            json.put("d", names);
            json.put("e", extras);
            return DesCipher.encryptToBytes(json.toString(), cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The help text request, as Base64 text. */
    static String buildFeedbackRequest(Context context) {
        try {
            return DesCipher.encrypt(base(context).toString(), cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static JSONObject base(Context context) throws Exception {
        JSONObject json = new JSONObject();
        json.put("a", AppUtils.getAppId(context));
        json.put("b", AppUtils.getDeviceId(context));
        return json;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("AdScore", Context.MODE_PRIVATE);
    }
}
