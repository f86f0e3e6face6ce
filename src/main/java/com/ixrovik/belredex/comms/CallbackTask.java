/*
 * AsyncTask with no background work that hands its result to a ResultCallback on the main thread,
 * or logs a warning when none was given.
 */
package com.ixrovik.belredex.comms;

import android.os.AsyncTask;

import com.ixrovik.belredex.logging.ApplicationLogManager;

public class CallbackTask extends AsyncTask<Object, Void, TaskResult> {
    public  final ResultCallback callback;


    public CallbackTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public TaskResult doInBackground(Object[] params) {
        // Returns null, so the callback receives a null TaskResult.
        return null;
    }

    @Override
    public void onPostExecute(TaskResult result) {
        if (this.callback == null)
            ApplicationLogManager.warn("No Smart Chat Async task call back");
        else {
            this.callback.call(result);
        }
    }

}
