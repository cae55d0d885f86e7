package jyad.qhog.qshw.offers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Downloads an offer's package into the cache folder, named after the last segment of its url.
 * A failed download posts a notification that asks for it again (REDOWNLOAD, AutoOpenReceiver).
 */
class ApkDownloadTask extends AsyncTask<String, Object, Boolean> {
    /** Offer id to true while its download runs, false once it ended. */
    static HashMap<String, Boolean> taskStates = new HashMap<String, Boolean>();
    private final Context context;
    private final String id;
    private final String url;
    private final String name;
    private ApkDownloadListener listener;

    ApkDownloadTask(Context context, String id, String url, String name) {
        this.context = context;
        this.id = id;
        this.url = url;
        this.name = name;
    }

    static boolean hasTask(String id) {
        return taskStates.containsKey(id);
    }

    void setDownloadListener(ApkDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        taskStates.put(this.id, true);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        byte[] data = HttpClient.send(urls[0], null);
        if (data == null) {
            return false;
        }
        try {
            File file = AppUtils.getCacheFile(urls[0].substring(urls[0].lastIndexOf('/') + 1));
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        taskStates.put(this.id, false);
        if (ok) {
            ServerResponse response = new ServerResponse();
            response.setFirst(this.id);
            response.setSecond(this.name);
            if (this.listener != null) {
                this.listener.downLoadCompleted(this.url, response);
            }
            return;
        }
        if (this.listener != null) {
            this.listener.downLoadFalse();
        }
        Intent intent = new Intent("android.intent.action.offers.REDOWNLOAD");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("pkName", this.context.getPackageName());
        intent.putExtra("Ad_id", this.id);
        intent.putExtra("url", this.url);
        intent.putExtra("appName", this.name);
        PendingIntent pending = PendingIntent.getBroadcast(this.context, this.id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AppUtils.showNotification(this.context, this.id.hashCode(), this.name + "下载失败", "点击重新下载", pending);
    }
}
