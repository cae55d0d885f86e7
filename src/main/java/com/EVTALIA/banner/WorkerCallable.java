package com.EVTALIA.banner;

class WorkerCallable extends ParamsCallable
{

    WorkerCallable(BackgroundTask task)
    {
        super();
        this.task = task;
    }

    public Object call()
    {
        // The task is marked as invoked before the work runs, even if doInBackground throws.
        task.taskInvoked.set(true);
        return task.postResult(task.doInBackground(params));
    }

    final BackgroundTask task;
}
