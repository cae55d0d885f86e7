package com.EVTALIA.score;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 记录下载的app名称到 <sd卡>/app.set;
 */
public class AppManager {
	public AppManager() {
	}

	/**
	 * Overwrites app.set in the root of external storage with only this name, encoded in the
	 * platform default charset; a null name or a write failure is printed, not thrown.
	 */
	public void writeFiles(String name) {
		try {
			File file = new File(Environment.getExternalStorageDirectory(), "app.set");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(name.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// end writeFiles()
}// end AppManager
