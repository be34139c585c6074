/*
 * Fetches the static judo competition data for an athlete in the background. Back on the main
 * thread, it stores that data through FileUtils.addMetaInformation together with the coach and
 * athlete ids.
 */
package com.velsanor.athleteanalyzer.async;

import android.content.Context;
import android.os.AsyncTask;

import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.utils.FileUtils;

public class AsyncGetJudoStaticList extends AsyncTask<String, Void, String> {

    private Context context;
    private String athleteId, coachId;

    public AsyncGetJudoStaticList(Context context, String coachId, String athleteId)
    {
        this.context = context;
        this.coachId = coachId;
        this.athleteId = athleteId;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        try {
            // Only the athlete id is sent; the coach id is used only when storing.
            response = AthleteAnalyzerApi.getJudoCompetitionStaticList(athleteId);
        } catch (Exception e) {
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // result is null when the request failed, and it is passed on unchanged; any exception
            // from storing is printed and dropped.
            FileUtils.addMetaInformation(context, result, coachId, athleteId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
