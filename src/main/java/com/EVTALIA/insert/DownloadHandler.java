/*
 * Runs on the handler's thread each time DownloadThread posts a progress tick. It turns
 * GetInsert's byte counters into a whole percentage. At 100 it opens the saved APK with the
 * package installer and reports the download to the server.
 */
package com.EVTALIA.insert;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.EVTALIA.score.DownloadReportTask;

import java.io.File;

/**
 * 自定义Handler，负责跟新下载情况/结束下载任务
 * 
 */
class DownloadHandler extends Handler {
	private final GetInsert insert;

	DownloadHandler(GetInsert insert) {
		this.insert = insert;
	}

	public void handleMessage(Message msg) {
		// Example: 500 of 1000 bytes gives 50.0, which truncates to 50. Only an exact 100 starts
		// the finishing steps.
		Double result = insert.downloadedSize * 1.0 / insert.totalSize * 100;
		int i = Double.valueOf(result).intValue();
		if (i == 100) {
			Toast.makeText(insert.context, "下载完成!", Toast.LENGTH_SHORT).show();

			// Must match the path GetInsert.startDownload builds: the download folder plus appName
			// plus ".apk".
			String filePath = Environment.getExternalStorageDirectory() + "/ZMADdownload/" + insert.appName + ".apk";

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filePath)),
					"application/vnd.android.package-archive");
			insert.context.startActivity(intent);
			new DownloadReportTask(insert.context, insert.appName, insert.key).execute(new String[] { "http://ads.example/sys/d.php" });
		}
	}// end handleMessage()
}// end DownloadHandler;
