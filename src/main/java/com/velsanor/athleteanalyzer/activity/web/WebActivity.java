/*
 * onCreate binds the views, enables JavaScript, attaches ProgressWebViewClient and calls loadPage.
 * loadPage posts the token form body to Constants.SERVER_URL plus pageUrl, or shows the
 * no-internet message when offline. The client shows one busy dialog per load and dismisses it
 * when the page finishes. onDestroy dismisses any dialog still open and destroys the WebView.
 */
package com.velsanor.athleteanalyzer.activity.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import org.apache.http.util.EncodingUtils;

/**
 * Shows a page of the web app in a WebView, signed in by POSTing the stored token to it.
 * Subclasses set pageUrl (relative to the server) before calling super.onCreate, and handle the
 * back bar (layout_back).
 */
public class WebActivity extends AppCompatActivity {

    /**
     * Joined to Constants.SERVER_URL by plain string concatenation, so a null value would be
     * appended as the text "null".
     */
    protected String pageUrl;
    protected LinearLayout layout_back;
    private WebView webView;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Preferences are initialised before loadPage reads PREF_TOKEN from them.
        PrefUtils.initPreference(this);

        layout_back = findViewById(R.id.layout_back);
        webView = findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        dialog = new CustomProgressDialog(this);
        webView.setWebViewClient(new ProgressWebViewClient());

        loadPage();
    }

    protected void loadPage() {
        if (AppUtils.isInternetAvailable(this)) {
            // The body is a single form field, token=<stored token>, sent as UTF-8 bytes.
            String authParams = "token=" + PrefUtils.getString("PREF_TOKEN");
            webView.postUrl(Constants.SERVER_URL + pageUrl, EncodingUtils.getBytes(authParams, "UTF-8"));
        } else {
            // Offline, nothing is loaded and the WebView stays blank until loadPage runs again.
            MessageUtils.showNoInternetAvailable(this);
        }
    }

    /**
     * Shows the busy dialog while a page loads and keeps every link inside the WebView.
     */
    private class ProgressWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The isShowing check stops a redirect, which starts a new page before the first
            // finishes, from showing the dialog twice. The isFinishing check avoids showing it on
            // a closing activity.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog is not left attached to the window being destroyed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        webView.destroy();
        super.onDestroy();
    }
}
