/*
 * Callback pair delivering either a typed result or a Volley error.
 */
package com.velsanor.athleteanalyzer.dal;

import com.android.volley.VolleyError;

public interface DataResponseError<T> {

    void onResponse(T data);

    void onError(VolleyError error);
}
