/*
 * Counts down on the AsyncTask worker thread, sleeping a second per step, while each published
 * number and the final call arrive on the main thread; set both callbacks before execute.
 */
package com.orange.orangeutils.utils;

import android.os.AsyncTask;

/**
 * A one-second countdown: execute(n) reports n, n-1, … 1 through the progress callback, one a
 * second, then calls the post callback. A cancelled task calls neither again.
 */
public class CountNumberAsyncTask extends AsyncTask<Integer, Integer, Void> {

    public interface ProgressCallBack {
        void doProgress(int progress);
    }

    public interface PostCallBack {
        void callBack();
    }

    private ProgressCallBack progressCallBack;
    private PostCallBack postCallBack;

    public void setProgressCallBack(ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    public void setPostCallBack(PostCallBack postCallBack) {
        this.postCallBack = postCallBack;
    }

    @Override
    protected Void doInBackground(Integer... seconds) {
        // execute(3) publishes 3, 2, 1, each followed by a one-second sleep, so the post callback
        // comes about three seconds later; a start of 0 or less publishes nothing.
        for (int i = seconds[0]; i > 0 && !isCancelled(); i--) {
            publishProgress(i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // cancel(true) interrupts the sleep and ends the loop at once.
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // A number published just before cancel can still arrive here, so it is dropped.
        if (progressCallBack != null && !isCancelled()) {
            progressCallBack.doProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (postCallBack != null) {
            postCallBack.callBack();
        }
    }
}
