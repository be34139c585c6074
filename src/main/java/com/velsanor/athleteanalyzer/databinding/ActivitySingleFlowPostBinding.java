/*
 * Ties the single flow post screen's layout to typed fields: a back control, a header, a
 * ScrollView around a post container, and a fullscreen layout with an ExoPlayer StyledPlayerView.
 * Callers inflate it through either overload or bind an existing tree. In both cases bind resolves
 * the six views by id in a fixed order. It returns them in a holder whose fields never change, or
 * throws naming the first id that is absent.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velsanor.athleteanalyzer.R;

public final class ActivitySingleFlowPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final RelativeLayout layoutFullscreen;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPostContainer;

  @NonNull
  public final ScrollView mainScroll;

  /**
   * This type comes from the ExoPlayer UI library. The layout must declare that class, or a
   * subclass, for this id, or the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final StyledPlayerView playerViewFullscreenExo;

  private ActivitySingleFlowPostBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull RelativeLayout layoutFullscreen,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPostContainer,
      @NonNull ScrollView mainScroll, @NonNull StyledPlayerView playerViewFullscreenExo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutFullscreen = layoutFullscreen;
    this.layoutHeader = layoutHeader;
    this.layoutPostContainer = layoutPostContainer;
    this.mainScroll = mainScroll;
    this.playerViewFullscreenExo = playerViewFullscreenExo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleFlowPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root has no container layout params until it
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleFlowPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets this layout's root rather than the parent. The
    // addView below attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_single_flow_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleFlowPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in order btn_back, layout_fullscreen, layout_header, layout_post_container,
    // main_scroll, player_view_fullscreen_exo. With main_scroll and the player both absent, only
    // main_scroll is reported.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen;
      RelativeLayout layoutFullscreen = rootView.findViewById(id);
      if (layoutFullscreen == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_post_container;
      LinearLayout layoutPostContainer = rootView.findViewById(id);
      if (layoutPostContainer == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      ScrollView mainScroll = rootView.findViewById(id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.player_view_fullscreen_exo;
      StyledPlayerView playerViewFullscreenExo = rootView.findViewById(id);
      if (playerViewFullscreenExo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The same cast decides
      // getRoot's return type.
      return new ActivitySingleFlowPostBinding((RelativeLayout) rootView, btnBack, layoutFullscreen,
          layoutHeader, layoutPostContainer, mainScroll, playerViewFullscreenExo);
    }
    // getResourceName turns the numeric id left by the break into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
