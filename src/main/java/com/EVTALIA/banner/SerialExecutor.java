package com.EVTALIA.banner;

import java.util.concurrent.Executor;

class SerialExecutor implements Executor
{

  SerialExecutor() {}

  /**
   * Runs after each task finishes. It dequeues the next wrapped task, or clears active when none
   * remains.
   */
  protected synchronized void scheduleNext()
  {
    Runnable r = active = (Runnable)tasks.poll();
    if(r != null)
    {
      BackgroundTask.THREAD_POOL_EXECUTOR.execute(active);
      return;
    } else
    {
      return;
    }
  }

  public synchronized void execute(Runnable r)
  {
    tasks.offer(new SerialRunnable(this, r));
    if(active == null)
      scheduleNext();
  }

  final CircularQueue tasks = new CircularQueue();
  Runnable active;
}
