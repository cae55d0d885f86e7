package com.EVTALIA.score;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.util.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分墙的一行：图标、文字和下载按钮;
 */
public class DownloadPanel {

    /**
     * Uses the token held by AdManager when there is one, otherwise the token stored by
     * ScoreManager.
     */
    public DownloadPanel(Context context, ScoreItem scoreItem) {
        this.context = context;
        item = scoreItem;
        appManager = new AppManager();
        token = AdManager.token != null ? AdManager.token : new ScoreManager(context).readFiles();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public View getView() {
        int width = AppInfo.getScreenWidth(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(10, 10, 10, 10);
        iconView = new ImageView(context);
        // The icon is a square one sixth of the screen width and the button column one quarter,
        // e.g. 120 px and 180 px on a 720 px wide screen; the text column takes the rest through
        // weight 1.
        iconView.setLayoutParams(new LinearLayout.LayoutParams(width / 6, width / 6));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.weight = 1;
        column.setLayoutParams(columnParams);
        column.setPadding(10, 0, 10, 0);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.DKGRAY);
        detailView = new TextView(context);
        detailView.setTextColor(Color.parseColor("#333333"));
        column.addView(titleView);
        column.addView(subtitleView);
        column.addView(detailView);

        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setGravity(Gravity.CENTER);
        buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonContainer.setClickable(true);
        scoreView = new TextView(context);
        scoreView.setTextColor(Color.parseColor("#6b2a00"));
        downloadIcon = new ImageView(context);
        try {
            downloadIcon.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().open("xiazai1.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        statusView = new TextView(context);
        statusView.setTextColor(Color.BLACK);
        statusView.setVisibility(View.GONE);
        // The progress bar's range is 0 to 100, so progress must be given as a percentage.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        Button install = new Button(context);
        install.setText("安装");
        installButton = install;
        installButton.setVisibility(View.GONE);
        buttonContainer.addView(scoreView);
        buttonContainer.addView(downloadIcon);
        buttonContainer.addView(statusView);
        buttonContainer.addView(progressBar);
        buttonContainer.addView(installButton);

        // The container and the icon share one listener, so a tap on either starts the same
        // action.
        View.OnClickListener downloadListener = new SdCardClickListener(this);
        buttonContainer.setOnClickListener(downloadListener);
        downloadIcon.setOnClickListener(downloadListener);
        installButton.setOnClickListener(new SuccessClickListener(this));

        root.addView(iconView);
        root.addView(column);
        root.addView(buttonContainer);
        return root;
    }

    private String apkPath() {
        // The file name is the item's app name, so the same item always downloads to the same path
        // and overwrites earlier copies.
        return Environment.getExternalStorageDirectory() + "/ZMADdownload/" + item.getAppName() + ".apk";
    }

    public void startDownload() {
        new File(Environment.getExternalStorageDirectory() + "/ZMADdownload/").mkdirs();
        // The download runs in one part.
        new PanelDownloadThread(this, item.getUrl(), 1, apkPath()).start();
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath())), "application/vnd.android.package-archive");
        // Needed so the installer can be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 每3秒查一次安装的app是否在运行
    public void startPolling(String packageName) {
        // The first check runs 3 seconds after the call, then every 3 seconds until cancelPoll.
        findTimer = new Timer();
        findTimer.schedule(new FindTask(this, packageName), 3000L, 3000L);
    }

    /**
     * Only valid after startPolling has created the timer.
     */
    public void cancelPoll() {
        findTimer.cancel();
    }

    public boolean checkAppRunning(Context context, String packageName) {
        // Matches the process name exactly against the package name; a null process list counts as
        // not running.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    Context context;
    ScoreItem item;
    public ImageView iconView;
    public ImageView downloadIcon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView scoreView;
    public LinearLayout buttonContainer;
    public ProgressBar progressBar;
    TextView statusView;
    View installButton;
    // 文件总字节数 / 已下载字节数
    int totalSize;
    int downloadedSize;
    Handler progressHandler = new ProgressHandler(this);
    Handler handler;
    int pollCount;
    boolean running;
    AppManager appManager;
    String token;
    TimerTask refreshTask;
    Timer pollTimer;
    int tickCount;
    private Timer findTimer;
}
