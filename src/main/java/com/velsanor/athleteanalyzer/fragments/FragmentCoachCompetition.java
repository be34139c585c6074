/*
 * Lists one athlete's competitions for the signed-in coach, fetched page by page from the API and
 * kept in a per-coach, per-athlete file cache through FileUtils. A load runs when the fragment
 * becomes visible or resumes while visible. It resets paging and then either calls the API or,
 * when offline, reads the cache. Each fetched page is merged into the cache, and the whole cached
 * array is re-bound, sorted newest first. Scrolling to the bottom fetches the next page while a
 * "next" cursor remains. A swipe-left delete marks the item deleted, writes it to the cache and
 * syncs it, and the row is removed only when the sync responds.
 */
package com.velsanor.athleteanalyzer.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionViewActivity;
import com.velsanor.athleteanalyzer.adapter.CompetitionAdapter;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.async.AsyncSyncCompetition;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCoachCompetition extends Fragment {

    private UserApiModel user;
    private UserApiModel selAthlete;
    private List<Competitions> listCompetitions;
    private CompetitionAdapter cAdapter;
    private Gson gson;
    /**
     * Paging cursor sent with each request; empty or null means there is no further page, so
     * scroll loading stops.
     */
    private String next = "";
    /**
     * Preference key holding the date of the last complete fetch, built per coach and athlete in
     * onCreateView.
     */
    private String prefModifiedDateKey;
    /**
     * True until a fetch has been bound successfully; only then does AsyncGetCompetition show a
     * progress dialog, so later pages load without one.
     */
    private boolean IsFirstTime = true;

    /**
     * Last visibility hint from the pager, checked in onResume so hidden pages do not load.
     */
    private boolean isVisibleToUser;

    private SwipeMenuListView list_competitions;

    public void setSelAthlete(UserApiModel selAthlete) {
        this.selAthlete = selAthlete;
    }

    public FragmentCoachCompetition() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_competition, null);

        gson = new GsonBuilder().serializeNulls().create();
        PrefUtils.initPreference(getActivity());

        user = AppSession.getInstance(getContext()).getCurrentUser();
        // setSelAthlete must run before the view is created, because both ids are read here; for
        // example coach 12 and athlete 34 give "PREF_12_34_COMPETITION_DATE".
        prefModifiedDateKey = String.format("PREF_%s_%s_COMPETITION_DATE", user.userId + "", selAthlete.userId + "");


        list_competitions = (SwipeMenuListView) view.findViewById(R.id.list_competitions);

        // Rows open only to the left, revealing one 60dp red delete item.
        list_competitions.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        list_competitions.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setWidth(AppUtils.dp2px(getActivity(), 60));
                deleteItem.setBackground(getResources().getDrawable(R.drawable.btn_red));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        });

        // set SwipeListener
        list_competitions.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int postion, SwipeMenu menu, int index) {
                // The menu position is used as an index into listCompetitions when the delete is
                // confirmed.
                openDeleteConfirmDialog(postion);
                return false;
            }
        });

        list_competitions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is passed to the view screen as JSON, together with the athlete
                // JSON and the coach id as a string.
                Competitions selCompetition = (Competitions) parent.getAdapter().getItem(position);

                Intent intnt = new Intent(getActivity(), CompetitionViewActivity.class);
                intnt.putExtra("selCoachId", "" + user.userId);
                intnt.putExtra("selUser", gson.toJson(selAthlete));
                intnt.putExtra("competition", new Gson().toJson(selCompetition));
                startActivity(intnt);
            }
        });


        list_competitions.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fetches the next page only when scrolling stops with the last row visible,
                    // the device is online and a cursor remains.
                    if (list_competitions.getLastVisiblePosition() == listCompetitions.size() - 1
                            && AppUtils.isInternetAvailable(getActivity()) && next != null && next.length() > 0) {
                        new AsyncGetCompetition().execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        LinearLayout btn_add_competition = (LinearLayout) view.findViewById(R.id.btn_add_competition);
        btn_add_competition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompetitionAddActivity.class);
                intent.putExtra("selCoachId", "" + user.userId);
                intent.putExtra("selUser", gson.toJson(selAthlete));
                startActivity(intent);
            }
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The field is stored before loading so that onResume sees the current hint.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // isAdded guards loadData, which uses the activity and list_competitions; hints can arrive
        // before the view exists.
        if (isVisibleToUser && isAdded()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also reloads, so returning from the add or view screens shows the changes made
        // there.
        if (isVisibleToUser) {
            loadData();
        }
    }

    public void loadData() {
        // Resets paging and swaps in a fresh list and adapter, dropping the pages that were shown,
        // so each load starts again from the first page.
        IsFirstTime = true;
        next = "";
        listCompetitions = new ArrayList<>();
        cAdapter = new CompetitionAdapter(getActivity(), listCompetitions);
        list_competitions.setAdapter(cAdapter);

        if (AppUtils.isInternetAvailable(getActivity())) {
            new AsyncGetCompetition().execute();
        } else {
            // Offline, the cached array is bound directly and no cursor is set, so scrolling will
            // not fetch more.
            MessageUtils.showNoInternetAvailable(getActivity());
            bindViewFromJson(FileUtils.getCompetitionList(getActivity(), "" + user.userId, "" + selAthlete.userId));
        }
    }


    /**
     * position indexes listCompetitions as it stands when the user confirms, not when the dialog
     * opened.
     */
    public void openDeleteConfirmDialog(final int position) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());

        dialogBuilder.withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_confirm, getActivity());


        TextView txtHeader = (TextView) dialogBuilder.findViewById(R.id.txt_header);
        txtHeader.setText(getResources().getString(R.string.DeleteCompetition));

        TextView txtMessage = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_message);
        txtMessage.setText(getResources().getString(R.string.ConfirmDeleteGeneral));

        TextView btnOk = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_yes);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Competitions competition = listCompetitions.get(position);
                // The deleted flag is written to the cache first, and the object the cache returns
                // is what AsyncSyncCompetition sends.
                competition.setDeleted(true);

                JSONObject jObj = FileUtils.addUpdateCompetition(getActivity(), listCompetitions.get(position), false, "" + user.userId, "" + selAthlete.userId);
                new AsyncSyncCompetition(getActivity(), jObj, new AsyncSyncCompetition.ResponseListener() {
                    @Override
                    public void onResponse(String jsonRes, JSONObject jObjCompetition) {
                        // Removes the object itself rather than the index, so the right row goes
                        // even if the list changed while the sync ran; without a response the row
                        // stays visible.
                        listCompetitions.remove(competition);
                        cAdapter.notifyDataSetChanged();
                    }
                }).execute();
                // The dialog closes at once and does not wait for the sync.
                dialogBuilder.dismiss();
            }
        });

        TextView btnCancel = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_no);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.show();
    }

    /**
     * Replaces the list contents with the parsed array; any exception (for example a null array or
     * a null date) is only printed, and the list can then be left empty.
     */
    public void bindViewFromJson(JSONArray jArrCompetitions) {
        try {
            listCompetitions.clear();
            listCompetitions.addAll(Arrays.asList(gson.fromJson(jArrCompetitions.toString(), Competitions[].class)));

            // order by date
            Collections.sort(listCompetitions, new Comparator<Competitions>() {
                @Override
                public int compare(Competitions r1, Competitions r2) {
                    // r2 is compared against r1, so the order is descending: a later date comes
                    // before an earlier one.
                    return r2.getDate().compareTo(r1.getDate());
                }
            });

            cAdapter.updateCompetitionList(listCompetitions);

            // Set only after a successful bind, so a failed parse keeps the progress dialog for
            // the next fetch.
            IsFirstTime = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
             * Async Task
             */
    private class AsyncGetCompetition extends AsyncTask<Object, Void, String> {
        /**
         * Null unless the dialog was shown in the constructor.
         */
        private CustomProgressDialog pd;

        /**
         * The constructor runs on the thread that creates the task (the UI thread here), which is
         * why the dialog is shown here and not in doInBackground.
         */
        AsyncGetCompetition() {
            if (IsFirstTime && getActivity() != null) {
                pd = new CustomProgressDialog(getActivity());
                pd.show();
            }
        }

        @Override
        protected String doInBackground(Object... params) {
            // Any failure yields null. onPostExecute then dismisses the dialog and shows the
            // cached competitions.
            String res = null;
            try {
                // The request carries the athlete id, the current cursor and the date stored after
                // the last full fetch.
                res = AthleteAnalyzerApi.getJudoCompetitionList("" + selAthlete.userId, next, PrefUtils.getString(prefModifiedDateKey));
            } catch (Exception ex) {
            }
            return res;
        }

        /**
         * after executing the code in the thread
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (res != null) {
                try {
                    JSONObject jObjCompetitions = new JSONObject(res);
                    // The "competitions" value is read as a string and parsed again as an array.
                    JSONArray jArrCompetition = new JSONArray(jObjCompetitions.getString("competitions"));

                    // The page is merged into the cache, and the returned array holds every cached
                    // competition, so the list shows all stored items and not just this page.
                    JSONArray jArrAllCompetition = FileUtils.addUpdateMoreCompetition(getActivity(), jArrCompetition, "" + user.userId, "" + selAthlete.userId);

                    next = jObjCompetitions.getString("next");
                    // The next-page URL is reduced to its "next" query parameter: a URL whose
                    // query is next=abc gives "abc", and a URL without that parameter gives null,
                    // which ends paging.
                    next = next.length() == 0 ? next : Uri.parse(next).getQueryParameter("next");
                    if (next == null || next.length() == 0) {
                        // Today's date is stored only once the last page has arrived, so an
                        // interrupted run keeps the earlier date for the next load.
                        PrefUtils.putString(prefModifiedDateKey, DateUtils.getCurrentDate("yyyy-MM-dd"));
                    }

                    bindViewFromJson(jArrAllCompetition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Any failed request falls back to the cached list.
                bindViewFromJson(FileUtils.getCompetitionList(getActivity(), "" + user.userId, "" + selAthlete.userId));
            }
        }
    }
}
