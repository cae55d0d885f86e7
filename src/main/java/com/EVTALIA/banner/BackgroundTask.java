package com.EVTALIA.banner;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

// A task whose doInBackground runs on the pool and whose result is handed to the UI thread.
public abstract class BackgroundTask
{

  /**
   * Every task shares a single ResultHandler, created by the first constructor call under the
   * class lock so that concurrent constructors never create two.
   */
  public BackgroundTask()
  {
    synchronized(BackgroundTask.class)
    {
      if(resultHandler == null)
        resultHandler = new ResultHandler();
    }
  }

  protected abstract Object doInBackground(Object params[]);

  Object postResult(Object result)
  {
    // Message code 1 carries this task and its result so the handler can call finish on the
    // handler's thread; the result is also returned unchanged.
    resultHandler.obtainMessage(1, new TaskMessage(this, new Object[] {
        result
    })).sendToTarget();
    return result;
  }

  void finish(Object result)
  {
    onPostExecute(result);
  }

  protected void onPostExecute(Object result) {}

  protected void onProgressUpdate(Object values[]) {}

  /**
   * With 5 core threads and a queue of 10, extra threads (up to 128) only start once 10 tasks are
   * waiting; beyond 128 running and 10 queued, execute rejects the task.
   */
  public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new TaskThreadFactory());
  private static ResultHandler resultHandler;
  final AtomicBoolean taskInvoked = new AtomicBoolean();
}
