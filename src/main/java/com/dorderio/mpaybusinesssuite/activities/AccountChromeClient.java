/*
 * Answers a web page's file-input request by opening a system chooser that offers files plus the
 * camera, and records the pending callback and the camera target file on the AccountManagement
 * activity. Lollipop and later call onShowFileChooser, which fills filePathCallback. Older
 * WebViews call one of the openFileChooser overloads, which all end in the two-argument one and
 * fill uploadMessage. Both paths start the chooser with request code 1, which
 * AccountManagement.onActivityResult matches to deliver the chosen uri and clear the callback. The
 * camera path must be written before the chooser starts, because the result handler reads it back.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

class AccountChromeClient extends WebChromeClient {
    final AccountManagement activity;

    AccountChromeClient(AccountManagement accountManagement) {
        this.activity = accountManagement;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        // Any pending callback is replaced by the new one, so only the latest request gets the
        // result.
        if(activity.filePathCallback != null) {
            this.activity.filePathCallback = null;
        }
        this.activity.filePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera target is prepared only when some app can take the picture; otherwise
        // cameraImagePath keeps whatever value it had before.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(imageStorageDir.getAbsolutePath()+ File.separator + "browser-photos");
            file.mkdirs();
            // The file is named after the current time in milliseconds, as in
            // DCIM/browser-photos/<millis>.jpg, so each capture gets its own file.
            activity.cameraImagePath = file.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg";
            activity.cameraImageUri =Uri.fromFile(new File( activity.cameraImagePath));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri );
        }

        // fileChooserParams is not consulted: every request accepts any type, with the camera
        // intent offered as an extra choice.
        Intent availableFilesIntent = new Intent(Intent.ACTION_GET_CONTENT);
        availableFilesIntent.addCategory(Intent.CATEGORY_OPENABLE);
        availableFilesIntent.setType("*/*");

        Intent chooserIntent = Intent.createChooser(availableFilesIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});

        activity.startActivityForResult(chooserIntent, 1);
        // Returning true tells the WebView that the app took the request and will answer the
        // callback itself.
        return true;
    }

    // Performs file upload on devices before Lollipop
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        // Unlike the path above, the camera intent is added here without checking that an app can
        // handle it, and the picker is limited to images whatever acceptType holds.
        activity.uploadMessage = valueCallback;
        File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(imageStorageDir.getAbsolutePath()+ File.separator + "browser-photos");
        file.mkdirs();
        activity.cameraImagePath = file.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg";
        activity.cameraImageUri =Uri.fromFile(new File( activity.cameraImagePath));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri );

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});
        activity.startActivityForResult(chooserIntent, 1);

    }

    public void openFileChooser(ValueCallback valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

}
