package com.velsanor.athleteanalyzer.dal.network;

import com.android.volley.Response;

/**
 * POST of body (Gson JSON, none when null) to a path relative to Constants.SERVER_URL; the JSON
 * answer is parsed into cls.
 */
public class JsonPostRequest<T> extends GsonRequest<T> {

    public JsonPostRequest(String url, Object body, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(url, true, body, cls, listener, errorListener);
    }

    /**
     * sendToken false leaves out the AuthToken header.
     */
    public JsonPostRequest(String url, boolean sendToken, Object body, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, sendToken, body, cls, listener, errorListener);
    }
}
