/*
 * Gives typed access to the competition screen layout: five views plus a RelativeLayout root.
 * Callers normally use inflate, which builds R.layout.activity_view_competition and hands the root
 * to bind. bind finds each view by id and passes them all to the private constructor, so an
 * instance only exists once every required view has been found. If any view is absent, bind throws
 * a NullPointerException that names it, and no binding is returned.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ActivityViewCompetitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCompetitionComments;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final LinearLayout layoutMatchList;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSummary;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already been checked for null.
   */
  private ActivityViewCompetitionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCompetitionComments, @NonNull ImageView imgImage,
      @NonNull LinearLayout layoutMatchList, @NonNull TextView txtDate,
      @NonNull TextView txtSummary) {
    this.rootView = rootView;
    this.btnCompetitionComments = btnCompetitionComments;
    this.imgImage = imgImage;
    this.layoutMatchList = layoutMatchList;
    this.txtDate = txtDate;
    this.txtSummary = txtSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no container, so the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, which
    // is the view bind expects; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_view_competition, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCompetitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so if both txt_date and txt_summary are absent, only
      // txt_date is reported.
      id = R.id.btn_competition_comments;
      Button btnCompetitionComments = rootView.findViewById(id);
      if (btnCompetitionComments == null) {
        break missingId;
      }

      id = R.id.img_image;
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.layout_match_list;
      LinearLayout layoutMatchList = rootView.findViewById(id);
      if (layoutMatchList == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_summary;
      TextView txtSummary = rootView.findViewById(id);
      if (txtSummary == null) {
        break missingId;
      }

      return new ActivityViewCompetitionBinding((RelativeLayout) rootView,
          btnCompetitionComments, imgImage, layoutMatchList, txtDate, txtSummary);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/txt_date rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
