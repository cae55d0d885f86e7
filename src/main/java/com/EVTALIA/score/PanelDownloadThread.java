/*
 * Background thread that downloads one URL to savePath in threadCount byte ranges, one
 * FileDownloadThread per range. It reads the total length from the connection, splits it, starts
 * the parts, then once a second sums their downloaded bytes into host.downloadedSize and signals
 * host.progressHandler so the UI can redraw. The loop ends when every part reports finished. With
 * no active network, or on any exception, the reset runnable is posted to put the download button
 * back.
 */
package com.EVTALIA.score;

import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PanelDownloadThread extends Thread {

    @Override
    public void run() {
        FileDownloadThread threads[];
        boolean finished;
        // One slot per part, filled as each part is started so the progress loop can poll them
        // all.
        threads = new FileDownloadThread[threadCount];
        try{
            URL url = new URL(this.url);
            URLConnection urlConnection = url.openConnection();
            // getContentLength returns -1 when the server sends no length, so the split below
            // depends on a known length.
            host.totalSize = urlConnection.getContentLength();
            // Example: 1000 bytes over 3 threads gives chunkSize 333 and remainder 1.
            chunkSize = host.totalSize / threadCount;
            remainder = host.totalSize % threadCount;
            File file = new File(savePath);
            for(int i = 0; i < threadCount; i++){
                // Ranges are inclusive and the last part takes the remainder, so 1000 bytes over 3
                // gives 0-332, 333-665 and 666-999.
                FileDownloadThread downloadThread = new FileDownloadThread(url, file, i * chunkSize, ((i + 1) * chunkSize - 1) + (i == threadCount - 1 ? remainder : 0));
                downloadThread.setName(("Thread" + i));
                downloadThread.start();
                threads[i] = downloadThread;
            }
            finished = false;
            // Sum the progress of all parts once a second until every part is finished
            while(!finished){
                // Reset each pass because the sum is rebuilt from the parts' running totals, not
                // added to.
                host.downloadedSize = 0;
                // Assume done; any unfinished part clears the flag.
                finished = true;
                for(int i = 0; i < threads.length; i++){
                    host.downloadedSize += threads[i].getDownloaded();
                    if(!threads[i].isFinished())
                        finished = false;
                }
                // "connectivity" is the ConnectivityManager service name; no active network info
                // means no connection, so the button is restored on the handler's thread and the
                // thread is stopped instead of reporting progress.
                if (((ConnectivityManager)host.context.getSystemService("connectivity")).getActiveNetworkInfo() != null)
                    host.progressHandler.sendEmptyMessage(0);
                else {
                    host.progressHandler.post(reset);
                    stop();
                }
                // Progress is sampled once a second; an interrupt here lands in the catch below.
                Thread.sleep(1000L);
            }

            return;
        }catch(Exception e)
        {
            // Bad URL, I/O and interrupt failures all end here, restoring the download button.
            host.progressHandler.post(reset);
        }
    }

    // 断网或出错时在UI线程里恢复下载按钮
    final Runnable reset = new Runnable() {
        // Runs on progressHandler's thread; makes the download area clickable again and reloads
        // the download icon from the app's assets, closing the stream after decoding.
        public void run() {
            host.buttonContainer.setClickable(true);
            try {
                InputStream in = host.context.getResources().getAssets().open("xiazai1.png");
                host.downloadIcon.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * threadCount must be above zero, since run divides the total length by it.
     */
    public PanelDownloadThread(DownloadPanel downloadPanel, String url, int threadCount, String savePath) {
        super();
        host = downloadPanel;
        this.threadCount = 1;
        this.url = url;
        this.threadCount = threadCount;
        this.savePath = savePath;
    }

    private int chunkSize;
    String label;
    final DownloadPanel host;
    private int remainder;
    String savePath;
    private int threadCount;
    String url;
}
