/*
 * Shows one web page in a plain WebView, taking the action bar title and the url from the intent
 * extras that Sage50ClickListener sets.
 */
package com.dorderio.mpaybusinesssuite.activities;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorderio.mpaybusinesssuite.R;

public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Once the history is used up, leaving starts MainActivity and closes this page,
            // because the opener finished its own activity when it launched this one.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // The extras are read without a null check, so the launching intent must carry them.
        Bundle extras = getIntent().getExtras();

        setTitle(extras.getString("actionbar_title"));

        webView = findViewById(R.id.activity_web_view_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("url"));
    }
}
