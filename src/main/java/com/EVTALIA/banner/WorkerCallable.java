package com.EVTALIA.banner;

class WorkerCallable extends ParamsCallable
{

    WorkerCallable(BackgroundTask p1)
    {
        super();
        task = p1;
    }

    public Object call()
    {
        task.taskInvoked.set(true);
        return task.postResult(task.doInBackground(params));
    }

    final BackgroundTask task;
}
