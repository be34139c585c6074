package com.velsanor.athleteanalyzer.dal.network;

import com.android.volley.Response;

/**
 * POST of body (Gson JSON, none when null) to a path relative to Constants.SERVER_URL whose
 * answer is not parsed: the listener gets the raw, possibly empty, body.
 */
public class JsonPostEmptyResponseRequest extends GsonRequest<String> {

    public JsonPostEmptyResponseRequest(String url, Object body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, true, body, String.class, listener, errorListener);
    }
}
