package com.EVTALIA.banner;

class TaskMessage
{

    TaskMessage(BackgroundTask p1, Object aobj[])
    {
        task = p1;
        args = aobj;
    }

    final Object args[];
    final BackgroundTask task;
}
