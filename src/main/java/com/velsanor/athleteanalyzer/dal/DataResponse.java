/*
 * Callback receiving the parsed result of type T from a data-service call.
 */
package com.velsanor.athleteanalyzer.dal;

public interface DataResponse<T> {

    void onResponse(T data);
}
