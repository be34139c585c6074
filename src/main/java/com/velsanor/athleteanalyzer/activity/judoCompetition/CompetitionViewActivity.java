/*
 * Displays one competition, received as a JSON intent extra, with its header and a swipeable list
 * of its matches, and lets the user edit it, add or open a match, or delete a match. Competition
 * and user objects travel between screens as Gson JSON strings. Each result that comes back
 * replaces selCompetitions wholesale and calls bindAllView again. A delete flags the match,
 * persists the competition through FileUtils, then starts AsyncSyncCompetition, and the row leaves
 * the list only when that task calls back.
 */
package com.velsanor.athleteanalyzer.activity.judoCompetition;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.CompetitionMatchesAdapter;
import com.velsanor.athleteanalyzer.async.AsyncSyncCompetition;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.Matches;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;

import org.json.JSONObject;

public class CompetitionViewActivity extends AppCompatActivity {

    /**
     * Request codes that route results in onActivityResult; both lead to the same handling,
     * reading the whole competition back from the "editedCompetition" extra.
     */
    private static final int EDIT_COMPETITION = 0;
    private static final int ADD_NEW_MATCH = 1;
    /**
     * Recomputed on every confirmed delete from selCoachId, so it never carries a stale value
     * between deletes.
     */
    private String coachId = null;

    private Context context;
    private String selCoachId;

    private Gson gson;
    private UserApiModel selUser;
    private Competitions selCompetitions;
    private CompetitionMatchesAdapter competitionMatchesAdapter;

