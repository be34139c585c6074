package com.velsanor.athleteanalyzer.dal.network;

import com.android.volley.Response;

/**
 * GET of a path relative to Constants.SERVER_URL whose JSON answer is parsed into cls (a model,
 * an array class, or String for the raw body).
 */
public class JsonGetRequest<T> extends GsonRequest<T> {

    public JsonGetRequest(String url, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(url, true, cls, listener, errorListener);
    }

    /**
     * sendToken false leaves out the AuthToken header.
     */
    public JsonGetRequest(String url, boolean sendToken, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, sendToken, null, cls, listener, errorListener);
    }
}
