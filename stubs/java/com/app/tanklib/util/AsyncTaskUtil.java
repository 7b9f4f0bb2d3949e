package com.app.tanklib.util;

import android.os.AsyncTask;

/** Stand-in for the tanklib library's AsyncTaskUtil. */
public class AsyncTaskUtil {
    public static void cancelTask(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
