/*
 * Callback signalling success of a call whose reply body is unused.
 */
package com.velsanor.athleteanalyzer.dal;

public interface EmptyResponse {

    void onResponse();
}
