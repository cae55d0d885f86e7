package com.EVTALIA.score;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载资源从start到end(含)的字节，写到文件的同一位置;
 */
public class FileDownloadThread extends Thread {
	private URL url;
	private File file;
	private int startPosition;
	private int endPosition;
	private volatile int downloaded = 0;
	private volatile boolean finished = false;
	// getDownloaded()上次返回的字节数：调用者看到全部字节后才算下载结束
	private volatile int reported = 0;

	public FileDownloadThread(URL url, File file, int startPosition, int endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public void run() {
		// Both ends are inclusive, e.g. bytes 0 to 999 are 1000 bytes.
		int length = endPosition - startPosition + 1;
		try {
			URLConnection con = url.openConnection();
			con.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
			InputStream in = con.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.seek(startPosition);
			byte[] buffer = new byte[4096];
			int len;
			// Each read is capped at the bytes still owed, so no more than length bytes are
			// written even if the server sends more.
			while (downloaded < length && (len = in.read(buffer, 0, Math.min(buffer.length, length - downloaded))) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also set after a failure, so a failed part reports finished with fewer bytes than its
		// length.
		finished = true;
	}// end run()

	/**
	 * Has a side effect: it records the value it returns, which isFinished compares against.
	 */
	public int getDownloaded() {
		reported = downloaded;
		return reported;
	}

	public boolean isFinished() {
		// Finished once the caller has seen every byte, or once the thread has ended and the last
		// reported count is final, so the last progress value always reaches the caller before
		// completion.
		return reported >= endPosition - startPosition + 1 || finished && reported == downloaded;
	}
}// end FileDownloadThread
