/*
 * Runs one job chosen by which constructor built it: draining a TaskQueue, dismissing a
 * DialogHost's loading dialog, calling dismiss on an AuthActivity's c field, finishing an
 * Activity, or calling a() on an a0_2. The type code is set only by the constructors and is never
 * changed. Queue draining takes tasks from the head one at a time and clears the queue's
 * workerThread reference when it stops, whether normally or after an exception.
 */
package support.util;

import android.app.Activity;

import androidx.fragment.app.a0_2;

import com.alipay.sdk.auth.AuthActivity;

import dialogs.DialogHost;

import logging.ErrorLogger;

/**
 * 按构造类型执行的任务：处理任务队列、关闭加载框、结束 Activity 等
 */
public final class ActivityTask implements Runnable {

    private final int type;

    private final Object target;

    public ActivityTask(AuthActivity activity) {
        super();
        this.type = 2;
        this.target = activity;
    }

    public ActivityTask(Activity activity) {
        super();
        this.type = 3;
        this.target = activity;
    }

    public ActivityTask(TaskQueue queue) {
        super();
        this.type = 0;
        this.target = queue;
    }

    public ActivityTask(a0_2 action) {
        super();
        this.type = 4;
        this.target = action;
    }

    public ActivityTask(DialogHost host) {
        super();
        this.type = 1;
        this.target = host;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                try {
                    // Priority 0 is the default Android thread priority, so the drain runs at
                    // normal priority.
                    android.os.Process.setThreadPriority(0);
                    // Tasks added while draining are run before exit. An exception from any task
                    // is logged and the drain goes on; finally still clears workerThread.
                    while (!((TaskQueue) this.target).pendingTasks.isEmpty()) {
                        // Reading then removing index 0 keeps first-in, first-out order, and null
                        // entries are dropped without running.
                        Runnable runnable = ((TaskQueue) this.target).pendingTasks.get(0);
                        ((TaskQueue) this.target).pendingTasks.remove(0);
                        if (runnable != null) {
                            try {
                                runnable.run();
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                } finally {
                    ((TaskQueue) this.target).workerThread = null;
                }
                return;
            }
            case 1: {
                // The field is cleared even when it was already null, so a second run dismisses
                // nothing further.
                if (((DialogHost) this.target).loadingDialog != null) {
                    ((DialogHost) this.target).loadingDialog.dismiss();
                }

                ((DialogHost) this.target).loadingDialog = null;
                return;
            }
            case 2: {
                // Same pattern as the loading dialog: dismiss if present, then clear the
                // reference.
                if (((AuthActivity) this.target).c != null) {
                    ((AuthActivity) this.target).c.dismiss();
                }
                ((AuthActivity) this.target).c = null;
                return;
            }
            case 3:
                ((Activity) this.target).finish();
                return;
            default: {
                // An exception thrown by a() is logged and not passed on to the thread running
                // this task.
                try {
                    ((a0_2) this.target).a();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

        }
    }
}
