package com.velsanor.athleteanalyzer.dal.network.typed;

import com.android.volley.Response;

/**
 * The JsonPostRequest of the chat and flow services, which also name the body type: a
 * dal.network.JsonPostRequest whose second type argument B is the type of the body.
 */
public class JsonPostRequest<T, B> extends com.velsanor.athleteanalyzer.dal.network.JsonPostRequest<T> {

    public JsonPostRequest(String url, B body, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, body, cls, listener, errorListener);
    }
}
