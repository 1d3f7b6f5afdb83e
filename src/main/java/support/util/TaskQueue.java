/*
 * Shared holder for pending Runnables and for the worker thread that ActivityTask's queue case
 * drains and then clears.
 */
package support.util;

import java.util.LinkedList;

/**
 * 任务队列，在线程中执行任务
 */
public final class TaskQueue {

    public static TaskQueue instance = new TaskQueue();

    public Thread workerThread = null;

    public LinkedList<Runnable> pendingTasks = new LinkedList<>();
}
