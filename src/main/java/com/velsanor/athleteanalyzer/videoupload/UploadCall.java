/*
 * Sends one byte array as the body of a POST request on a background thread and yields the HTTP
 * status code. doInBackground opens the connection, sets 60-second connect and read timeouts, adds
 * the AuthToken header from stored preferences, writes the bytes and reads the status.
 * onPostExecute only hands the code to the superclass.
 */
package com.velsanor.athleteanalyzer.videoupload;

import android.os.AsyncTask;
import android.util.Log;

import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadCall extends AsyncTask<Void, Void, Integer> {

    private static final int TIMEOUT = 60000;
    private String url;
    private byte[] bytes;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;

    UploadCall(String requestURL, byte[] bytes) throws IOException {
        this.bytes = bytes;
        this.url = requestURL;
    }

    @Override
    protected Integer doInBackground(Void... strings) {
        // Stays -1 when any step throws, so a failed request can be told apart from a real server
        // status.
        int responseCode = -1;

        try {
            URL url = new URL(this.url);
            httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setUseCaches(false);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setReadTimeout(TIMEOUT);
            httpConn.setConnectTimeout(TIMEOUT);
            httpConn.setRequestMethod("POST");

            String token = PrefUtils.getString("PREF_TOKEN");
            httpConn.addRequestProperty("AuthToken", token);

            // The stream is closed before getResponseCode, so the whole body is sent before the
            // status is read.
            try (OutputStream outputStream = httpConn.getOutputStream()) {
                outputStream.write(bytes);
                outputStream.flush();
            }

            responseCode = httpConn.getResponseCode();
            Log.d("POST REQUEST", "CODE " + responseCode);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // httpConn is null only if opening the connection failed, and disconnect is skipped
            // then.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return responseCode;
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        super.onPostExecute(responseCode);
    }
}
