/*
 * Drives account management under Robolectric in two ways. In the first, a local HTTP server on
 * the endpoint's port answers the url fetch, a click on MainActivity's account entry runs
 * UrlLoadTask, and the test waits on the AsyncTask serial executor and then the main looper before
 * reading the started activity. In the second, AccountManagement is opened directly with a url
 * extra, and its WebView clients, permission callback and file chooser are called by hand. The
 * server field is per test: serve must run before the click, and stopServer frees the port
 * afterwards.
 */
package com.dorderio.mpaybusinesssuite.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.dorderio.mpaybusinesssuite.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Account management, opened from MainActivity's account entry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Sent as the "url" extra by account() and, padded, served by the fake server; started and
     * loaded urls are compared against it.
     */
    private static final String ACCOUNT_URL = "https://accounts.example.com/login";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never call serve, hence the null check in stopServer.
     */
    private HttpServer server;

    /**
     * Runs after each test so the next serve can bind the same fixed port again; stop(0) closes
     * without waiting for open exchanges.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Plays the account-url server on the endpoint's port, answering with the given text. */
    private void serve(String answer) throws Exception {
        URL endpoint = new URL(app.getString(R.string.account_url_endpoint));
        // Listens on loopback only, on the endpoint's own port, so the endpoint must name a port:
        // getPort gives -1 otherwise, which InetSocketAddress rejects.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", endpoint.getPort()), 0);
        // Answers any request whose path starts with the endpoint's path, whatever its method.
        server.createContext(endpoint.getPath(), exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            // Length -1 tells HttpServer there is no body, while 0 would mean a chunked one; an
            // empty answer therefore sends headers alone.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Clicks the account entry, waits for UrlLoadTask and returns the activity it started. */
    private Intent clickAccountEntry() throws Exception {
        // setup runs create, start and resume, so the click listener is in place before the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_account_management).performClick();
        // execute() puts UrlLoadTask on the serial executor, so this empty task queued behind it
        // finishes only after the fetch; get throws TimeoutException if that takes over 10
        // seconds.
        FutureTask<Void> queuedAfterTask = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queuedAfterTask);
        queuedAfterTask.get(10, TimeUnit.SECONDS);
        // onPostExecute is posted to the main looper; idling runs it, which is where an activity
        // would be started.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started, as after a failed or empty fetch.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens AccountManagement with ACCOUNT_URL as its "url" extra, skipping the fetch.
     */
    private ActivityController<AccountManagement> account() {
        Intent intent = new Intent(app, AccountManagement.class).putExtra("url", ACCOUNT_URL);
        return Robolectric.buildActivity(AccountManagement.class, intent).setup();
    }

    /**
     * Plays the phone's media provider: for an app that targets an SDK below 30, starting the camera
     * with a file Uri creates that file and asks the provider for a content Uri in its place.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void accountEntryOpensTheServedUrl() throws Exception {
        // Spaces and a newline around the url check that the fetched text is trimmed before it
        // becomes the extra.
        serve(" " + ACCOUNT_URL + "\n");
        Intent started = clickAccountEntry();
        assertEquals(AccountManagement.class.getName(), started.getComponent().getClassName());
        assertEquals(ACCOUNT_URL, started.getStringExtra("url"));
    }

    @Test
    public void emptyAnswerOrFailedFetchOpensNothing() throws Exception {
        // No server yet, so the fetch fails to connect and nothing starts; then an empty answer
        // trims to an empty string and still nothing starts.
        assertNull(clickAccountEntry());
        serve("");
        assertNull(clickAccountEntry());
    }

    @Test
    public void urlLoadsOnFirstResumeOnlyAndBackStepsThroughHistory() {
        ActivityController<AccountManagement> controller = account();
        AccountManagement activity = controller.get();
        // The first resume inside setup has already loaded the url.
        assertEquals(ACCOUNT_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("Android") instanceof JsBridge);

        activity.webView.loadUrl(ACCOUNT_URL + "/next");
        // A later resume must not reload ACCOUNT_URL: the last loaded url stays at /next.
        controller.pause().resume();
        assertEquals(ACCOUNT_URL + "/next", shadowOf(activity.webView).getLastLoadedUrl());

        // With two history entries the first back press calls goBack once and keeps the activity;
        // the shadow then has no page behind, so the second press finishes it.
        shadowOf(activity.webView).pushEntryToHistory(ACCOUNT_URL);
        shadowOf(activity.webView).pushEntryToHistory(ACCOUNT_URL + "/next");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLoadShowsLoadingDisablesOnResAndAsksForStorage() {
        AccountManagement activity = account().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // Calls the WebViewClient directly, as the WebView would at the start of a page load.
        client.onPageStarted(activity.webView, ACCOUNT_URL, null);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());

        // A finished url carrying res=1 hides the loading dialog, disables the WebView and asks
        // for two storage permissions with request code 1.
        client.onPageFinished(activity.webView, ACCOUNT_URL + "?res=1");
        assertFalse(loading.isShowing());
        assertFalse(activity.webView.isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        // With both permissions granted, a further page load asks for none, so the last request is
        // still the earlier object.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        client.onPageStarted(activity.webView, ACCOUNT_URL, null);
        client.onPageFinished(activity.webView, ACCOUNT_URL);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void fileChooserAnswersThePickedFileThePhotoOrNullOnCancel() throws Exception {
        AccountManagement activity = account().get();
        // A one-slot array lets the lambda store each answer; the cancel case checks that it is
        // overwritten with null.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> answer[0] = uris;
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        Uri picked = Uri.parse("content://files/picked.pdf");

        // With no camera app, the chooser offers files alone.
        chrome.onShowFileChooser(activity.webView, callback, null);
        Intent filesOnly = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(filesOnly, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        // Registers a camera activity for image capture and the media provider, so the next
        // chooser offers a camera entry.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for result with request code 1 and lists the camera intent first
        // among its initial intents.
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent cameraEntry = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraEntry.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        chrome.onShowFileChooser(activity.webView, callback, null);
        // Cancelling with no data hands null to the callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);

        chrome.onShowFileChooser(activity.webView, callback, null);
        // Puts a photo at the path the chooser prepared; an OK result with no data then answers
        // with that file's file: Uri.
        try (OutputStream photo = new FileOutputStream(activity.cameraImagePath)) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse("file:" + activity.cameraImagePath)}, answer[0]);
    }

    @Test
    public void refusedPermissionRestartsFromTheDialog() {
        AccountManagement activity = account().get();
        // A denied answer to request code 1 shows an alert; its neutral button closes it, finishes
        // the activity and starts AccountManagement again with the same url.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountManagement.class.getName(), restarted.getComponent().getClassName());
        assertEquals(ACCOUNT_URL, restarted.getStringExtra("url"));
    }
}