    private LinearLayout btn_back;
    private ImageView btn_edit_competition;
    private TextView txt_competition_name, txt_competition_date, btn_add_new_match;
    private SwipeMenuListView list_competition_matches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_competition_view);

        context = this;
        // serializeNulls makes null fields appear as explicit JSON nulls in every extra this
        // activity sends to other screens.
        gson = new GsonBuilder().serializeNulls().create();

        // The "competition" and "selUser" extras must hold JSON for these models, because
        // bindAllView and the delete path read from both objects without checks.
        selCompetitions = gson.fromJson(getIntent().getStringExtra("competition"), Competitions.class);
        selUser = gson.fromJson(getIntent().getStringExtra("selUser"), UserApiModel.class);
        selCoachId = getIntent().getStringExtra("selCoachId");

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickIt);
        txt_competition_name = findViewById(R.id.txt_competition_name);
        btn_edit_competition = findViewById(R.id.btn_edit_competition);
        btn_edit_competition.setOnClickListener(clickIt);
        txt_competition_date = findViewById(R.id.txt_competition_date);
        list_competition_matches = findViewById(R.id.list_competition_matches);
        // The delete menu opens only on a right-to-left swipe of a row.
        list_competition_matches.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        list_competition_matches.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The menu holds exactly one item, so the click listener below treats any index as
                // delete and uses only the row position.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setWidth(AppUtils.dp2px(context, 60));
                deleteItem.setBackground(getResources().getDrawable(R.drawable.btn_red));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        });

        list_competition_matches.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                openDeleteConfirmDialog(position);
                // Returning false lets the swipe library close the open menu while the confirm
                // dialog appears.
                return false;
            }
        });

        list_competition_matches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, MatchAddActivity.class);
                intent.putExtra("selCoachId", selCoachId);
                intent.putExtra("competition", gson.toJson(selCompetitions));
                intent.putExtra("selUser", gson.toJson(selUser));
                // Passing the tapped row position tells MatchAddActivity to open that existing
                // match, while the add button sends "-1" for a new one.
                intent.putExtra("selPosition", String.valueOf(position));
                startActivityForResult(intent, ADD_NEW_MATCH);
            }
        });

        btn_add_new_match = findViewById(R.id.btn_add_new_match);
        btn_add_new_match.setOnClickListener(clickIt);

        bindAllView();
    }

    public void bindAllView() {
        // Reads only from selCompetitions, so it also serves to refresh the screen after
        // onActivityResult swaps in a new competition object.
        txt_competition_name.setText(selCompetitions.getName());

        String strDate = DateUtils.convertDefaultDate(selCompetitions.getDate(), "yyyy-MM-dd");
        // The header line shows the competition result, a space, then the date converted with the
        // "yyyy-MM-dd" pattern.
        txt_competition_date.setText(String.format("%s %s", selCompetitions.getResult(), strDate));
        // A fresh adapter is built on every bind around the competition's own match list, so edits
        // to that list show after notifyDataSetChanged.
        competitionMatchesAdapter = new CompetitionMatchesAdapter(context, selCompetitions.getListMatches());
        list_competition_matches.setAdapter(competitionMatchesAdapter);
    }

    public void openDeleteConfirmDialog(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_confirm, context);

        TextView txt_header = dialogBuilder.findViewById(R.id.txt_header);
        txt_header.setText(getResources().getString(R.string.Delete));

        TextView txt_dialog_message = dialogBuilder.findViewById(R.id.txt_dialog_message);
        txt_dialog_message.setText(getResources().getString(R.string.ConfirmDeleteGeneral));

        TextView txt_dialog_yes = dialogBuilder.findViewById(R.id.txt_dialog_yes);
        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mark as deleted locally, then remove from the list once the sync has answered
                final Matches deletedMatch = selCompetitions.getListMatches().get(position);
                // The flag is set before addUpdateCompetition runs, so the competition JSON that
                // gets persisted and synced carries the deleted match.
                deletedMatch.setDeleted(true);
                competitionMatchesAdapter.notifyDataSetChanged();

                // An empty selCoachId is treated the same as a missing one, so only a non-empty id
                // is passed on as the coach.
                if (selCoachId != null && selCoachId.length() > 0) coachId = selCoachId;
                else coachId = null;

                // The user id is concatenated with an empty string to turn it into the String
                // argument this call expects.
                JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, selCompetitions, false, coachId, selUser.userId + "");

                new AsyncSyncCompetition(context, jObjCompetition, new AsyncSyncCompetition.ResponseListener() {
                    @Override
                    public void onResponse(String selLogDate, JSONObject jObjCompetition) {
                        // The row is dropped from the list only after the sync has answered, using
                        // the match captured when the deletion was confirmed.
                        selCompetitions.getListMatches().remove(deletedMatch);
                        competitionMatchesAdapter.notifyDataSetChanged();
                    }
                }).execute();
                // The dialog closes as soon as the sync task starts, without waiting for its
                // response.
                dialogBuilder.dismiss();
            }
        });

        TextView txt_dialog_no = dialogBuilder.findViewById(R.id.txt_dialog_no);
        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        // Shown only after both buttons have their listeners, so neither tap can arrive unhandled.
        dialogBuilder.show();
    }

    /**
     * One listener serves the back, edit and add buttons, choosing the action by the clicked
     * view's id.
     */
    private View.OnClickListener clickIt = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.btn_edit_competition:
                    intent = new Intent(context, CompetitionEditActivity.class);
                    intent.putExtra("selCoachId", selCoachId);
                    // The edit screen reads the competition under "selCompetition", not the
                    // "competition" key used for the match screen.
                    intent.putExtra("selCompetition", gson.toJson(selCompetitions));
                    intent.putExtra("selUser", gson.toJson(selUser));
                    startActivityForResult(intent, EDIT_COMPETITION);
                    break;
                case R.id.btn_add_new_match:
                    intent = new Intent(context, MatchAddActivity.class);
                    intent.putExtra("selCoachId", selCoachId);
                    intent.putExtra("competition", gson.toJson(selCompetitions));
                    intent.putExtra("selUser", gson.toJson(selUser));
                    // "-1" marks the request as a new match rather than an index into the match
                    // list.
                    intent.putExtra("selPosition", "-1");
                    startActivityForResult(intent, ADD_NEW_MATCH);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the current selCompetitions and
        // its list as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_COMPETITION:
                    String strEditedCompetition = data.getStringExtra("editedCompetition");
                    // The returned JSON replaces the local competition entirely, so any unsynced
                    // local changes to the old object are dropped before bindAllView redraws.
                    selCompetitions = gson.fromJson(strEditedCompetition, Competitions.class);
                    bindAllView();
                    break;

                case ADD_NEW_MATCH:
                    // The match screen returns the whole updated competition under the same
                    // "editedCompetition" key, not just the one match.
                    String strNewMatch = data.getStringExtra("editedCompetition");
                    selCompetitions = gson.fromJson(strNewMatch, Competitions.class);
                    bindAllView();
                    break;
            }
        }
    }
}
