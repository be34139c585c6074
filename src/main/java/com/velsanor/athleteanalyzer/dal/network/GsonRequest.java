package com.velsanor.athleteanalyzer.dal.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * What the app's Volley requests share: the path is relative to Constants.SERVER_URL, the body is
 * the Gson JSON of the given object (none when it is null), the AuthToken header carries the
 * stored PREF_TOKEN, the timeout is Constants.TIMEOUT without retries, and the response body is
 * parsed with Gson into the given class, or handed over as it is when that class is String.
 */
abstract class GsonRequest<T> extends JsonRequest<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> cls;
    private final boolean sendToken;

    GsonRequest(int method, String url, boolean sendToken, Object body, Class<T> cls,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Android's HttpURLConnection escapes the spaces of the unencoded query strings the
        // callers build (dates such as "2024-03-04 00:00:00"); the JVM's does not.
        super(method, (Constants.SERVER_URL + url).replace(" ", "%20"),
                body == null ? null : GSON.toJson(body), listener, errorListener);
        this.cls = cls;
        this.sendToken = sendToken;
        setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (sendToken) {
            headers.put("AuthToken", PrefUtils.getString(PrefUtils.PREF_TOKEN));
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            T result = cls == String.class ? cls.cast(text) : GSON.fromJson(text, cls);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
