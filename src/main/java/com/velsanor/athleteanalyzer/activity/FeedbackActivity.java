/*
 * Collects a free-text comment and submits it through AthleteAnalyzerApi on a background
 * AsyncTask, with a progress dialog shown meanwhile. On success it shows a confirmation dialog
 * whose OK button also leaves the screen. Any failure, including an exception during the call,
 * shows a try-again message instead.
 */
package com.velsanor.athleteanalyzer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

public class FeedbackActivity extends AppCompatActivity {


    private LinearLayout btn_back;
    private EditText edt_comment;
    private TextView btn_submit;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_feedback);
        this.context = this;

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        edt_comment = findViewById(R.id.edt_comment);

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. The text is not trimmed, so a comment of spaces
                // alone is submitted.
                if(edt_comment.getText().toString().length() == 0)
                {
                    MessageUtils.showFailureMessage(context,
                            R.string.PleaseWriteAComment);
                } else if(AppUtils.isInternetAvailable(context)) {
                    new AsyncSubmitFeedback().execute();
                } else {
                    MessageUtils.showNoInternetAvailable(context);
                }
            }
        });
    }

    /**
     * Shows the success dialog. OK dismisses it and then leaves the screen with onBackPressed.
     * Because the dialog is cancelable, the back key closes only the dialog and keeps the screen
     * open.
     */
    public void displayDialog() {

        final Dialog d = new Dialog(context);
        d.setContentView(R.layout.dialog_success_feedback);
        d.setCancelable(true);
        Window window = d.getWindow();
        // A transparent window background lets the dialog layout draw its own shape without the
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();

        TextView txt_dialog_ok = d.findViewById(R.id.txt_dialog_ok);
        txt_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                onBackPressed();
            }
        });
    }

    private class AsyncSubmitFeedback extends AsyncTask<String,Void,String> {
        CustomProgressDialog dialog;
        /**
         * The progress dialog is shown in the constructor, on the UI thread that creates the task,
         * before execute runs.
         */
        private AsyncSubmitFeedback() {
            dialog = new CustomProgressDialog(context);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This stays null when the API call throws, and onPostExecute treats null as a
            // failure.
            String response = null;
            try {
                response = AthleteAnalyzerApi.submitFeedback(edt_comment.getText().toString());
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Only a response equal to the empty string counts as success. Any other text,
                // like null, shows the try-again message.
                if(response != null) {
                    if(response.equals("")) {
                        displayDialog();
                    } else {
                        MessageUtils.showPleaseTryAgain(context);
                    }
                } else {
                    MessageUtils.showPleaseTryAgain(context);
                }
            } catch (Exception e) {
               MessageUtils.showPleaseTryAgain(context);
                e.printStackTrace();

            }
            // The dismiss comes after the try/catch, so the progress dialog closes on success,
            // failure and exception alike.
            dialog.dismiss();
        }
    }

}
