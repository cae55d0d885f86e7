package com.EVTALIA.score;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载目录 <sd卡>/ZMADdownload/;
 */
public class StorageHelper {
	public StorageHelper(Context context) {
		// Creates the download directory; nothing happens when it already exists.
		new File(Environment.getExternalStorageDirectory() + "/ZMADdownload/").mkdirs();
	}
}
