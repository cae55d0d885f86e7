package jyad.qhog.qshw.offers;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Device, package, preference and file helpers of the offers wall.
 */
class AppUtils {

    /** The stored string, or "" when it is not set. */
    static String getPreference(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    static boolean readFlag(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /** Package names of the installed apps. */
    static ArrayList<String> getPackageList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    /** Writes a record under the cache folder, named after the offer id. */
    static void writeDownloadRecord(String id, String content, boolean append) {
        try {
            File file = getCacheFile(id);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file, append);
            out.write(content.getBytes("utf-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showDialog(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("确定", null).show();
    }

    /** Today as yyyy-MM-dd. */
    static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Downloads, icons and records live in the "winad" folder of the external storage. */
    static File getCacheFile(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "winad"), name);
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Set by the host app's meta-data "offers_sandbox". */
    static boolean isSandboxMode(Context context) {
        Bundle data = metaData(context);
        return data != null && data.getBoolean("offers_sandbox", false);
    }

    /** Set by the host app's meta-data "offers_test_device". */
    static boolean isTestDevice(Context context) {
        Bundle data = metaData(context);
        return data != null && data.getBoolean("offers_test_device", false);
    }

    static String getAppId(Context context) {
        return context.getPackageName();
    }

    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The host app's meta-data "channel", or "". */
    static String getChannelCode(Context context) {
        Bundle data = metaData(context);
        String channel = data == null ? null : data.getString("channel");
        return channel == null ? "" : channel;
    }

    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String getDeviceInfo(Context context) {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Posts a notification on the wall's channel that starts the given intent when tapped. */
    static void showNotification(Context context, int id, String title, String text, PendingIntent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("offers", "积分墙", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "offers");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text)
                .setContentIntent(intent).setAutoCancel(true);
        nm.notify(id, builder.build());
    }
}
