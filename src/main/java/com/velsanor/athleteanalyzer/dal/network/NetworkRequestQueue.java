package com.velsanor.athleteanalyzer.dal.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app, made on first use from the application context. Responses are
 * delivered on the main thread.
 */
public class NetworkRequestQueue {

    private static NetworkRequestQueue instance;

    private final RequestQueue requestQueue;

    private NetworkRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized NetworkRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRequestQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
