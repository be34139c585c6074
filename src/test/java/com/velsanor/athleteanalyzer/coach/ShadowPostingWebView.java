/*
 * A Robolectric shadow for WebView whose postUrl sends the body as a form POST through
 * HttpURLConnection and loads the response into the WebView with loadDataWithBaseURL. page() then
 * reads back what was loaded, so tests can check the server's answer as the screen would show it.
 */
package com.velsanor.athleteanalyzer.coach;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** A WebView that does what postUrl does on a device: posts the form and loads the page the server answers with. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    @Implementation
    protected void postUrl(String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // At status 400 or above getInputStream throws, so the error stream is read instead and
        // error pages are loaded like any other page.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(page);
        }
        // The posted URL becomes the base URL, so relative links in the page resolve against it.
        loadDataWithBaseURL(url, page.toString(StandardCharsets.UTF_8), "text/html", "utf-8", null);
    }

    /** The page shown, or "" before any. */
    public String page() {
        return getLastLoadDataWithBaseURL() == null ? "" : getLastLoadDataWithBaseURL().data;
    }
}
