/*
 * Lets a user record a new competition for the selected athlete: a name, a date chosen from three
 * spinners, a location picked through Google Places autocomplete, a report link, and a level,
 * category, result and weight class picked from one shared list dialog. onCreate reads the athlete
 * and optional coach id from the intent, builds the spinner data, prefills weight class and
 * category from the athlete's judo profile, and starts a background task that loads the four pick
 * lists. Chosen list entries and the chosen Place are kept as view tags, which syncCompetition
 * reads back. Saving checks the date, stores the competition through FileUtils and uploads it with
 * AsyncSyncCompetition. When a reply arrives, it stores the returned record and opens
 * CompetitionViewActivity in place of this screen.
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

public class CompetitionAddActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult for the Places autocomplete screen;
     * onActivityResult only handles results that carry this code.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 23487;
    private LinearLayout btn_back;
    /**
     * Athlete the competition is for, parsed from the JSON extra "selUser"; its userId keys every
     * FileUtils lookup and is copied into the saved competition.
     */
    private UserApiModel selUser;

    private EditText edt_competition_name;
    private Spinner spin_competition_day;
    private Spinner spin_competition_month;
    private Spinner spin_competition_year;

    private TextView edt_location;
    private EditText edt_link_to_competition_report;
    private TextView btn_save_competition;

    private TextView txt_level;
    private TextView txt_category;
    private TextView txt_results;
    private TextView txt_weight_class;

    private Context context;

    //dialog
    private NiftyDialogBuilder dialogBuilder;
    private TextView txt_dialog_header;
    private LinearLayout btn_dialog_cancel;
    private ListView list_competitions_data;
    private Gson gson;
    /**
     * Coach id from the intent extra; it may be null or empty, and coachId is derived from it.
     */
    private String selCoachId;
    /**
     * Numeric day values, one per position of listDays, so a spinner position picks the matching
     * number; isSelectedDayInMonth and syncCompetition use these rather than the display labels.
     */
    private List<String> listDaysIndex;
    private List<String> listDays;
    private List<String> listMonths;
    /**
     * Year spinner entries: a header label at position 0, then every year from startYear up to the
     * current year.
     */
    private List<String> listYears;

    //Calender
    private int curDay;
    private int curYear;
    /**
     * One-based month (1 to 12), matching the numeric strings looked up in listMonths.
     */
    private int curMonth;
    private Calendar calCurDate;

    /**
     * Pick lists for the four dialog-backed fields, filled by AsyncGetCompetitionStaticInformation
     * and handed to openDialog when a field is tapped.
     */
    private List<Object> listLevels;
    private List<Object> listCategories;
    private List<Object> listResult;
    private List<Object> listWeightClass;
    /**
     * Place fields requested from autocomplete; syncCompetition uses LAT_LNG for coordinates and
     * ADDRESS, falling back to NAME, for the stored location text.
     */
    private List<Place.Field> listPlaces = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

    /**
     * Coach id passed to FileUtils, or null when selCoachId is null or empty; it is recomputed the
     * same way in onCreate, in the background task and in syncCompetition.
     */
    private String coachId = null;
    /**
     * First year offered in the year spinner.
     */
    private int startYear = 1887;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_competition_add);
        context = this;
        // Places must be initialized before the autocomplete intent is built; the check skips
        // initialization when it has already been done.
        if (!Places.isInitialized()) {
            Places.initialize(context, context.getResources().getString(R.string.txt_google_api_key));
        }

        // serializeNulls writes null fields out as explicit nulls when selUser is turned back into
        // JSON for the next screen.
        gson = new GsonBuilder().serializeNulls().create();
        selUser = gson.fromJson(this.getIntent().getStringExtra("selUser"), UserApiModel.class);
        selCoachId = this.getIntent().getStringExtra("selCoachId");
        calCurDate = Calendar.getInstance();
        curDay = calCurDate.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added: March gives 2 + 1 = 3.
        curMonth = calCurDate.get(Calendar.MONTH) + 1;
        curYear = calCurDate.get(Calendar.YEAR);

        listDaysIndex = Arrays.asList(context.getResources().getStringArray(R.array.arr_calendar_days_index));
        listDays = new ArrayList<>();
        listDays.addAll(Arrays.asList(context.getResources().getStringArray(R.array.arr_calendar_days)));
        // Days 29–31 are appended according to the longest possible month. saveCompetition refuses
        // a day that the picked month and year do not have.
        switch (calCurDate.getMaximum(Calendar.DAY_OF_MONTH)) {
            case 31:
                listDays.add(context.getResources().getString(R.string.Date29th));
                listDays.add(context.getResources().getString(R.string.Date30th));
                listDays.add(context.getResources().getString(R.string.Date31th));
                break;

            case 30:
                listDays.add(context.getResources().getString(R.string.Date29th));
                listDays.add(context.getResources().getString(R.string.Date30th));
                break;

            case 29:
                listDays.add(context.getResources().getString(R.string.Date29th));
                break;
            default:
                break;
        }
        listMonths = Arrays.asList(getResources().getStringArray(R.array.arr_calendar_months));

        listYears = new ArrayList<>();
        listYears.add(context.getResources().getString(R.string.Year));
        // The loop bound is inclusive, so the current year is offered: a distance of 3 adds four
        // years (startYear to startYear + 3) after the header.
        int distance = curYear - startYear;
        for (int i = 0; i <= distance; i++) {
            listYears.add(String.valueOf(startYear + i));
        }


        //Dialog Builder
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
        // A single dialog instance serves all four pickers; openDialog swaps its header, adapter
        // and list tag before showing it, and a tap outside does not close it.
        dialogBuilder.withTitle(null).withMessage(null).isCancelableOnTouchOutside(false).withDividerColor(getResources().getColor(R.color.colorPrimary)).withDialogColor(getResources().getColor(R.color.WhiteColor)).withEffect(Effectstype.SlideBottom).withDuration(200).setCustomView(R.layout.dialog_list_view, context);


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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object object = adapterView.getAdapter().getItem(position);
                // The list tag, set by openDialog, tells which field the tapped entry belongs to.
                switch (list_competitions_data.getTag().toString()) {
                    case "results":
                        Common result = (Common) object;
                        // An entry with a null id puts the field back to its Select hint, but the
                        // entry is still stored as the tag, so syncCompetition reads this entry's
                        // name and null id instead of taking its no-tag branch.
                        if (result.getId() == null) {
                            txt_results.setText("");
                            txt_results.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_results.setText(result.getName());
                        }
                        txt_results.setTag(object);
                        break;

                    case "levels":
                        Common level = (Common) object;
                        if (level.getId() == null) {
                            txt_level.setText("");
                            txt_level.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_level.setText(level.getName());
                        }
                        txt_level.setTag(object);
                        break;

                    case "categories":
                        Common category = (Common) object;
                        if (category.getId() == null) {
                            txt_category.setText("");
                            txt_category.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_category.setText(category.getName());
                        }
                        txt_category.setTag(object);
                        break;

                    case "weightClasses":
                        Common weightClass = (Common) object;
                        if (weightClass.getId() == null) {
                            txt_weight_class.setText("");
                            txt_weight_class.setHint(context.getResources().getString(R.string.Select));
                        } else {
                            txt_weight_class.setText(weightClass.getName());
                        }
                        txt_weight_class.setTag(object);
                        break;
                }
                dialogBuilder.dismiss();
            }
        });

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickIt);
        edt_competition_name = findViewById(R.id.edt_competition_name);
        spin_competition_day = findViewById(R.id.spin_competition_day);
        spin_competition_day.setAdapter(new SpinnerAdapter(context, listDays));
        // The selection is posted so it runs after onCreate returns; passing false sets the item
        // without animation.
        spin_competition_day.post(new Runnable() {
            @Override
            public void run() {
                // The position is found in listDaysIndex and applied to the listDays spinner,
                // which relies on both lists sharing positions.
                int indexOfCurDay = listDaysIndex.indexOf(String.valueOf(curDay));
                spin_competition_day.setSelection(indexOfCurDay, false);
            }
        });

        spin_competition_month = findViewById(R.id.spin_competition_month);
        spin_competition_month.setAdapter(new SpinnerAdapter(context, listMonths));
        spin_competition_month.post(new Runnable() {
            @Override
            public void run() {
                // listMonths is searched for the month number as a string, for example "3" for
                // March; isSelectedDayInMonth parses the selected entry the same way.
                int indexOfCurMonth = listMonths.indexOf(String.valueOf(curMonth));
                spin_competition_month.setSelection(indexOfCurMonth, false);
            }
        });


        spin_competition_year = findViewById(R.id.spin_competition_year);
        spin_competition_year.setAdapter(new SpinnerAdapter(context, listYears));
        spin_competition_year.post(new Runnable() {
            @Override
            public void run() {
                int indexOfCurYear = listYears.indexOf(String.valueOf(curYear));
                spin_competition_year.setSelection(indexOfCurYear, false);
            }
        });


        txt_results = findViewById(R.id.txt_results);
        txt_results.setOnClickListener(clickIt);

        txt_level = findViewById(R.id.txt_level);
        txt_level.setOnClickListener(clickIt);

        txt_category = findViewById(R.id.txt_category);
        txt_category.setOnClickListener(clickIt);

        txt_weight_class = findViewById(R.id.txt_weight_class);
        txt_weight_class.setOnClickListener(clickIt);

        // Prefill runs only when the athlete has a judo profile; ids of 0 or below mean no value,
        // and a lookup that returns null leaves the field empty.
        if (selUser.judoProfile != null) {
            if (selCoachId != null && selCoachId.length() > 0) {
                coachId = selCoachId;
            } else {
                coachId = null;
            }
            Object weightClassObj = null;
            if (selUser.judoProfile.weightClassId > 0) {
                weightClassObj = FileUtils.getMetaInfoById(context, selUser.judoProfile.weightClassId, "weightClasses", coachId, "" + selUser.userId);
                if (weightClassObj != null) {
                    txt_weight_class.setText(((Common) weightClassObj).getName());
                    txt_weight_class.setTag(weightClassObj);
                }
            }
            if (selUser.judoProfile.categoryId > 0) {
                // weightClassObj is reused here; it now holds the result of the categories lookup
                // and only feeds txt_category.
                weightClassObj = FileUtils.getMetaInfoById(context, selUser.judoProfile.categoryId, "categories", coachId, "" + selUser.userId);
                if (weightClassObj != null) {
                    txt_category.setText(((Common) weightClassObj).getName());
                    txt_category.setTag(weightClassObj);
                }
            }
        }
        edt_location = findViewById(R.id.edt_location);
        edt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overlay mode opens autocomplete over this screen; the chosen place comes back
                // through onActivityResult.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, listPlaces).build(context);
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

            }
        });
        edt_link_to_competition_report = findViewById(R.id.edt_link_to_competition_report);
        btn_save_competition = findViewById(R.id.btn_save_competition);
        btn_save_competition.setOnClickListener(clickIt);

        //Get Meta info

        AsyncGetCompetitionStaticInformation staticInformation = new AsyncGetCompetitionStaticInformation();
        staticInformation.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            // Cancelled or failed results leave the previous location text and tag in place.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                edt_location.setText(place.getName());
                // The whole Place is kept in the tag so that syncCompetition can later read its
                // coordinates and address.
                edt_location.setTag(place);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener clickIt = new View.OnClickListener() {
        public void onClick(View v) {
            // Views that share this listener are told apart by id; each picker passes the tag key
            // that the dialog's item handler switches on.
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;

                case R.id.txt_category:
                    openDialog("categories", getString(R.string.Category), listCategories);
                    break;

                case R.id.txt_level:
                    openDialog("levels", getString(R.string.Level), listLevels);
                    break;

                case R.id.txt_results:
                    openDialog("results", getString(R.string.Result), listResult);
                    break;
                case R.id.txt_weight_class:
                    openDialog("weightClasses", getString(R.string.WeightClass), listWeightClass);
                    break;

                case R.id.btn_save_competition:
                    saveCompetition();
                    break;
            }
        }
    };

    /**
     * The tag must be set along with the adapter, because the item handler reads it to route the
     * choice; listObject is the field's list as it stands at the moment of the tap.
     */
    public void openDialog(String objName, String dialog_title, List<Object> listObject) {
        list_competitions_data.setTag(objName);
        list_competitions_data.setAdapter(new CompetitionDataAdapter(context, objName, listObject));
        txt_dialog_header.setText(dialog_title);
        dialogBuilder.show();
    }

    public void saveCompetition() {
        // An empty name is replaced with the default label before the date checks, so the field
        // shows that label even if a date check then fails.
        if (edt_competition_name.getText().toString().length() == 0) {
            edt_competition_name.setText(R.string.NewCompetition);
        }
        // Position 0 of each date spinner means nothing was chosen. These checks run before
        // isSelectedDayInMonth, which parses the selected entries and would fail on the year
        // header at position 0.
        if (spin_competition_day.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (spin_competition_month.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (spin_competition_year.getSelectedItemPosition() == 0) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else if (!isSelectedDayInMonth()) {
            MessageUtils.showFailureMessage(context, R.string.SelectADate);
        } else {
            // When offline, nothing is stored or sent; the user sees a no-connection message
            // instead.
            if (AppUtils.isInternetAvailable(context)) {
                syncCompetition();
            } else {
                MessageUtils.showNoInternetAvailable(context);
            }
        }

    }

    private boolean isSelectedDayInMonth() {
        // Parses the selected year, month and day as integers and passes them to
        // DateUtils.isDayInMonth. The day is taken from listDaysIndex, not the label list. Callers
        // must have ruled out position 0 first.
        return DateUtils.isDayInMonth(Integer.parseInt(listYears.get(spin_competition_year.getSelectedItemPosition())),
                Integer.parseInt(listMonths.get(spin_competition_month.getSelectedItemPosition())),
                Integer.parseInt(listDaysIndex.get(spin_competition_day.getSelectedItemPosition())));
    }

    public void syncCompetition() {
        Competitions competition = new Competitions();
        // A new record starts with a null id, and its created time is the device's current time in
        // the given pattern.
        competition.setId(null);
        competition.setUserId(selUser.userId);
        competition.setUser(selUser.username);
        competition.setCreated(DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        competition.setCreatedBy("");
        competition.setCreatedById(null);
        competition.setName(edt_competition_name.getText().toString());
        // Joins year, month and day from the numeric lists and reformats the result into the
        // timestamp pattern; for year Y, month 3 and day 7 the input string is "Y-3-7".
        String date = listYears.get(spin_competition_year.getSelectedItemPosition()) + "-" + listMonths.get(spin_competition_month.getSelectedItemPosition()) + "-" + listDaysIndex.get(spin_competition_day.getSelectedItemPosition());
        competition.setDate(DateUtils.convertDate(date, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"));

        // Each picker contributes its tag's name and id, or nulls when nothing was ever chosen.
        if (txt_level.getTag() != null) {
            Common levelObj = (Common) txt_level.getTag();
            competition.setLevel(levelObj.getName());
            competition.setLevelId(levelObj.getId());
        } else {
            competition.setLevel(null);
            competition.setLevelId(null);
        }

        if (txt_category.getTag() != null) {
            Common categoryObj = (Common) txt_category.getTag();
            competition.setCategory(categoryObj.getName());
            competition.setCategoryId(categoryObj.getId());
        } else {
            competition.setCategory(null);
            competition.setCategoryId(null);
        }

        if (txt_results.getTag() != null) {
            Common resultObj = (Common) txt_results.getTag();
            competition.setResult(resultObj.getName());
            competition.setResultId(resultObj.getId());
        } else {
            competition.setResult(null);
            competition.setResultId(null);
        }

        if (txt_weight_class.getTag() != null) {
            Common weightClassObj = (Common) txt_weight_class.getTag();
            competition.setWeightClass(weightClassObj.getName());
            competition.setWeightClassId(weightClassObj.getId());
        } else {
            competition.setWeightClass(null);
            competition.setWeightClassId(null);
        }
        competition.setExternalReportLink(edt_link_to_competition_report.getText().toString());
        // There are three cases. A place with coordinates gives latitude, longitude and its
        // address, or its name. Text without such a place keeps only the text. An empty field
        // marks the competition as having no location.
        if (edt_location.getText().toString().length() > 0) {
            Place placeObj = (Place) edt_location.getTag();
            if (placeObj != null && placeObj.getLatLng() != null) {
                competition.setLatitude(placeObj.getLatLng().latitude);
                competition.setLongitude(placeObj.getLatLng().longitude);
                competition.setLocation(placeObj.getAddress() != null ? placeObj.getAddress() : placeObj.getName());
                competition.setHasLocation(true);
            } else {
                competition.setLatitude(null);
                competition.setLongitude(null);
                competition.setLocation(edt_location.getText().toString());
                competition.setHasLocation(true);
            }
        } else {
            competition.setLatitude(null);
            competition.setLongitude(null);
            competition.setLocation("");
            competition.setHasLocation(false);
        }

        // A new competition starts with an empty match list.
        competition.setListMatches(new ArrayList<>());
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        } else {
            coachId = null;
        }
        // The competition is stored through FileUtils with the flag true before the upload; the
        // returned JSON is what AsyncSyncCompetition sends.
        JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, competition, true, coachId, "" + selUser.userId);
        AsyncSyncCompetition asyncSyncCompetition = new AsyncSyncCompetition(context, jObjCompetition, new AsyncSyncCompetition.ResponseListener() {
            @Override
            public void onResponse(String competitionObjStr, JSONObject requestdata) {
                try {
                    // A null reply leaves the stored copy as it was and asks the user to try
                    // again.
                    if (competitionObjStr != null) {
                        Competitions competition = gson.fromJson(competitionObjStr, Competitions.class);
                        // The reply is stored again with the flag false, and that stored JSON is
                        // passed to CompetitionViewActivity along with the coach id and the
                        // athlete.
                        JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, competition, false, coachId, "" + selUser.userId);
                        // Finishing first removes this form from the back stack, so going back
                        // from the view screen skips it.
                        finish();
                        Intent intent = new Intent(context, CompetitionViewActivity.class);
                        intent.putExtra("selCoachId", coachId);
                        intent.putExtra("selUser", gson.toJson(selUser));
                        intent.putExtra("competition", jObjCompetition.toString());
                        startActivity(intent);
                    } else {
                        MessageUtils.showPleaseTryAgain(context);
                    }
                } catch (Exception ex) {
                    MessageUtils.showPleaseTryAgain(context);
                }
            }
        });
        asyncSyncCompetition.execute();
    }

    private class AsyncGetCompetitionStaticInformation extends AsyncTask<String, Void, Boolean> {
        /**
         * Built when the task is constructed, so context must already be assigned; onCreate sets
         * it before creating the task.
         */
        private CustomProgressDialog dialog = new CustomProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // coachId is shared with the main thread, which sets it by the same rule.
                if (selCoachId != null && selCoachId.length() > 0) {
                    coachId = selCoachId;
                } else {
                    coachId = null;
                }
                // All four lists come from FileUtils for this coach and athlete; an exception
                // leaves the later lists unassigned and returns false.
                listResult = FileUtils.getCompetitionMetaInfoByType(context, "results", coachId, "" + selUser.userId);
                listLevels = FileUtils.getCompetitionMetaInfoByType(context, "levels", coachId, "" + selUser.userId);
                listCategories = FileUtils.getCompetitionMetaInfoByType(context, "categories", coachId, "" + selUser.userId);
                listWeightClass = FileUtils.getCompetitionMetaInfoByType(context, "weightClasses", coachId, "" + selUser.userId);
            } catch (Exception ex) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dialog.dismiss();
        }
    }
}
