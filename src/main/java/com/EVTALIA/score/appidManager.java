package com.EVTALIA.score;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 读写appid;
 */
public class appidManager {
	private Context context;
	public static final String FILENAME = "appid.set";

	public appidManager(Context acontext) {
		context = acontext;
	}

	/**
	 * Returns the contents of the app-private appid.set decoded with the platform default charset,
	 * or null when the file is missing or cannot be read.
	 */
	public String readFiles() {
		try {
			FileInputStream in = context.openFileInput(FILENAME);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				stream.write(buffer, 0, len);
			}
			String content = stream.toString();
			in.close();
			stream.close();
			return content;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}// end readFiles()

	public void writeFiles(String appid) {
		try {
			// MODE_PRIVATE replaces the existing contents rather than appending.
			FileOutputStream out = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			out.write(appid.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// end writeFiles()
}// end appidManager
