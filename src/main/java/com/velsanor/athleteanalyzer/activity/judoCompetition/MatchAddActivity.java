/*
 * Creates a new match or edits an existing one within a competition that arrives as JSON in the
 * launching intent. onCreate picks or builds the Matches object, loads opponent, grade and country
 * lists for the current coach and user, and fills the controls from the match. Picker dialogs and
 * the new-opponent dialog write choices into view tags and the match. Video tagging opens another
 * screen whose result replaces both the competition and the match. saveMatch, also run by back,
 * copies control state into the match, passes the competition to FileUtils, syncs it
 * asynchronously, and finishes only after a successful response.
 */
package com.velsanor.athleteanalyzer.activity.judoCompetition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.CompetitionDataAdapter;
import com.velsanor.athleteanalyzer.async.AsyncGetJudoStaticList;
import com.velsanor.athleteanalyzer.async.AsyncSyncCompetition;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.Matches;
import com.velsanor.athleteanalyzer.model.Opponent;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchAddActivity extends AppCompatActivity
{
    private Context context;
    private Gson gson;
    /**
     * Data sources for the picker dialogs; listOpponents also grows when a new opponent is created
     * in this session.
     */
    private List<Object> listOpponents;
    /**
     * Index 0 is filled with a "Select" placeholder in onCreate, which the new-opponent dialog
     * treats as "no country chosen".
     */
    private List<Object> listCountries;
    private List<Object> listGrades;
    /**
     * "-1" means a new match; any other value is the match's index in the competition's match
     * list, kept as a string and parsed when used.
     */
    private String selPosition;
    /**
     * Raw coach id from the intent; it is forwarded unchanged to the video tagging screen.
     */
    private String selCoachId;
    /**
     * Stays null unless selCoachId is non-empty, and is then passed to every FileUtils lookup and
     * the sync tasks.
     */
    private String coachId = null;
    private UserApiModel selUser;
    private Competitions selCompetitions;
    /**
     * When editing, this is the same object held in selCompetitions' match list, so setters on it
     * change that list entry directly.
     */
    private Matches matches;
    /**
     * Request code that lets onActivityResult recognise the video tagging result.
     */
    private static final int TAG_MATCH_VIDEO = 0;

    //Controls
    private LinearLayout btn_back;
    private TextView txt_heading, btn_tag_match, btn_save;
    private RadioButton radio_result_win, radio_result_defeat, radio_grip_left, radio_grip_right;
    private EditText edt_comment;
    private TextView txt_opponent, txt_opponent_grade, btn_new_opponent;
    private String heading;
    //End

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Set Screen portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_match_add);

        this.context = this;
        // serializeNulls keeps null fields in the JSON this instance produces for the competition
        // and user extras.
        this.gson = new GsonBuilder().serializeNulls().create();
        // The selPosition and competition extras are required: equals is called on selPosition and
        // getListMatches on the competition without null checks.
        this.selPosition = getIntent().getStringExtra("selPosition");
        selCompetitions = gson.fromJson(getIntent().getStringExtra("competition"), Competitions.class);
        selUser = this.gson.fromJson(getIntent().getStringExtra("selUser"), UserApiModel.class);
        selCoachId = getIntent().getStringExtra("selCoachId");

        if (selPosition.equals("-1"))
        {
            matches = new Matches();
            matches.setCompetitionId(selCompetitions.getId());
            // Numbering follows the last list entry rather than the highest number: an empty list
            // gives 1, a last match numbered 3 gives 4.
            matches.setMatchNumber(1);

            if(selCompetitions.getListMatches().size() > 0)
            {
                Matches lastNumberMatch = (Matches) selCompetitions.getListMatches().get(selCompetitions.getListMatches().size() - 1);
                matches.setMatchNumber(lastNumberMatch.getMatchNumber() + 1);
            }
        }
        else
        {
            matches = (Matches) selCompetitions.getListMatches().get(Integer.parseInt(selPosition));
            // Flags an existing match as modified before any field changes.
            matches.setUpdated(true);
        }

        // coachId is set only for a non-empty selCoachId, so an empty extra behaves like no coach.
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        }
        listOpponents = FileUtils.getCompetitionMetaInfoByType(context, "opponents", coachId, "" + selUser.userId);
        listGrades = FileUtils.getCompetitionMetaInfoByType(context, "grades", coachId, "" + selUser.userId);
        listCountries = FileUtils.getCompetitionMetaInfoByType(context, "countries", coachId, "" + selUser.userId);
        // The placeholder is inserted only into the country list, because only the country spinner
        // needs a "nothing chosen" row.
        listCountries.add(0, new Common(-1, context.getResources().getString(R.string.Select)));

        //Intialize controls
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickIt);

        txt_heading = (TextView) findViewById(R.id.txt_heading);
        // Heading is the localized "Match" text plus the number, such as "Match 4"; it is also
        // forwarded to the video tagging screen.
        heading = context.getResources().getString(R.string.Match) + " " + matches.getMatchNumber();
        txt_heading.setText(heading);

        radio_result_win = (RadioButton) findViewById(R.id.radio_result_win);
        radio_result_defeat = (RadioButton) findViewById(R.id.radio_result_defeat);
        // Win is a tri-state Boolean; when it is null neither radio is checked.
        if (matches.getWin() != null)
        {
            if(matches.getWin())
                radio_result_win.setChecked(true);
            else
                radio_result_defeat.setChecked(true);
        }

        edt_comment = (EditText) findViewById(R.id.edt_comment);
        edt_comment.setText(matches.getComment());

        txt_opponent = (TextView) findViewById(R.id.txt_opponent);
        txt_opponent.setOnClickListener(clickIt);
        // A stored opponent id wins over an inline opponent; if the id has no metadata entry, the
        // field stays blank and untagged.
        if (matches.getOpponentId() != null)
        {
            Object metaObj = FileUtils.getMetaInfoById(context, matches.getOpponentId(), "opponents", coachId, "" + selUser.userId);
            if (metaObj != null)
            {
                txt_opponent.setText(((Opponent) metaObj).getName());
                txt_opponent.setTag(metaObj);
            }
        }
        else if (matches.getOpponent() != null)
        {
            txt_opponent.setText(matches.getOpponent().getName());
            txt_opponent.setTag(matches.getOpponent());
        }

        btn_new_opponent = (TextView) findViewById(R.id.btn_new_opponent);
        btn_new_opponent.setOnClickListener(clickIt);

        radio_grip_left = (RadioButton) findViewById(R.id.radio_grip_left);
        radio_grip_right = (RadioButton) findViewById(R.id.radio_grip_right);
        if (matches.getOpponentGrip() != null)
        {
            // Grip is encoded as 0 for left; any other value shows as right.
            if(matches.getOpponentGrip() == 0)
                radio_grip_left.setChecked(true);
            else
                radio_grip_right.setChecked(true);
        }

        txt_opponent_grade = (TextView) findViewById(R.id.txt_opponent_grade);
        txt_opponent_grade.setOnClickListener(clickIt);
        if (matches.getOpponentGradeId() != null)
        {
            Object metaObj = FileUtils.getMetaInfoById(context, matches.getOpponentGradeId(), "grades", coachId, "" + selUser.userId);
            if (metaObj != null)
            {
                txt_opponent_grade.setText(((Common) metaObj).getName());
                txt_opponent_grade.setTag(metaObj);
            }
        }

        btn_tag_match = (TextView) findViewById(R.id.btn_tag_match);
        btn_tag_match.setOnClickListener(clickIt);

        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(clickIt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled video tagging screen leaves the current
        // competition and match untouched.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == TAG_MATCH_VIDEO)
            {
                String json = data.getStringExtra("updatedVideoTagCompetition");

                // The returned competition replaces the local one, and matches is re-pointed at
                // the entry at the returned position, so later saves change the returned list.
                selCompetitions = this.gson.fromJson(json, Competitions.class);
                this.selPosition = data.getStringExtra("selMaPos");
                matches = (Matches) selCompetitions.getListMatches().get(Integer.parseInt(this.selPosition));
            }
        }
    }

    /**
     * One listener serves every clickable control and dispatches on the view id.
     */
    private View.OnClickListener clickIt = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Intent intent;

            switch (view.getId())
            {
                case R.id.btn_back:
                    onBackPressed();
                    break;

                case R.id.btn_new_opponent:
                    openNewOpponentDialog();
                    break;

                case R.id.txt_opponent:
                    openDialog("opponents", getString(R.string.Opponent), listOpponents);
                    break;

                case R.id.txt_opponent_grade:
                    openDialog("grades", getString(R.string.OpponentGrade), listGrades);
                    break;

                case R.id.btn_tag_match:
                    intent = new Intent(context, MatchVideoTagActivity.class);
                    intent.putExtra("selCoachId", selCoachId);
                    // The match is serialized with a plain Gson, so its null fields are left out
                    // of this extra, unlike the other extras built with gson.
                    intent.putExtra("selMatch", new Gson().toJson(matches));
                    intent.putExtra("selMatchPosition", selPosition);
                    intent.putExtra("selUser", gson.toJson(selUser));
                    intent.putExtra("selCompetitionData", gson.toJson(selCompetitions));
                    intent.putExtra("selMatchHeading", txt_heading.getText().toString());
                    startActivityForResult(intent, TAG_MATCH_VIDEO);
                    break;

                case R.id.btn_save:
                    saveMatch();
                    break;
            }
        }
    };

    /**
     * Shows a list picker for "opponents" or "grades"; the type is stored as the ListView tag so
     * the item handler knows which field to update.
     */
    public void openDialog(final String type, String heading, List<Object> listData)
    {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_list_view, context);

        TextView txt_dialog_header = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_header);
        txt_dialog_header.setText(heading);

        LinearLayout btn_dialog_cancel = (LinearLayout) dialogBuilder.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        final ListView list_competitions_data = (ListView) dialogBuilder.findViewById(R.id.list_competitions_data);
        list_competitions_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object selObject = parent.getAdapter().getItem(position);
                // The tag read here is set at the end of openDialog before show, so it is present
                // whenever an item can be clicked.
                if(list_competitions_data.getTag().toString().equals("opponents"))
                {
                    txt_opponent.setText(((Opponent) selObject).getName());
                    txt_opponent.setTag(selObject);
                    // Choosing from the list updates the match right away as well as the view tag;
                    // saveMatch later derives the final opponent fields from the tag.
                    matches.setOpponentId(((Opponent) selObject).getId());
                }
                else if(list_competitions_data.getTag().toString().equals("grades"))
                {
                    txt_opponent_grade.setText(((Common) selObject).getName());
                    txt_opponent_grade.setTag(selObject);
                    matches.setOpponentGradeId(((Common) selObject).getId());
                }

                dialogBuilder.dismiss();
            }
        });

        list_competitions_data.setTag(type);
        list_competitions_data.setAdapter(new CompetitionDataAdapter(context, type, listData));

        dialogBuilder.show();
    }

    /**
     * Builds an unsaved opponent from first name, last name and country, then makes it the current
     * match's opponent.
     */
    public void openNewOpponentDialog()
    {
        final NiftyDialogBuilder dialogNewOppBuilder = NiftyDialogBuilder.getInstance(context);
        dialogNewOppBuilder
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_add_new_opponent, context);

        final EditText edt_dialog_first_name = (EditText) dialogNewOppBuilder.findViewById(R.id.edt_dialog_first_name);
        final EditText edt_dialog_last_name = (EditText) dialogNewOppBuilder.findViewById(R.id.edt_dialog_last_name);
        final Spinner spin_country = (Spinner) dialogNewOppBuilder.findViewById(R.id.spin_country);

        spin_country.setAdapter(new CompetitionDataAdapter(context, "countries", listCountries));

        TextView txt_dialog_cancel = (TextView) dialogNewOppBuilder.findViewById(R.id.txt_dialog_cancel);
        txt_dialog_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialogNewOppBuilder.dismiss();
            }
        });

        TextView txt_dialog_save = (TextView) dialogNewOppBuilder.findViewById(R.id.txt_dialog_save);
        txt_dialog_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(edt_dialog_first_name.getText().toString().length() == 0)
                    MessageUtils.showFailureMessage(context, R.string.PleaseEnterAName);
                else if(edt_dialog_last_name.getText().toString().length() == 0)
                    MessageUtils.showFailureMessage(context, R.string.PleaseEnterAName);
                else if(spin_country.getSelectedItemPosition() == 0)
                    MessageUtils.showFailureMessage(context, R.string.Country);
                else
                {
                    Opponent addedOpponent = new Opponent();
                    addedOpponent.setFirstName(edt_dialog_first_name.getText().toString());
                    addedOpponent.setLastName(edt_dialog_last_name.getText().toString());
                    // The display name joins both parts with one space, for example first "Ana"
                    // and last "Silva" give "Ana Silva".
                    addedOpponent.setName(addedOpponent.getFirstName() + " " + addedOpponent.getLastName());

                    Common selCountry = (Common) spin_country.getSelectedItem();
                    addedOpponent.setCountryId(selCountry.getId());
                    addedOpponent.setCountry(selCountry.getName());



                    // Added only to the in-memory list so it can be picked again on this screen;
                    // nothing is stored here.
                    listOpponents.add(addedOpponent);

                    txt_opponent.setText(addedOpponent.getName());
                    txt_opponent.setTag(addedOpponent);
                    // Clearing the id makes both onCreate and saveMatch treat this opponent as
                    // inline, not as a metadata reference.
                    matches.setOpponentId(null);
                    matches.setOpponent(addedOpponent);

                    dialogNewOppBuilder.dismiss();
                }
            }
        });

        dialogNewOppBuilder.show();
    }

    @Override
    public void onBackPressed()
    {
        // Back does not call super: it saves, and the screen closes only through finish() after a
        // successful sync.
        saveMatch();
    }

    /**
     * Copies every control's state into the match, puts the match into the competition's list,
     * passes the competition to FileUtils.addUpdateCompetition, and syncs the resulting JSON.
     */
    public void saveMatch()
    {
        matches.setComment(edt_comment.getText().toString());

        if(txt_opponent.getTag() != null)
        {
            // The tag holds either a picked or a newly created Opponent; a null id marks a new one
            // that must be kept inline.
            Opponent selOpponent = (Opponent) txt_opponent.getTag();
            if(selOpponent.getId() == null)
            {
                matches.setOpponentId(null);
                matches.setOpponent(selOpponent);
            }
            else
            {
                matches.setOpponentId(selOpponent.getId());
                matches.setOpponent(null);
            }

            // The display name is stored in both cases, so the match carries a readable name even
            // when it holds only an id.
            matches.setOpponentName(selOpponent.getName());
        }
        else
        {
            matches.setOpponentId(null);
            matches.setOpponent(null);
            matches.setOpponentName(null);
        }

        if(txt_opponent_grade.getTag() != null)
        {
            Common selOpponentGrade = (Common) txt_opponent_grade.getTag();
            matches.setOpponentGradeId(selOpponentGrade.getId());
        }
        else
            matches.setOpponentGradeId(null);

        // Win is null when neither radio is checked, matching how onCreate reads it back.
        if(radio_result_win.isChecked() || radio_result_defeat.isChecked())
            matches.setWin(radio_result_win.isChecked());
        else
            matches.setWin(null);

        // Right is stored as 1 and left as 0, which is how onCreate reads the grip back.
        if(radio_grip_left.isChecked() || radio_grip_right.isChecked())
            matches.setOpponentGrip(!radio_grip_left.isChecked() ? 1 : 0);
        else
            matches.setOpponentGrip(null);

        // A match not yet in the list is appended; otherwise the entry at selPosition is replaced.
        // When editing, that entry is usually the same object already mutated in place.
        if (!selCompetitions.getListMatches().contains(matches))
        {
            selCompetitions.getListMatches().add(matches);
        }
        else if (!selPosition.equals("-1"))
        {
            selCompetitions.getListMatches().set(Integer.parseInt(this.selPosition), matches);
        }

        // Marks the whole competition as changed, not only the match.
        selCompetitions.setUpdated(true);

        // Repeats the coachId rule from onCreate, so an empty selCoachId keeps coachId at its
        // current value.
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        }

        JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, selCompetitions, false, coachId, "" + selUser.userId);

        // The callback runs after the sync; any exception, such as unparsable JSON or a missing
        // "matches" key, shows a retry message and keeps the screen open.
        AsyncSyncCompetition syncCompetition = new AsyncSyncCompetition(context, jObjCompetition, new AsyncSyncCompetition.ResponseListener()
        {
            @Override
            public void onResponse(String resultJson, JSONObject jObjCompetition)
            {
                try
                {
                    JSONObject jObjResult = new JSONObject(resultJson);
                    // The server's "matches" value is read as text and parsed, so it must hold
                    // JSON array text; it replaces the local matches array in the returned
                    // competition.
                    jObjCompetition.put("matches", new JSONArray(jObjResult.getString("matches")));

                    // Starts a background refresh of the static lists for the same coach and user;
                    // the screen finishes without waiting for it.
                    AsyncGetJudoStaticList getJudoStaticList = new AsyncGetJudoStaticList(context, coachId, "" + selUser.userId);
                    getJudoStaticList.execute();

                    Intent intent = new Intent();
                    // The caller receives the updated competition as JSON text under
                    // "editedCompetition" with RESULT_OK.
                    intent.putExtra("editedCompetition", jObjCompetition.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                catch (Exception e)
                {
                    MessageUtils.showPleaseTryAgain(context);
                    e.printStackTrace();
                }
            }
        });

        // Starts the sync; until onResponse runs, the screen stays open and can be saved again.
        syncCompetition.execute();
    }
}
