/*
 * Event detail screen built on the base event view with the activity_view_event layout. After the
 * base has filled in the common fields, onCreate sets the description and then changes the screen
 * by event type. Special events get a coloured header, a link, a subtype label and a location with
 * a map image. Tests get a white header and a button that opens a report page. Competitions are
 * shown as all-day and cannot be deleted; they show a summary, a location, and for past events a
 * button that opens the competition. Any other type keeps the base views plus the description.
 */
package com.velsanor.athleteanalyzer.activity.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.widget.UnderlinedTextView;
import com.squareup.picasso.Picasso;

public class ViewEventActivity extends BaseViewEventActivity {
    private View layout_event_link;
    private UnderlinedTextView txt_event_link;
    private View layout_event_type;
    private TextView txt_event_type;
    private View layout_event_location;
    private TextView txt_event_location;
    private TextView txt_event_description;
    private ImageView img_location_map;
    private View layout_test_fields;
    private Button btn_report_test;
    private View layout_competition_fields;
    private Button btn_view_competition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because the base passes layout_id to setContentView
        // there.
        layout_id = R.layout.activity_view_event;
        super.onCreate(savedInstanceState);

        layout_event_link = findViewById(R.id.layout_event_link);
        txt_event_link = findViewById(R.id.txt_event_link);

        layout_event_type = findViewById(R.id.layout_event_type);
        txt_event_type = findViewById(R.id.txt_event_type);

        layout_event_location = findViewById(R.id.layout_event_location);
        txt_event_location = findViewById(R.id.txt_event_location);
        txt_event_description = findViewById(R.id.txt_event_description);

        img_location_map = findViewById(R.id.img_location_map);

        layout_test_fields = findViewById(R.id.layout_test_fields);
        btn_report_test = findViewById(R.id.btn_report_test);
        // The test section starts hidden and is shown only in the test branch below.
        layout_test_fields.setVisibility(View.GONE);

        layout_competition_fields = findViewById(R.id.layout_competition_fields);
        btn_view_competition = findViewById(R.id.btn_view_competition);
        // The competition section starts hidden and is shown only in the competition branch.
        layout_competition_fields.setVisibility(View.GONE);

        // Visibility is decided here from description. The type 4 branch later replaces both the
        // text and the visibility.
        if (event.description != null && !event.description.isEmpty()) {
            txt_event_description.setVisibility(View.VISIBLE);
            txt_event_description.setText(event.description);
        }
        else {
            txt_event_description.setVisibility(View.GONE);
        }

        if (event.eventType==EventApiModel.TYPE_SPECIAL) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // getColor must return a form such as "#RRGGBB".
            layout_workout_header.setBackground(new ColorDrawable(Color.parseColor(event.getColor())));

            if (event.link != null && !event.link.isEmpty()) {
                layout_event_link.setVisibility(View.VISIBLE);
                txt_event_link.setText(event.link);

                txt_event_link.setVisibility(event.link!=null ? View.VISIBLE : View.GONE);
                txt_event_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity() is used because "this" inside the anonymous listener
                        // refers to the listener itself.
                        NavigationManager.openLink(getActivity(), event.link);
                    }
                });
            }
            else {
                layout_event_link.setVisibility(View.GONE);
            }


            if (event.specialEventType==EventApiModel.TYPE_SPECIAL_CAMP) {
                txt_event_type.setText(R.string.EventCamp);
            }
            else if (event.specialEventType==EventApiModel.TYPE_SPECIAL_COMPETITION) {
                txt_event_type.setText(R.string.EventCompetition);
            }
            else if (event.specialEventType==EventApiModel.TYPE_SPECIAL_OTHER) {
                txt_event_type.setText(R.string.EventOther);
            }
            else {
                // An unknown subtype shows a single space rather than a label.
                txt_event_type.setText(" ");
            }



            // The location row and the map are shown only when a location exists. The map also
            // needs a non-empty image URL, and Picasso loads it into the view in the background.
            if (event.location != null && !event.location.isEmpty()) {
                layout_event_location.setVisibility(View.VISIBLE);

                txt_event_location.setText(event.location);

                if (event.mapImgUrl != null && !event.mapImgUrl.isEmpty()) {
                    img_location_map.setVisibility(View.VISIBLE);
                    Picasso.get().load(event.mapImgUrl).into(img_location_map);
                }
                else {
                    img_location_map.setVisibility(View.GONE);
                }

            }
            else {
                layout_event_location.setVisibility(View.GONE);
                img_location_map.setVisibility(View.GONE);
            }
        }
        else if (event.eventType == EventApiModel.TYPE_TEST) {
            // Athlete Test
            layout_workout_header.setBackground(getDrawable(R.color.WhiteColor));

            layout_event_link.setVisibility(View.GONE);
            layout_event_type.setVisibility(View.GONE);
            layout_event_location.setVisibility(View.GONE);
            img_location_map.setVisibility(View.GONE);

            layout_test_fields.setVisibility(View.VISIBLE);

            btn_report_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event id is appended to the string that Constants.url returns for the
                    // report path. With eventId 42, that string ends in "42".
                    String url = Constants.url("https://portal.trainhub.example/Report/ReportTest/")+event.eventId;
                    NavigationManager.openLink(ViewEventActivity.this.getActivity(), url);
                }
            });
        }
        else if (event.eventType==EventApiModel.TYPE_COMPETITION) {
            // Together with the base date listeners returning early for competitions, this makes
            // the event's timing and existence read-only here.
            btn_del_workout.setVisibility(View.GONE);
            txt_workout_time_middle.setVisibility(View.GONE);
            txt_workout_time_end.setVisibility(View.GONE);

            // Replaces the start time that populateViews set with the "All day" label.
            txt_workout_time_start.setText(R.string.AllDay);

            layout_competition_fields.setVisibility(View.VISIBLE);
            layout_event_link.setVisibility(View.GONE);
            layout_event_type.setVisibility(View.GONE);

            // For competitions the summary replaces the description set above. A null or empty
            // summary hides the text view.
            txt_event_description.setText(event.competitionSummary);
            txt_event_description.setVisibility(event.competitionSummary != null && !event.competitionSummary.isEmpty() ? View.VISIBLE : View.GONE);

            // The view-competition button appears only for events in the past.
            if (event.isPast) {
                btn_view_competition.setVisibility(View.VISIBLE);

                btn_view_competition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the id, name, summary and sport are filled in from the event before
                        // the competition screen opens.
                        ListCompetitionApiModel model = new ListCompetitionApiModel();
                        model.id = event.competitionId;
                        model.name = event.title;
                        model.summary = event.competitionSummary;
                        model.sport = event.competitionSport;
                        NavigationManager.showViewCompetition(getActivity(), model);
                    }
                });
            }
            else {
                btn_view_competition.setVisibility(View.GONE);
            }

            // Uses the same location and map rule as the special-event branch.
            if (event.location != null && !event.location.isEmpty()) {
                layout_event_location.setVisibility(View.VISIBLE);

                txt_event_location.setText(event.location);

                if (event.mapImgUrl != null && !event.mapImgUrl.isEmpty()) {
                    img_location_map.setVisibility(View.VISIBLE);
                    Picasso.get().load(event.mapImgUrl).into(img_location_map);
                }
                else {
                    img_location_map.setVisibility(View.GONE);
                }

            }
            else {
                layout_event_location.setVisibility(View.GONE);
                img_location_map.setVisibility(View.GONE);
            }
        }
    }


}
