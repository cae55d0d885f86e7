package com.EVTALIA.conne;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;

import com.EVTALIA.score.AppManager;
import com.EVTALIA.score.MyInstalledReceiver;
import com.EVTALIA.score.ScoreManager;
import com.EVTALIA.score.appidManager;
import com.EVTALIA.score.StorageHelper;
import com.EVTALIA.util.AppInfo;

import java.io.File;

public class AdManager
{

    /**
     * Stores itself as the shared instance, so getIns returns the most recently constructed
     * manager.
     */
    public AdManager(Context context, String appid)
    {
        receiver = null;
        mAdmanager = this;
        this.context = context;
        appId = appid;
        (new appidManager(context)).writeFiles(appid);
        storageHelper = new StorageHelper(context);
        scoreManager = new ScoreManager(context);
        appManager = new AppManager();
        // This runs on every construction while no app.set file exists in external storage.
        if(!(new File(Environment.getExternalStorageDirectory().toString() + "/app.set")).exists())
        {
            System.out.println("Success!s");
            appManager.writeFiles("s");
        }
        receiver = new MyInstalledReceiver();
        // Listens for apps being installed or removed. The package data scheme is needed for these
        // broadcasts to match the filter.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentfilter.addDataScheme("package");
        context.registerReceiver(receiver, intentfilter);
    }

    public static AdManager getIns()
    {
        return mAdmanager;
    }

    /**
     * token is null until an InitTask stores a non-empty response.
     */
    public void init()
    {
        (new InitTask(context, appId, token)).execute(new String[] {
            AppInfo.INIT_URL
        });
    }

    public static AdManager mAdmanager;
    private MyInstalledReceiver receiver;
    private Context context;
    public ScoreManager scoreManager;
    public StorageHelper storageHelper;
    public AppManager appManager;
    public static String token;
    public static String appId;

}
