/*
 * Hosts the account web page in a WebView whose url comes from the launching intent, and wires
 * that view to the file-chooser, page-loading and JavaScript helpers. The chrome client stores a
 * pending upload callback and a camera file path in this activity's fields. When the chooser
 * returns with request code 1, onActivityResult reads them, answers the callback once and clears
 * it. After each page finishes, the web view client calls requestStoragePermissions through the
 * static instance; a denial shows a dialog that restarts the activity. The url is loaded on the
 * first onResume only.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorderio.mpaybusinesssuite.R;

import java.io.File;

public class AccountManagement extends Activity
{
    private static final String TAG = AccountManagement.class.getSimpleName();
    WebView webView;
    /**
     * Set in onCreate so that helpers without their own reference, such as the web view client,
     * can reach the most recently created activity.
     */
    static AccountManagement instance = null;
    /**
     * Written by the web view client at each page start.
     */
    static String currentUrl = null;
    /**
     * Pending callback for the pre-Lollipop chooser path; filePathCallback below serves Lollipop
     * and later.
     */
    ValueCallback uploadMessage;
    public ValueCallback filePathCallback;
    /**
     * Camera output target chosen by the chrome client before the chooser starts; the pre-Lollipop
     * result falls back to it when no intent comes back.
     */
    Uri cameraImageUri = null;
    /**
     * Keeps resumes from reloading the page, for example after returning from the chooser or the
     * camera.
     */
    private boolean urlLoaded = false;
    String cameraImagePath = null;
    private Intent pendingIntent = null;

    private  static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests both storage permissions together when either one is not yet granted. The request
     * uses code 1.
     */
    public static void requestStoragePermissions(Activity activity)
    {
        int writePermissionsCheck = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermissionsCheck = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermissionsCheck != PackageManager.PERMISSION_GRANTED || readPermissionsCheck != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(storagePermissions, 1);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1 && filePathCallback != null) {
                Uri[] results;

                // Use the photo taken with the camera if it was saved. Starting the camera creates
                // the file empty for apps that target an SDK below 30, so an empty file is no photo.
                // With no camera app there is no camera file.
                if (cameraImagePath == null) {
                    results = null;
                } else if (new File(cameraImagePath).length() > 0) {
                    results = new Uri[]{Uri.parse("file:" + new File(cameraImagePath).getAbsolutePath())};
                } else {
                    // The prefixed form is stored back into the field, so the RESULT_OK fallback
                    // below parses this same string as the uri.
                    cameraImagePath = "file:" + new File(cameraImagePath).getAbsolutePath();
                    if (new File(cameraImagePath).exists()) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    } else {
                        results = null;
                    }
                }

                // The returned intent is read only for an accepted result when no camera file was
                // found. A cancelled result with no camera file leaves results null, which tells
                // the WebView that no file was chosen.
                if (resultCode == Activity.RESULT_OK && results == null) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo.
                        if (cameraImagePath != null) {
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }

                // Each callback is answered once and then cleared, so a later code-1 result with
                // no pending callback falls through to super.
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == 1 && uploadMessage != null) {
                Uri result;
                try {
                    // Worked cases: a cancelled result gives null; an accepted result with no
                    // intent gives the camera uri; an accepted result with an intent gives its
                    // data uri.
                    result = resultCode != RESULT_OK ? null : intent == null ? cameraImageUri : intent.getData();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
                    result = null;
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back walks the page history before it leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Assigned first, so the static reference is in place before the web view and its clients
        // are set up.
        instance = this;
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_account_management);

        webView = findViewById(R.id.webview_account_management);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Some settings are repeated and the last call wins: the wide viewport ends off and zoom
        // stays off.
        settings.setUseWideViewPort(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // A scale of 0 leaves the initial scale to the WebView's default behaviour.
        webView.setInitialScale(0);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true);
        // The bridge object is exposed to page scripts under the name Android.
        this.webView.addJavascriptInterface(new JsBridge(this, this), "Android");
        webView.setWebViewClient(new AccountWebViewClient(this));
        webView.setWebChromeClient(new AccountChromeClient(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first result is checked; an interrupted request has none. A denial shows a
        // dialog whose button restarts this activity.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // The dialog is built on the static instance, the activity most recently created.
            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
            builder.setMessage("Permission is required to access file and camera.")
                    .setNeutralButton("OK", new RestartClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        String url = getIntent().getStringExtra("url");

        // Only the first resume loads the url; later resumes keep the current page and its
        // history.
        if(!urlLoaded)
        {
            webView.loadUrl(url);
            urlLoaded = true;
        }
    }

}
