/*
 * Downloads one URL into a local file on a background thread. It reads the content length into
 * GetInsert.totalSize and splits that range across FileDownloadThread workers. Once a second it
 * sums their progress into GetInsert.downloadedSize and posts to GetInsert.mHand, until every
 * worker reports finished.
 */
package com.EVTALIA.insert;

import com.EVTALIA.score.FileDownloadThread;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载类
 */
public class DownloadThread extends Thread {
	String url; // 要下载的资源的URL
	String note;
	String filePath; // 下载的资源要保存的本地保存文件的路径
	private int segmentSize;   // 每个线程要下载的字节数
	private int remainder;// 计算所有线程下载之后，剩余的字节数
	private int threadCount = 1; // 下载文件所使用的线程数
	final GetInsert insert;

	public DownloadThread(GetInsert insert,String httpUrl, int thradCount, String filePath) {
		this.insert = insert;
		this.url = httpUrl;
		this.threadCount = thradCount;
		this.filePath = filePath;
	}

	public void run() {
		FileDownloadThread[] threads = new FileDownloadThread[threadCount];
		try {
			URL uri = new URL(url);

			URLConnection urlcon = uri.openConnection();
			insert.totalSize = urlcon.getContentLength();
			// Integer division. Example: 1000 bytes over 3 threads gives segmentSize 333 and
			// remainder 1.
			segmentSize = insert.totalSize / threadCount;// 计算每个线程要下载的内容量
			remainder = insert.totalSize % threadCount;// 计算所有线程下载之后，剩余的字节数
			File file = new File(filePath);
			for (int i = 0; i < threads.length; i++)
			// 启动多个线程进行下载
			{
				// Worker i covers bytes segmentSize*i to (i+1)*segmentSize-1. The last worker also
				// takes the remainder. With 1000 and 3 this gives 0-332, 333-665 and 666-999.
				FileDownloadThread fdt = new FileDownloadThread(uri, file,
						segmentSize * i, (i + 1) * segmentSize - 1 + (i == threadCount - 1 ? remainder : 0));// 分别使用threadCount个线程仅下载资源的一部分内容的进行下载，最后一个线程连同剩余的字节
				fdt.setName("Thread" + i);
				fdt.start();
				threads[i] = fdt; // 保存所有线程的引用
			}

			boolean finished = false;

			while (!finished) // 循环判断所有线程是否完成下载
			{
				// The total is reset and rebuilt from every worker on each pass, so it never
				// double-counts.
				insert.downloadedSize = 0;
				finished = true;  
				// 假设全部线程下载完毕
				for (int i = 0; i < threads.length; i++) {
					insert.downloadedSize += threads[i].getDownloaded();
					// 所有线程的完成的字节数
					if (!threads[i].isFinished()) {// 任何一个线程未完成，都会使结束下载循环
						finished = false;// 设置标志为下载没有完成
					}
				}
				// A tick is sent on every pass, including the final one whose sum equals
				// totalSize.
				insert.mHand.sendEmptyMessage(0);
				sleep(1000);// 伸缩一秒钟再判断全部线程是否完成下载
			}

		} catch (Exception e) {
		}
	}// end run()
}// end DownloadThread;
