package com.EVTALIA.banner;

class TaskMessage
{

    TaskMessage(BackgroundTask task, Object args[])
    {
        this.task = task;
        this.args = args;
    }

    /**
     * Result messages use only args[0]; progress messages pass the whole array.
     */
    final Object args[];
    final BackgroundTask task;
}
