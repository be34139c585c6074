/*
 * Holds typed references to the thirteen views of the event screen, including an
 * UnderlinedTextView, under a RelativeLayout root. inflate builds R.layout.activity_view_event
 * without attaching it and passes the root to bind. bind searches the tree once for each view and
 * stores every result in a final field, so callers read the fields instead of repeating the
 * lookups. Construction succeeds only when every id is found; at the first absent one, bind throws
 * a NullPointerException that carries the view's resource name.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.UnderlinedTextView;

public final class ActivityViewEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReportTest;

  @NonNull
  public final Button btnViewCompetition;

  @NonNull
  public final ImageView imgLocationMap;

  @NonNull
  public final LinearLayout layoutCompetitionFields;

  @NonNull
  public final LinearLayout layoutEventLink;

  @NonNull
  public final LinearLayout layoutEventLocation;

  @NonNull
  public final LinearLayout layoutEventType;

  @NonNull
  public final LinearLayout layoutTestFields;

  @NonNull
  public final ScrollView scrollWorkoutContent;

  @NonNull
  public final TextView txtEventDescription;

  /**
   * This field is declared as UnderlinedTextView, so the view with id txt_event_link must be that
   * class or a subclass. findViewById casts its result to the declared type, and any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final UnderlinedTextView txtEventLink;

  @NonNull
  public final TextView txtEventLocation;

  @NonNull
  public final TextView txtEventType;

  /**
   * The constructor is private, so instances come only from bind, after all thirteen lookups have
   * returned non-null views.
   */
  private ActivityViewEventBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnReportTest, @NonNull Button btnViewCompetition,
      @NonNull ImageView imgLocationMap, @NonNull LinearLayout layoutCompetitionFields,
      @NonNull LinearLayout layoutEventLink, @NonNull LinearLayout layoutEventLocation,
      @NonNull LinearLayout layoutEventType, @NonNull LinearLayout layoutTestFields,
      @NonNull ScrollView scrollWorkoutContent, @NonNull TextView txtEventDescription,
      @NonNull UnderlinedTextView txtEventLink, @NonNull TextView txtEventLocation,
      @NonNull TextView txtEventType) {
    this.rootView = rootView;
    this.btnReportTest = btnReportTest;
    this.btnViewCompetition = btnViewCompetition;
    this.imgLocationMap = imgLocationMap;
    this.layoutCompetitionFields = layoutCompetitionFields;
    this.layoutEventLink = layoutEventLink;
    this.layoutEventLocation = layoutEventLocation;
    this.layoutEventType = layoutEventType;
    this.layoutTestFields = layoutTestFields;
    this.scrollWorkoutContent = scrollWorkoutContent;
    this.txtEventDescription = txtEventDescription;
    this.txtEventLink = txtEventLink;
    this.txtEventLocation = txtEventLocation;
    this.txtEventType = txtEventType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the returned root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The attaching is left to addView below, so
    // that the view returned here is the layout's root, which bind casts.
    View root = inflater.inflate(R.layout.activity_view_event, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup. That way, when a lookup returns null and breaks
      // out, id already holds the view that was not found.
      id = R.id.btn_report_test;
      Button btnReportTest = rootView.findViewById(id);
      if (btnReportTest == null) {
        break missingId;
      }

      id = R.id.btn_view_competition;
      Button btnViewCompetition = rootView.findViewById(id);
      if (btnViewCompetition == null) {
        break missingId;
      }

      id = R.id.img_location_map;
      ImageView imgLocationMap = rootView.findViewById(id);
      if (imgLocationMap == null) {
        break missingId;
      }

      id = R.id.layout_competition_fields;
      LinearLayout layoutCompetitionFields = rootView.findViewById(id);
      if (layoutCompetitionFields == null) {
        break missingId;
      }

      id = R.id.layout_event_link;
      LinearLayout layoutEventLink = rootView.findViewById(id);
      if (layoutEventLink == null) {
        break missingId;
      }

      id = R.id.layout_event_location;
      LinearLayout layoutEventLocation = rootView.findViewById(id);
      if (layoutEventLocation == null) {
        break missingId;
      }

      id = R.id.layout_event_type;
      LinearLayout layoutEventType = rootView.findViewById(id);
      if (layoutEventType == null) {
        break missingId;
      }

      id = R.id.layout_test_fields;
      LinearLayout layoutTestFields = rootView.findViewById(id);
      if (layoutTestFields == null) {
        break missingId;
      }

      // ActivityViewWorkoutBinding looks up the same id, scroll_workout_content. Each bind
      // searches only its own tree, so the two bindings never pick up each other's view.
      id = R.id.scroll_workout_content;
      ScrollView scrollWorkoutContent = rootView.findViewById(id);
      if (scrollWorkoutContent == null) {
        break missingId;
      }

      id = R.id.txt_event_description;
      TextView txtEventDescription = rootView.findViewById(id);
      if (txtEventDescription == null) {
        break missingId;
      }

      // The declared type decides the cast. A plain TextView carrying this id would fail here, not
      // with the null check.
      id = R.id.txt_event_link;
      UnderlinedTextView txtEventLink = rootView.findViewById(id);
      if (txtEventLink == null) {
        break missingId;
      }

      id = R.id.txt_event_location;
      TextView txtEventLocation = rootView.findViewById(id);
      if (txtEventLocation == null) {
        break missingId;
      }

      id = R.id.txt_event_type;
      TextView txtEventType = rootView.findViewById(id);
      if (txtEventType == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups succeed. The cast still requires the
      // root to be a RelativeLayout.
      return new ActivityViewEventBinding((RelativeLayout) rootView, btnReportTest,
          btnViewCompetition, imgLocationMap, layoutCompetitionFields, layoutEventLink,
          layoutEventLocation, layoutEventType, layoutTestFields, scrollWorkoutContent,
          txtEventDescription, txtEventLink, txtEventLocation, txtEventType);
    }
    // This line is reached only through a break, so id always holds the id of the first missing
    // view. For example, if only txt_event_type is absent, the twelve earlier lookups pass and the
    // message ends in id/txt_event_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
