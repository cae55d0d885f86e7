package com.EVTALIA.banner;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
  
  ResultHandler(){}
  
  public void handleMessage(Message msg)
  {
    // msg.obj must be a TaskMessage for every code, since it is cast before the switch.
    TaskMessage taskMessage = (TaskMessage) msg.obj;
   
    switch(msg.what)
    {
    default:
        break;
    // result
    case 1:
        taskMessage.task.finish(taskMessage.args[0]);
        break;

    // progress
    case 2:
        taskMessage.task.onProgressUpdate(taskMessage.args);
        break;
    }

  }
}
