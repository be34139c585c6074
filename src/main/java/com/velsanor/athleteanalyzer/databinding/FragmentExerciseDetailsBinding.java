/*
 * Gives typed access to the views of the fragment_exercise_details layout, which has a FrameLayout
 * root holding an AspectRatioFrameLayout, three RelativeLayout containers, two StyledPlayerView
 * players and six TextViews. Both inflate overloads end in bind, and callers can also pass an
 * existing view tree to bind directly. bind looks up each view by id under the root and builds the
 * object only when all twelve are found, so every public field is non-null once an instance
 * exists.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velsanor.athleteanalyzer.R;

public final class FragmentExerciseDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  @NonNull
  public final RelativeLayout layoutFullscreen;

  @NonNull
  public final RelativeLayout layoutPlayerView;

  @NonNull
  public final RelativeLayout layoutYouTubeContainer;

  @NonNull
  public final StyledPlayerView playerViewExo;

  @NonNull
  public final StyledPlayerView playerViewFullscreenExo;

  @NonNull
  public final TextView txtExerciseDescription;

  @NonNull
  public final TextView txtExerciseLink;

  @NonNull
  public final TextView txtExerciseLoad;

  @NonNull
  public final TextView txtExerciseName;

  @NonNull
  public final TextView txtExerciseSetRest;

  @NonNull
  public final TextView txtExerciseTempo;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked; the
   * constructor itself checks nothing.
   */
  private FragmentExerciseDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatio, @NonNull RelativeLayout layoutFullscreen,
      @NonNull RelativeLayout layoutPlayerView, @NonNull RelativeLayout layoutYouTubeContainer,
      @NonNull StyledPlayerView playerViewExo, @NonNull StyledPlayerView playerViewFullscreenExo,
      @NonNull TextView txtExerciseDescription, @NonNull TextView txtExerciseLink,
      @NonNull TextView txtExerciseLoad, @NonNull TextView txtExerciseName,
      @NonNull TextView txtExerciseSetRest, @NonNull TextView txtExerciseTempo) {
    this.rootView = rootView;
    this.aspectRatio = aspectRatio;
    this.layoutFullscreen = layoutFullscreen;
    this.layoutPlayerView = layoutPlayerView;
    this.layoutYouTubeContainer = layoutYouTubeContainer;
    this.playerViewExo = playerViewExo;
    this.playerViewFullscreenExo = playerViewFullscreenExo;
    this.txtExerciseDescription = txtExerciseDescription;
    this.txtExerciseLink = txtExerciseLink;
    this.txtExerciseLoad = txtExerciseLoad;
    this.txtExerciseName = txtExerciseName;
    this.txtExerciseSetRest = txtExerciseSetRest;
    this.txtExerciseTempo = txtExerciseTempo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater ignores the root's XML layout attributes and attaches nothing, so
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentExerciseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams for the root and
    // attaching happens through the explicit addView. Passing attachToParent as true requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_exercise_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseDetailsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if only
      // txt_exercise_load is absent, the first eight lookups succeed, id is left at
      // R.id.txt_exercise_load, and that name ends up in the exception.
      id = R.id.aspect_ratio;
      AspectRatioFrameLayout aspectRatio = rootView.findViewById(id);
      if (aspectRatio == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen;
      RelativeLayout layoutFullscreen = rootView.findViewById(id);
      if (layoutFullscreen == null) {
        break missingId;
      }

      id = R.id.layout_player_view;
      RelativeLayout layoutPlayerView = rootView.findViewById(id);
      if (layoutPlayerView == null) {
        break missingId;
      }

      id = R.id.layout_youTube_container;
      RelativeLayout layoutYouTubeContainer = rootView.findViewById(id);
      if (layoutYouTubeContainer == null) {
        break missingId;
      }

      id = R.id.player_view_exo;
      StyledPlayerView playerViewExo = rootView.findViewById(id);
      if (playerViewExo == null) {
        break missingId;
      }

      id = R.id.player_view_fullscreen_exo;
      StyledPlayerView playerViewFullscreenExo = rootView.findViewById(id);
      if (playerViewFullscreenExo == null) {
        break missingId;
      }

      id = R.id.txt_exercise_description;
      TextView txtExerciseDescription = rootView.findViewById(id);
      if (txtExerciseDescription == null) {
        break missingId;
      }

      id = R.id.txt_exercise_link;
      TextView txtExerciseLink = rootView.findViewById(id);
      if (txtExerciseLink == null) {
        break missingId;
      }

      id = R.id.txt_exercise_load;
      TextView txtExerciseLoad = rootView.findViewById(id);
      if (txtExerciseLoad == null) {
        break missingId;
      }

      id = R.id.txt_exercise_name;
      TextView txtExerciseName = rootView.findViewById(id);
      if (txtExerciseName == null) {
        break missingId;
      }

      id = R.id.txt_exercise_set_rest;
      TextView txtExerciseSetRest = rootView.findViewById(id);
      if (txtExerciseSetRest == null) {
        break missingId;
      }

      id = R.id.txt_exercise_tempo;
      TextView txtExerciseTempo = rootView.findViewById(id);
      if (txtExerciseTempo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the layout root is a
      // FrameLayout and throws ClassCastException for a view of any other type.
      return new FragmentExerciseDetailsBinding((FrameLayout) rootView, aspectRatio,
          layoutFullscreen, layoutPlayerView, layoutYouTubeContainer, playerViewExo,
          playerViewFullscreenExo, txtExerciseDescription, txtExerciseLink, txtExerciseLoad,
          txtExerciseName, txtExerciseSetRest, txtExerciseTempo);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
