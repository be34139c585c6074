/*
 * Sends one competition JSON object to the judo upsert endpoint in the background while a progress
 * dialog is shown. It then closes the dialog and hands the raw reply and the original object to an
 * optional listener, so the caller can tell which competition the reply belongs to.
 */
package com.velsanor.athleteanalyzer.async;

import android.content.Context;
import android.os.AsyncTask;

import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import org.json.JSONObject;

public class AsyncSyncCompetition extends AsyncTask<String, Void, String> {

    private CustomProgressDialog dialog;
    private JSONObject jObjCompetition;
    private ResponseListener response;

    public interface ResponseListener
    {
        void onResponse(String responseString, JSONObject response);
    }

    public AsyncSyncCompetition(Context context, JSONObject jObjCompetition, ResponseListener response)
    {
        this.jObjCompetition = jObjCompetition;
        this.response = response;

        try {
            // The dialog is shown as soon as the task is built, before execute. If it cannot be
            // created, dialog stays null and the later dismiss fails quietly inside its try.
            dialog = new CustomProgressDialog(context);
            dialog.show();
        }catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(String... params) {

        // This local String shadows the listener field of the same name.
        String response = null;
        try {
            response = AthleteAnalyzerApi.getJudoCompetitionUpsert(jObjCompetition);
        } catch (Exception e) {
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            dialog.dismiss();
        }catch (Exception e) {
        }

        // result is null when the upsert failed, so listeners must check it before parsing.
        if(response != null)
            response.onResponse(result, jObjCompetition);
    }
}
