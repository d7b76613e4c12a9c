/*
 * Runs FileTools.downFile on a background thread while a progress bar and text view are shown,
 * then hands the saved path to a callback on the UI thread.
 */
package com.dorronex.polylionrosas.util;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownFileAsyncTask extends AsyncTask<Void, Integer, String> {

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private String mSavePath;
    private String mDownUrl;
    private DownOverCallBack callBack;

    public DownFileAsyncTask(ProgressBar progressBar, TextView textView, String savePath, String downUrl) {
        mProgressBar = progressBar;
        mTextView = textView;
        mSavePath = savePath;
        mDownUrl = downUrl;
    }

    @Override
    protected void onPreExecute() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... params) {
        return FileTools.downFile(mSavePath, mDownUrl);
    }

    /**
     * Receives the saved path, or null when downFile failed. setDownOverCallBack must have been
     * called by now, because the callback is invoked without a null check.
     */
    @Override
    protected void onPostExecute(String filePath) {
        mTextView.setText("");
        callBack.downOver(filePath);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Shows the first progress value on both the bar and the text.
        mProgressBar.setProgress(values[0]);
        mTextView.setText(values[0] + "");
    }

    public void setDownOverCallBack(DownOverCallBack callBack) {
        this.callBack = callBack;
    }

    public interface DownOverCallBack {
        void downOver(String filePath);
    }

}
