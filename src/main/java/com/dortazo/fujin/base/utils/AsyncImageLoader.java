/*
 * Loads Drawables from URLs off the calling thread through a shared five-thread pool, caching them
 * by URL behind soft references so their memory can be reclaimed. loadDrawable answers from the
 * cache synchronously when it can. Otherwise it queues a download and returns null, and the
 * callback later gets the image through a Handler. closePoll shuts the pool down, and the next
 * loadDrawable builds a new one.
 */
package com.dortazo.fujin.base.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpException;

/**
 * 获取网络图片
 * 
 */
public class AsyncImageLoader
{
	private static AsyncImageLoader									INSTANCE		= new AsyncImageLoader();
	private static ExecutorService									pool			= Executors.newFixedThreadPool(5);
	private HashMap<String, SoftReference<Drawable>>				imageCache		= new HashMap<String, SoftReference<Drawable>>();
	
	public static AsyncImageLoader getInstance()
	{
		return INSTANCE;
	}
	
	public static void closePoll()
	{
		pool.shutdown();
	}
	
	public synchronized Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback)
	{
		if ( pool == null || pool.isShutdown() )
		{
			pool = Executors.newFixedThreadPool(5);
		}
		
		// A soft reference that has been cleared falls through to a new download, and its entry is
		// overwritten when that finishes.
		if ( imageCache.containsKey(imageUrl) )
		{
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if ( drawable != null )
			{
				imageCallback.imageLoaded(drawable, imageUrl);
				return drawable;
			}
		}
		// The Handler is created on the calling thread, so that thread needs a Looper, and the
		// callback runs there.
		final Handler handler = new Handler() {
			@Override
			public synchronized void handleMessage(Message message)
			{
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		// This Thread is only handed to the pool as a Runnable; it is never started itself.
		Thread thread = new Thread() {
			@Override
			public void run()
			{
				super.run();
				Drawable drawable = null;
				try
				{
					synchronized ( this )
					{
						drawable = loadImageFromUrl(imageUrl);
					}
				}
				catch ( HttpException e )
				{
				}
				// The HashMap is written under the loader's lock, which loadDrawable holds when it reads it.
				synchronized ( AsyncImageLoader.this )
				{
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				// A failed download still reaches the callback with a null Drawable, and the
				// cached null reference makes the next call download again.
				Message msg = handler.obtainMessage(0, drawable);
				handler.sendMessage(msg);
			}
		};
		pool.execute(thread);
		// null tells the caller the image will arrive through the callback instead.
		return null;
	}
	
	/**
	 * Being static synchronized, all downloads share the class lock, so the pool's threads fetch
	 * one image at a time.
	 */
	public static synchronized Drawable loadImageFromUrl(String url) throws HttpException
	{
		// A null or empty URL yields null without throwing.
		if ( url == null || url.equalsIgnoreCase("") )
		{
			return null;
		}
		URL m;
		InputStream i = null;
		try
		{
			m = new URL(url);
			i = m.openStream();
		}
		catch ( MalformedURLException e1 )
		{
			throw new HttpException(String.format("下载图片失败：%s", e1.getMessage()));
		}
		catch ( IOException e1 )
		{
			throw new HttpException(String.format("下载图片失败：%s", e1.getMessage()));
		}
		Drawable drawable = null;
		try
		{
			// Decoding Errors, such as running out of memory, are swallowed and leave the result
			// null.
			drawable = Drawable.createFromStream(i, "src");
		}
		catch ( Error error )
		{
		}
		finally
		{
			try
			{
				i.close();
			}
			catch ( IOException e )
			{
			}
		}
		return drawable;
	}
	
	public interface ImageCallback
	{
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
	
}
