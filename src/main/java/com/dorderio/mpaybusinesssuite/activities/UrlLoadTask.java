/*
 * Fetches the account url off the main thread and, once the fetch is done, opens AccountManagement
 * with it. doInBackground calls fetchUrl, which stores the url in the main activity's accountUrl
 * field. onPostExecute then runs on the main thread and reads that field.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dorderio.mpaybusinesssuite.RemoteUrlProvider;

class UrlLoadTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    UrlLoadTask(MainActivity mainActivity) {

        activity = mainActivity;
    }
    protected Void fetchUrl() {
        Log.i("okok34", "okok343");
        try
        {
            Log.i("okok34", "okok345");
            // A failure here is only logged, which leaves accountUrl as it was.
            activity.accountUrl =RemoteUrlProvider.getUrl(activity.getApplicationContext());
            Log.i("Str101"," " + activity.accountUrl );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void launchAccountManagement(Void result) {
        // An empty url starts nothing.
        if (!activity.accountUrl.isEmpty()) {
            Intent intent = new Intent(activity.getApplicationContext(), AccountManagement.class);
            intent.putExtra("url", activity.accountUrl);
            activity.startActivity(intent);
        }
    }
    @Override
    protected Void doInBackground(Void... params) {
        return this.fetchUrl();
    }

    @Override
    public void onPostExecute(Void result) {
        launchAccountManagement(result);

    }


}
