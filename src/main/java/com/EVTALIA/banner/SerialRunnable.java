package com.EVTALIA.banner;

class SerialRunnable implements Runnable
{

  SerialRunnable(SerialExecutor serialExecutor1, Runnable r)
  {
    serialExecutor = serialExecutor1;
    command = r;
  }

  public void run()
  {
    try
    {
      command.run();
    } finally {
      // This is in finally so that a throwing task still lets the next one start.
      serialExecutor.scheduleNext();
    }
    return;
  }

  private final Runnable command;
  final SerialExecutor serialExecutor;

}
