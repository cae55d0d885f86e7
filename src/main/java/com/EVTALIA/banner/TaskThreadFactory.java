package com.EVTALIA.banner;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory
{

    public Thread newThread(Runnable r)
    {
        return new Thread(r, (new StringBuilder("AsyncTask #")).append(mCount.getAndIncrement()).toString());
    }

    /**
     * The count starts at 1, so threads are named AsyncTask #1, #2, and so on.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    TaskThreadFactory()
    {
    }
}
