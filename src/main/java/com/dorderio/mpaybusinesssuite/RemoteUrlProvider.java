/*
 * Fetches the account url with one blocking HTTP request to the endpoint from the app's string
 * resources, reads the whole body into memory and returns it as UTF-8 text; connection and read
 * failures reach the caller as IOException, and the connection is disconnected either way.
 */
package com.dorderio.mpaybusinesssuite;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the account-url server, at the endpoint held in R.string.account_url_endpoint, for the
 * account url. Runs on a background thread.
 */
public class RemoteUrlProvider {
    public static String getUrl(Context context) throws IOException {
        URL endpoint = new URL(context.getString(R.string.account_url_endpoint));
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Trim drops surrounding spaces and line breaks, so a padded answer yields the bare
            // url.
            return body.toString("UTF-8").trim();
        } finally {
            connection.disconnect();
        }
    }
}
