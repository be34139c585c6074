/*
 * Exposes the fullscreen video layout's views, including an ExoPlayer StyledPlayerView, as fields
 * of one object. Both inflate paths end in bind. bind finds four child views by ID in declaration
 * order, casts the root to FrameLayout and builds the binding. If any lookup returns null it stops
 * there and throws with that view's resource name.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velsanor.athleteanalyzer.R;

public final class ActivityFullscreenVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dummyButton;

  @NonNull
  public final RelativeLayout fullscreenContent;

  @NonNull
  public final LinearLayout fullscreenContentControls;

  /**
   * Typed as StyledPlayerView itself, so callers can hand it a player without casting.
   */
  @NonNull
  public final StyledPlayerView playerViewFullscreenExo;

  private ActivityFullscreenVideoBinding(@NonNull FrameLayout rootView,
      @NonNull Button dummyButton, @NonNull RelativeLayout fullscreenContent,
      @NonNull LinearLayout fullscreenContentControls,
      @NonNull StyledPlayerView playerViewFullscreenExo) {
    this.rootView = rootView;
    this.dummyButton = dummyButton;
    this.fullscreenContent = fullscreenContent;
    this.fullscreenContentControls = fullscreenContentControls;
    this.playerViewFullscreenExo = playerViewFullscreenExo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated FrameLayout, not the parent, reaches bind;
    // attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dummy_button;
      // findViewById is generic, so the result is cast to Button at this assignment; a view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      Button dummyButton = rootView.findViewById(id);
      if (dummyButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      RelativeLayout fullscreenContent = rootView.findViewById(id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.fullscreen_content_controls;
      LinearLayout fullscreenContentControls = rootView.findViewById(id);
      if (fullscreenContentControls == null) {
        break missingId;
      }

      id = R.id.player_view_fullscreen_exo;
      StyledPlayerView playerViewFullscreenExo = rootView.findViewById(id);
      if (playerViewFullscreenExo == null) {
        break missingId;
      }

      return new ActivityFullscreenVideoBinding((FrameLayout) rootView, dummyButton,
          fullscreenContent, fullscreenContentControls, playerViewFullscreenExo);
    }
    // Only reached through a break, when id is the ID whose lookup returned null; its resource
    // name makes the failing layout entry easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
