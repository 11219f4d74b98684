package com.dorderio.mpaybusinesssuite.activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@TargetApi(Build.VERSION_CODES.KITKAT)
class AccountWebViewClient extends WebViewClient {
    final AccountManagement activity;
    ProgressDialog loadingDialog;

    AccountWebViewClient(AccountManagement accountManagement) {
        this.activity = accountManagement;
    }

    public void onPageFinished(WebView webView, String url)
    {

        Log.i(" onPageFinished "," " + url);
        // Any url containing "?res=" disables the web view once the page finishes loading.
        if(url.contains("?res="))
        {
            activity.webView.setEnabled(false);
        }

        try{
            // The dialog is created in onPageStarted. It is dismissed and nulled here, so the next
            // page start creates a new one; a second finish finds none. Exceptions in this block are
            // only logged.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // This runs after every finished page. The system prompt appears only while a storage
            // permission is still missing.
            AccountManagement.requestStoragePermissions(AccountManagement.instance);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Records the latest url being loaded.
        AccountManagement.currentUrl = url;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this.activity);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
        Log.i("onPageStarted", " " + url);
    }

    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load
        super.onReceivedSslError(webview, handler, error);
        Log.i("onReceivedSslError "," " + webview.toString());

        Log.i("onReceivedSslError ", " " + handler.toString());

        Log.i("onReceivedSslError ", " " + error.toString());
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("shouldOverride ", " " + url);
        // Returning false lets the web view load the url itself. A url containing "?res=0" is
        // passed to loadUrl here instead, and true keeps the web view from loading it again.
        if(url.contains("?res=0"))
        {
            webView.loadUrl(url);
            return true;
        }
        return false;
    }

}
