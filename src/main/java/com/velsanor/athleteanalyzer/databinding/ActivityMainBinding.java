/*
 * Binds the main screen layout: a RelativeLayout root with nine ImageViews, three LinearLayouts,
 * one FrameLayout and two TextViewMedium views. inflate creates the tree, and bind looks up
 * fifteen child views by ID in a fixed order. bind then builds the binding with the root stored a
 * second time as mainView. Any null lookup ends the search and throws a NullPointerException
 * naming that ID, so a binding never holds a missing view.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout, so a root of any other
   * class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMenuAnalyze;

  @NonNull
  public final ImageView imgMenuCalendar;

  @NonNull
  public final ImageView imgMenuChat;

  @NonNull
  public final ImageView imgMenuCompetition;

  @NonNull
  public final ImageView imgMenuFlow;

  @NonNull
  public final ImageView imgMenuHome;

  @NonNull
  public final ImageView imgMenuSettings;

  @NonNull
  public final ImageView imgMenuStudio;

  @NonNull
  public final ImageView imgMenuVideo;

  @NonNull
  public final LinearLayout layoutBottomTabs;

  @NonNull
  public final FrameLayout layoutFrameContainer;

  @NonNull
  public final LinearLayout layoutMenuChat;

  @NonNull
  public final LinearLayout layoutMenuFlow;

  /**
   * Same object as rootView; bind takes it from the cast root rather than searching, so it can
   * never fail a lookup.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextViewMedium txtMenuChatUnreadCounter;

  @NonNull
  public final TextViewMedium txtMenuFlowUnreadCounter;

  /**
   * Takes seventeen arguments in field order and bind passes them positionally, so adding or
   * reordering a field means changing this signature and that call together.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMenuAnalyze,
      @NonNull ImageView imgMenuCalendar, @NonNull ImageView imgMenuChat,
      @NonNull ImageView imgMenuCompetition, @NonNull ImageView imgMenuFlow,
      @NonNull ImageView imgMenuHome, @NonNull ImageView imgMenuSettings,
      @NonNull ImageView imgMenuStudio, @NonNull ImageView imgMenuVideo,
      @NonNull LinearLayout layoutBottomTabs, @NonNull FrameLayout layoutFrameContainer,
      @NonNull LinearLayout layoutMenuChat, @NonNull LinearLayout layoutMenuFlow,
      @NonNull RelativeLayout mainView, @NonNull TextViewMedium txtMenuChatUnreadCounter,
      @NonNull TextViewMedium txtMenuFlowUnreadCounter) {
    this.rootView = rootView;
    this.imgMenuAnalyze = imgMenuAnalyze;
    this.imgMenuCalendar = imgMenuCalendar;
    this.imgMenuChat = imgMenuChat;
    this.imgMenuCompetition = imgMenuCompetition;
    this.imgMenuFlow = imgMenuFlow;
    this.imgMenuHome = imgMenuHome;
    this.imgMenuSettings = imgMenuSettings;
    this.imgMenuStudio = imgMenuStudio;
    this.imgMenuVideo = imgMenuVideo;
    this.layoutBottomTabs = layoutBottomTabs;
    this.layoutFrameContainer = layoutFrameContainer;
    this.layoutMenuChat = layoutMenuChat;
    this.layoutMenuFlow = layoutMenuFlow;
    this.mainView = mainView;
    this.txtMenuChatUnreadCounter = txtMenuChatUnreadCounter;
    this.txtMenuFlowUnreadCounter = txtMenuFlowUnreadCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; attaching,
    // when asked for, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id still set, skipping the remaining lookups
    // and the constructor and going straight to the exception.
    missingId: {
      id = R.id.img_menu_analyze;
      ImageView imgMenuAnalyze = rootView.findViewById(id);
      if (imgMenuAnalyze == null) {
        break missingId;
      }

      id = R.id.img_menu_calendar;
      ImageView imgMenuCalendar = rootView.findViewById(id);
      if (imgMenuCalendar == null) {
        break missingId;
      }

      id = R.id.img_menu_chat;
      ImageView imgMenuChat = rootView.findViewById(id);
      if (imgMenuChat == null) {
        break missingId;
      }

      id = R.id.img_menu_competition;
      ImageView imgMenuCompetition = rootView.findViewById(id);
      if (imgMenuCompetition == null) {
        break missingId;
      }

      id = R.id.img_menu_flow;
      ImageView imgMenuFlow = rootView.findViewById(id);
      if (imgMenuFlow == null) {
        break missingId;
      }

      id = R.id.img_menu_home;
      ImageView imgMenuHome = rootView.findViewById(id);
      if (imgMenuHome == null) {
        break missingId;
      }

      id = R.id.img_menu_settings;
      ImageView imgMenuSettings = rootView.findViewById(id);
      if (imgMenuSettings == null) {
        break missingId;
      }

      id = R.id.img_menu_studio;
      ImageView imgMenuStudio = rootView.findViewById(id);
      if (imgMenuStudio == null) {
        break missingId;
      }

      id = R.id.img_menu_video;
      ImageView imgMenuVideo = rootView.findViewById(id);
      if (imgMenuVideo == null) {
        break missingId;
      }

      id = R.id.layout_bottom_tabs;
      LinearLayout layoutBottomTabs = rootView.findViewById(id);
      if (layoutBottomTabs == null) {
        break missingId;
      }

      id = R.id.layout_frame_container;
      FrameLayout layoutFrameContainer = rootView.findViewById(id);
      if (layoutFrameContainer == null) {
        break missingId;
      }

      id = R.id.layout_menu_chat;
      LinearLayout layoutMenuChat = rootView.findViewById(id);
      if (layoutMenuChat == null) {
        break missingId;
      }

      id = R.id.layout_menu_flow;
      LinearLayout layoutMenuFlow = rootView.findViewById(id);
      if (layoutMenuFlow == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for, so this step has no null check and
      // cannot break out.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.txt_menu_chat_unread_counter;
      TextViewMedium txtMenuChatUnreadCounter = rootView.findViewById(id);
      if (txtMenuChatUnreadCounter == null) {
        break missingId;
      }

      id = R.id.txt_menu_flow_unread_counter;
      TextViewMedium txtMenuFlowUnreadCounter = rootView.findViewById(id);
      if (txtMenuFlowUnreadCounter == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as mainView, both cast to
      // RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, imgMenuAnalyze, imgMenuCalendar,
          imgMenuChat, imgMenuCompetition, imgMenuFlow, imgMenuHome, imgMenuSettings, imgMenuStudio,
          imgMenuVideo, layoutBottomTabs, layoutFrameContainer, layoutMenuChat, layoutMenuFlow,
          mainView, txtMenuChatUnreadCounter, txtMenuFlowUnreadCounter);
    }
    // Worked case: if img_menu_video is absent, the eight earlier lookups succeed and id still
    // equals R.id.img_menu_video here, so the message ends with id/img_menu_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
