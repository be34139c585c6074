/*
 * Lets the user write a text post, choose who sees it, and send it with
 * FlowDataService.upsertPost. The activity finishes with RESULT_OK once the send succeeds. The
 * audience lives in `shareWithType` and `selectedIds`. The bottom sheet's callbacks change them,
 * updateSelected shows them on the button, and share copies them into the request. The starting
 * audience depends on whether the current user is an athlete.
 */
package com.velsanor.athleteanalyzer.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentFlowShareWith;
import com.velsanor.athleteanalyzer.model.api.flow.SharePostApiModel;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.LinkedList;
import java.util.List;

public class ShareFlowPostActivity extends AppCompatActivity {

    Button btn_share,btn_share_with;
    EditText post_text;
    private Context context;
    // Visibility codes: 0 = all my coaches, 2 = all my contacts, 3 = my athletes, 4 = selected contacts
    int shareWithType = 0;
    /**
     * Set once in onCreate from the session user.
     */
    boolean isAthlete = false;
    /**
     * Starts empty and is replaced as a whole when the sheet reports chosen contacts.
     */
    List<Integer> selectedIds = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_share_flow_post);
        PrefUtils.initPreference(this.context);
        ((LinearLayout) findViewById(R.id.btn_back)).setOnClickListener(v -> onBackPressed());
        btn_share_with= findViewById(R.id.btn_share_with);
        btn_share= findViewById(R.id.btn_share);
        post_text= findViewById(R.id.post_text);
        btn_share_with.setOnClickListener(view -> openShareWith());
        btn_share.setOnClickListener(view -> share());
        post_text.requestFocusFromTouch();

        // Athletes start with all their coaches as the audience, everyone else with all their
        // contacts.
        isAthlete = AppSession.getInstance(this).getCurrentUser().isAthlete();
        if( isAthlete) shareWithType = SharePostApiModel.SHARE_WITH_ALL_MY_COACHES;
        else shareWithType = SharePostApiModel.SHARE_WITH_ALL_MY_CONTACTS;

        // Runs after btn_share_with is found, so the button shows the default audience on first
        // display.
        updateSelected();

    }

    private void openShareWith() {
        // A new sheet is built on every open and is seeded below with the current choice, so it
        // opens showing what is already selected.
        FragmentFlowShareWith bottomSheetFragment = new FragmentFlowShareWith();

     bottomSheetFragment.setOnShareWithSelectedListener(new FragmentFlowShareWith.ShareWithSelected() {
         @Override
         public void onSelected(int type) {
             // Choosing a whole group leaves `selectedIds` as it was, so returning to selected
             // contacts later still shows the earlier picks.
             shareWithType = type;
             updateSelected();

             bottomSheetFragment.dismiss();
         }

         @Override
         public void onSelectedContacts(int type, List<Integer> ids) {


             shareWithType = type;
             // The field now refers to the list the sheet passed in.
             selectedIds = ids;
             updateSelected();
             bottomSheetFragment.dismiss();
         }
     });

     bottomSheetFragment.setSelected(shareWithType,selectedIds);

     bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());



    }


    private void updateSelected() {
    // A type outside these four cases leaves the button text unchanged.
    switch (shareWithType){
        case SharePostApiModel.SHARE_WITH_ALL_MY_COACHES:
            if(isAthlete) {
                btn_share_with.setText(R.string.ShareWithAllMyCoaches);
            }else {
                btn_share_with.setText(R.string.ShareWithAllMyCoaches);
            }
            break;
        case SharePostApiModel.SHARE_WITH_ALL_MY_CONTACTS:
            btn_share_with.setText(R.string.ShareWithAllMyContacts);

            break;
        case SharePostApiModel.SHARE_WITH_ALL_MY_ATHLETES:
            btn_share_with.setText(R.string.ShareWithMyAthletes);
            break;
        case SharePostApiModel.SHARE_WITH_SELECTED_CONTACTS:
            // The label carries the count, e.g. three chosen ids give "... (3)".
            btn_share_with.setText(context.getResources().getString(R.string.ShareWithSelectedContacts) + " (" +  selectedIds.size() + ")");

            break;

    }

    }

    private void share() {
        // Only a zero-length text is rejected; text made only of spaces passes.
        if(post_text.getText().toString().length() == 0){
            MessageUtils.showFailureDialog(this, R.string.PleaseWriteAComment);
            return;
        }

        SharePostApiModel model = new SharePostApiModel();
        model.visibility = shareWithType;
        model.text = post_text.getText().toString();
        // Ids are attached only for the selected-contacts type, so contacts picked earlier are not
        // sent when a group type is chosen instead.
        if(shareWithType == SharePostApiModel.SHARE_WITH_SELECTED_CONTACTS){
            model.selectedUserIds = selectedIds;
        }

        new FlowDataService(this).upsertPost(model, new DataResponse<String>() {
            @Override
            public void onResponse(String response) {
                // The caller gets RESULT_OK with an empty intent; the screen stays open if the
                // request does not reach onResponse.
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When nothing sits below this activity in its task, MainActivity is started first so
        // going back lands in the app instead of leaving it.
        if(isTaskRoot()){
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        super.onBackPressed();
    }
}
