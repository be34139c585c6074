package com.velsanor.athleteanalyzer.api;

import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Blocking HTTP calls for AthleteAnalyzerApi; run them off the main thread. Each sends the stored
 * token in the AuthToken header, returns the response body as text and throws on a network
 * failure or a status outside 200..299. The URL goes through Constants.url, so the server setting
 * applies to it.
 */
public class AthleteAnalyzerApiCall {

    /**
     * params, when not null, are sent as the URL-encoded query, in their order.
     */
    public static String getWebserviceCall(String url, LinkedHashMap<String, String> params) throws IOException {
        String query = encode(params);
        return call(query.isEmpty() ? url : url + "?" + query, "GET", null, null);
    }

    /**
     * params are sent as a form body (application/x-www-form-urlencoded).
     */
    public static String postWebserviceCall(String url, LinkedHashMap<String, String> params) throws IOException {
        return call(url, "POST", "application/x-www-form-urlencoded", encode(params).getBytes(StandardCharsets.UTF_8));
    }

    public static String postWebserviceJsonCall(String url, JSONObject body) throws IOException {
        return call(url, "POST", "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.url(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(Constants.TIMEOUT);
        connection.setReadTimeout(Constants.TIMEOUT);
        connection.setUseCaches(false);
        connection.setRequestProperty("AuthToken", PrefUtils.getString(PrefUtils.PREF_TOKEN));
        return connection;
    }

    /**
     * Reads the answer of a sent request: its body as UTF-8 text, or an IOException for a status
     * outside 200..299.
     */
    static String readResponse(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String call(String url, String method, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = open(url, method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        return readResponse(connection);
    }

    private static String encode(LinkedHashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
