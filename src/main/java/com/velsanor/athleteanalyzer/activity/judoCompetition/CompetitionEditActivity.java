/*
 * Lets the user edit one stored judo competition and save it back. onCreate reads the user, the
 * competition (both as JSON) and an optional coach id from the launching intent, fills the name,
 * date spinners, four pick-list fields and location from the competition, then starts a background
 * load of the pick-list options. The four pick-list fields share one dialog whose list tag names
 * the field being picked, and each field keeps its chosen Common in its view tag. saveCompetition
 * checks the date, then syncCompetition copies the screen back into the competition, writes it
 * through FileUtils, sends it with AsyncSyncCompetition and on success returns it to the caller as
 * JSON.
 */
package com.velsanor.athleteanalyzer.activity.judoCompetition;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.CompetitionDataAdapter;
import com.velsanor.athleteanalyzer.adapter.SpinnerAdapter;
import com.velsanor.athleteanalyzer.async.AsyncSyncCompetition;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class CompetitionEditActivity extends AppCompatActivity {

    private Context context;

    private LinearLayout btn_back, btn_dialog_cancel;
    private TextView txt_header, txt_category, txt_level, txt_dialog_header, txt_results, txt_weight_class, btn_save_competition, edt_location;
    private NiftyDialogBuilder dialogBuilder;
    private EditText edt_competition_name, edt_link_to_competition_report;
    private Spinner spin_competition_day, spin_competition_month, spin_competition_year;
    private Calendar calCurDate;

    /**
     * Day, month (1 to 12, as used with Calendar.MONTH below) and year parsed from the stored
     * competition date; the spinners select these once laid out.
     */
    private int curMonth, curYear, curDay;
    private List<String> listDaysIndex, listDays, listMonths, listYears;

    /**
     * First year offered in the year spinner; the list runs from here up to the stored
     * competition's year.
     */
    private int startYear = 1887;
    /**
     * Pick-list options filled by AsyncGetCompetitionStaticInformation and shown through
     * openDialog; they stay null until that task has run.
     */
    private List<Object> listLevels, listResult, listCategories, listWeightClass;

    /**
     * Place fields asked of the autocomplete widget; saveCompetition reads the address, name and
     * coordinates of the returned Place.
     */
    private List<Place.Field> listPlaces = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    /**
     * Matches the autocomplete result in onActivityResult to the request started from
     * edt_location.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 23487;
    private UserApiModel selUser;
    /**
     * coachId is recomputed from selCoachId before each use: a null or empty selCoachId becomes
     * null.
     */
    private String coachId = null, selCoachId;
    private Competitions selCompetitions;
    private ListView list_competitions_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_competition_edit);

        this.context = this;

        if (!Places.isInitialized()) {
            Places.initialize(context, getResources().getString(R.string.txt_google_api_key));
        }

        // serializeNulls only affects writing; here the builder is used to parse the intent
        // extras.
        Gson gson = new GsonBuilder().serializeNulls().create();
        selUser = gson.fromJson(getIntent().getStringExtra("selUser"), UserApiModel.class);
        selCompetitions = gson.fromJson(getIntent().getStringExtra("selCompetition"), Competitions.class);
        selCoachId = getIntent().getStringExtra("selCoachId");

        calCurDate = Calendar.getInstance();
        listDaysIndex = Arrays.asList(getResources().getStringArray(R.array.arr_calendar_days_index));
        listDays = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.arr_calendar_days)));

        // The stored date is normalised to dd-MM-yyyy and split, e.g. "05-03-2021" gives curDay 5,
        // curMonth 3 and curYear 2021, since Integer.parseInt drops the leading zero.
        String date = DateUtils.convertDefaultDate(selCompetitions.getDate(), "dd-MM-yyyy");
        curDay = Integer.parseInt(date.split("-")[0]);
        curMonth = Integer.parseInt(date.split("-")[1]);
        curYear = Integer.parseInt(date.split("-")[2]);
        calCurDate.set(Calendar.DATE, curDay);
        // Calendar months count from 0, so March (3) is stored as 2.
        calCurDate.set(Calendar.MONTH, curMonth - 1);
        calCurDate.set(Calendar.YEAR, curYear);

        // add the days past the 28th that the longest month has; saveCompetition refuses a day
        // that the picked month and year do not have
        switch (calCurDate.getMaximum(Calendar.DATE)) {
            case 28: {
                break;
            }
            case 29: {
                listDays.add(context.getResources().getString(R.string.Date29th));
                break;
            }
            case 30: {
                listDays.add(context.getResources().getString(R.string.Date29th));
                listDays.add(context.getResources().getString(R.string.Date30th));
                break;
            }
            case 31: {
                listDays.add(context.getResources().getString(R.string.Date29th));
                listDays.add(context.getResources().getString(R.string.Date30th));
                listDays.add(context.getResources().getString(R.string.Date31th));
                break;
            }
        }

        listMonths = Arrays.asList(getResources().getStringArray(R.array.arr_calendar_months));
        listYears = new ArrayList<>();
        listYears.add(context.getResources().getString(R.string.Year));
        // Position 0 holds the "Year" placeholder, then one entry per year; e.g. curYear 2021
        // gives dif 134 and years 1887 to 2021, so 2021 sits at position 135.
        int dif = curYear - startYear;
        for (int i = 0; i <= dif; i++) {
            listYears.add(String.valueOf(startYear + i));
        }

        // One dialog is built here and reused by all four pick-list fields; openDialog swaps its
        // header, list adapter and list tag each time.
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder.withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_list_view, context);

        txt_dialog_header = dialogBuilder.findViewById(R.id.txt_dialog_header);
        btn_dialog_cancel = dialogBuilder.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        list_competitions_data = dialogBuilder.findViewById(R.id.list_competitions_data);
        list_competitions_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The list tag set by openDialog tells which field this pick belongs to; the
                // picked Common is stored as that field's tag, where syncCompetition reads it
                // back.
                Object data = adapterView.getAdapter().getItem(i);
                switch (list_competitions_data.getTag().toString()) {
                    case "categories": {
                        Common common = (Common) data;
                        // An entry with a null id stands for "nothing chosen": the field is
                        // emptied and shows the Select hint, but the Common is still stored so
                        // syncCompetition writes a null id and name.
                        if (common.getId() == null) {
                            txt_category.setText("");
                            txt_category.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_category.setText(common.getName());
                        }
                        txt_category.setTag(data);
                        break;
                    }
                    case "weightClasses": {
                        Common common = (Common) data;
                        if (common.getId() == null) {
                            txt_weight_class.setText("");
                            txt_weight_class.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_weight_class.setText(common.getName());
                        }
                        txt_weight_class.setTag(data);
                        break;
                    }
                    case "results": {
                        Common common =  (Common) data;
                        if (common.getId() == null) {
                            txt_results.setText("");
                            txt_results.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_results.setText(common.getName());
                        }
                        txt_results.setTag(data);
                        break;
                    }
                    case "levels": {
                        Common common = (Common) data;
                        if (common.getId() == null) {
                            txt_level.setText("");
                            txt_level.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_level.setText(common.getName());
                        }
                        txt_level.setTag(data);
                        break;
                    }
                }

                dialogBuilder.dismiss();
            }
        });

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickIt);

        txt_header = findViewById(R.id.txt_header);
        txt_header.setText(selCompetitions.getName());

        edt_competition_name = findViewById(R.id.edt_competition_name);
        edt_competition_name.setText(selCompetitions.getName());

        spin_competition_day = findViewById(R.id.spin_competition_day);
        spin_competition_day.setAdapter(new SpinnerAdapter(context, listDays));
        // Selection is posted to the UI thread's queue so it runs after onCreate returns; the day
        // is looked up in listDaysIndex, whose positions match listDays, so the displayed entry
        // and the parsed day stay aligned.
        spin_competition_day.post(new Runnable() {
            @Override
            public void run() {
                int pos = listDaysIndex.indexOf(String.valueOf(curDay));
                // The second argument turns off the selection animation.
                spin_competition_day.setSelection(pos, false);
            }
        });

        spin_competition_month = findViewById(R.id.spin_competition_month);
        spin_competition_month.setAdapter(new SpinnerAdapter(context, listMonths));
        spin_competition_month.post(new Runnable() {
            @Override
            public void run() {
                // listMonths entries are matched against the plain month number, e.g. "3", and are
                // later parsed as integers in isSelectedDayInMonth and syncCompetition.
                int pos = listMonths.indexOf(String.valueOf(curMonth));
                spin_competition_month.setSelection(pos, false);
            }
        });

        spin_competition_year = findViewById(R.id.spin_competition_year);
        spin_competition_year.setAdapter(new SpinnerAdapter(context, listYears));
        spin_competition_year.post(new Runnable() {
            @Override
            public void run() {
                int pos = listYears.indexOf(String.valueOf(curYear));
                spin_competition_year.setSelection(pos, false);
            }
        });

        txt_results = findViewById(R.id.txt_results);
        txt_results.setOnClickListener(clickIt);
        // Each pick-list field starts with a Common built from the stored id and name, so saving
        // without opening the dialog keeps the stored values.
        Common common =  new Common(selCompetitions.getResultId(), selCompetitions.getResult());
        if (common.getId() == null) {
            txt_results.setText("");
            txt_results.setHint(context.getResources().getString(R.string.Select));
        } else {
            txt_results.setText(common.getName());
        }
        txt_results.setTag(common);

        txt_level = findViewById(R.id.txt_level);
        txt_level.setOnClickListener(clickIt);
        Common common1 = new Common(selCompetitions.getLevelId(), selCompetitions.getLevel());
        if (common1.getId() == null) {
            txt_level.setText("");
            txt_level.setHint(context.getResources().getString(R.string.Select));
        } else {
            txt_level.setText(common1.getName());
        }
        txt_level.setTag(common1);

        txt_category = findViewById(R.id.txt_category);
        txt_category.setOnClickListener(clickIt);
        Common common2 = new Common(selCompetitions.getCategoryId(), selCompetitions.getCategory());
        if (common2.getId() == null) {
            txt_category.setText("");
            txt_category.setHint(context.getResources().getString(R.string.Select));
        } else {
            txt_category.setText(common2.getName());
        }
        txt_category.setTag(common2);

        txt_weight_class = findViewById(R.id.txt_weight_class);
        txt_weight_class.setOnClickListener(clickIt);
        Common common3 = new Common(selCompetitions.getWeightClassId(), selCompetitions.getWeightClass());
        if (common3.getId() == null) {
            txt_weight_class.setText("");
            txt_weight_class.setHint(context.getResources().getString(R.string.Select));
        } else {
            txt_weight_class.setText(common3.getName());
        }
        txt_weight_class.setTag(common3);

        edt_location = findViewById(R.id.edt_location);
        edt_location.setText(selCompetitions.getLocation());
        // The location field is filled only through the Places autocomplete overlay; the picked
        // Place comes back in onActivityResult.
        edt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, listPlaces).build(context);
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
            }
        });

        edt_link_to_competition_report = findViewById(R.id.edt_link_to_competition_report);
        edt_link_to_competition_report.setText(selCompetitions.getExternalReportLink());

        btn_save_competition = findViewById(R.id.btn_save_competition);
        btn_save_competition.setOnClickListener(clickIt);

        // The options are loaded only after all views are set up, since the task's constructor
        // shows a progress dialog over this screen.
        new AsyncGetCompetitionStaticInformation().execute();
    }

    /**
     * One listener serves every clickable view and dispatches on the view id; each pick-list field
     * opens the shared dialog with its own type key, which must match a case in the item click
     * handler.
     */
    private View.OnClickListener clickIt = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back: {
                    onBackPressed();
                    break;
                }
                case R.id.txt_category: {
                    openDialog("categories", getString(R.string.Category), listCategories);
                    break;
                }
                case R.id.txt_weight_class: {
                    openDialog("weightClasses", getString(R.string.WeightClass), listWeightClass);
                    break;
                }
                case R.id.txt_level: {
                    openDialog("levels", getString(R.string.Level), listLevels);
                    break;
                }
                case R.id.txt_results: {
                    openDialog("results", getString(R.string.Result), listResult);
                    break;
                }
                case R.id.btn_save_competition:
                    saveCompetition();
                    break;
            }
        }
    };

    /**
     * Loads the four option lists off the UI thread, keyed by the optional coach id and the user
     * id, while a progress dialog blocks the screen.
     */
    private class AsyncGetCompetitionStaticInformation extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog = new CustomProgressDialog(context);

        private AsyncGetCompetitionStaticInformation() {
            // The dialog is shown from the constructor, which runs on the thread that creates the
            // task, here onCreate on the UI thread.
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (selCoachId != null && selCoachId.length() > 0) {
                    coachId = selCoachId;
                } else {
                    coachId = null;
                }

                // Each type key passed here is the same one openDialog later hands to
                // CompetitionDataAdapter.
                listResult = FileUtils.getCompetitionMetaInfoByType(context, "results", coachId, "" + selUser.userId);
                listLevels = FileUtils.getCompetitionMetaInfoByType(context, "levels", coachId, "" + selUser.userId);
                listCategories = FileUtils.getCompetitionMetaInfoByType(context, "categories", coachId, "" + selUser.userId);
                listWeightClass = FileUtils.getCompetitionMetaInfoByType(context, "weightClasses", coachId, "" + selUser.userId);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismissed whether the load succeeded or not; the Boolean result is not otherwise
            // used.
            dialog.dismiss();
        }
    }

    public void openDialog(String dialogType, String headerText, List<Object> listData) {
        // The tag must be set before the dialog is shown because the item click handler switches
        // on it.
        list_competitions_data.setTag(dialogType);
        list_competitions_data.setAdapter(new CompetitionDataAdapter(context, dialogType, listData));
        txt_dialog_header.setText(headerText);
        dialogBuilder.show();
    }

    public void saveCompetition() {
        // An empty name is replaced by the default new-competition text before validation, so it
        // is saved even if the date check fails.
        if (edt_competition_name.getText().toString().length() == 0) {
            edt_competition_name.setText(R.string.NewCompetition);
        }
        // Position 0 of each date spinner is its placeholder, so any of them left there blocks
        // saving with the same message.
        if (spin_competition_day.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (spin_competition_month.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (spin_competition_year.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (!isSelectedDayInMonth()) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else {
            // The network is checked before anything is written, so a failed check leaves the
            // competition and local data unchanged.
            if (AppUtils.isInternetAvailable(context)) {
                syncCompetition();
            } else {
                MessageUtils.showNoInternetAvailable(context);
            }
        }
    }

    private boolean isSelectedDayInMonth() {
        // Parses the selected year, month and day strings and asks DateUtils whether that day
        // exists in that month and year; this catches days added for the longest month, e.g. 30
        // with month 2.
        return DateUtils.isDayInMonth(Integer.parseInt(listYears.get(spin_competition_year.getSelectedItemPosition())),
                Integer.parseInt(listMonths.get(spin_competition_month.getSelectedItemPosition())),
                Integer.parseInt(listDaysIndex.get(spin_competition_day.getSelectedItemPosition())));
    }

    public void syncCompetition() {

        // Marks the competition as changed before it is handed to FileUtils and the sync task.
        selCompetitions.setUpdated(true);

        selCompetitions.setUserId(selUser.userId);
        selCompetitions.setUser(selUser.name);

        // The modified time is the current time in ISO local form with milliseconds, and the
        // modifier fields are reset.
        selCompetitions.setModified(DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        selCompetitions.setModifiedBy("");
        selCompetitions.setModifiedById(null);

        selCompetitions.setName(edt_competition_name.getText().toString());

        // Joins the selected spinner values into year-month-day, e.g. "2021-3-5", then reformats
        // it with a zero time part.
        String compDate = listYears.get(spin_competition_year.getSelectedItemPosition()) + "-" + listMonths.get(spin_competition_month.getSelectedItemPosition()) + "-" + listDaysIndex.get(spin_competition_day.getSelectedItemPosition());
        selCompetitions.setDate(DateUtils.convertDate(compDate, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"));

        // Each tag always holds a Common: onCreate seeds one and the dialog replaces it, so the
        // casts read the current choice.
        Common levelCommon = (Common) txt_level.getTag();
        selCompetitions.setLevel(levelCommon.getName());
        selCompetitions.setLevelId(levelCommon.getId());

        Common categoryCommon = (Common) txt_category.getTag();
        selCompetitions.setCategory(categoryCommon.getName());
        selCompetitions.setCategoryId(categoryCommon.getId());

        Common resultCommon = (Common) txt_results.getTag();
        selCompetitions.setResult(resultCommon.getName());
        selCompetitions.setResultId(resultCommon.getId());

        Common weightClassCommon = (Common) txt_weight_class.getTag();
        selCompetitions.setWeightClass(weightClassCommon.getName());
        selCompetitions.setWeightClassId(weightClassCommon.getId());
        selCompetitions.setExternalReportLink(edt_link_to_competition_report.getText().toString());

        // Three cases: a Place picked in this session gives coordinates and prefers its address
        // over its name; text with no Place (the stored location) is kept with its coordinates
        // cleared; empty text clears the location and sets hasLocation to false.
        if (edt_location.getText().toString().length() > 0) {
            Place place = (Place) edt_location.getTag();
            if (place != null && place.getLatLng() != null) {
                selCompetitions.setLatitude(place.getLatLng().latitude);
                selCompetitions.setLongitude(place.getLatLng().longitude);
                selCompetitions.setLocation(place.getAddress() != null ? place.getAddress() : place.getName());
                selCompetitions.setHasLocation(true);
            } else {
                selCompetitions.setLatitude(null);
                selCompetitions.setLongitude(null);
                selCompetitions.setLocation(edt_location.getText().toString());
                selCompetitions.setHasLocation(true);
            }
        } else {
            selCompetitions.setLatitude(null);
            selCompetitions.setLongitude(null);
            selCompetitions.setLocation("");
            selCompetitions.setHasLocation(false);
        }

        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        } else {
            coachId = null;
        }

        // Writes the competition to local storage first and gets back the JSON that the sync task
        // sends.
        JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, selCompetitions, false, coachId, "" + selUser.userId);
        new AsyncSyncCompetition(context, jObjCompetition, new AsyncSyncCompetition.ResponseListener() {
            @Override
            public void onResponse(String data, JSONObject jObjCompetition) {
                // A null response means the sync failed; the screen stays open so the user can try
                // again.
                if (data != null) {
                    Intent returnIntent = new Intent();
                    // The caller receives the edited competition as JSON under this key, together
                    // with RESULT_OK.
                    returnIntent.putExtra("editedCompetition", jObjCompetition.toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    MessageUtils.showPleaseTryAgain(context);
                }
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled or failed autocomplete results are ignored, leaving the previous text and tag.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            edt_location.setText(place.getName());
            // The Place itself is kept in the tag because the shown name alone lacks the address
            // and coordinates used when saving.
            edt_location.setTag(place);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
