/*
 * Binds the new-thread layout, a ConstraintLayout holding group-creation controls, a back image, a
 * user image, a contacts progress bar and header texts, to typed fields. Both inflate overloads
 * inflate R.layout.activity_new_thread and hand the root to bind, which checks ten IDs in order
 * before calling the private constructor. It mixes platform widgets, a project TextViewSemiBold
 * and a RoundedImageView from a library, and each field's declared class must match its XML
 * element.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityNewThreadBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so the layout's outer
   * element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final EditText editGroupName;

  @NonNull
  public final ImageView imgBack;

  /**
   * A RoundedImageView from the imported library, bound like the platform views; its lookup in
   * bind expects that exact class.
   */
  @NonNull
  public final RoundedImageView imgChatUser;

  @NonNull
  public final LinearLayout layoutCreateGroupFields;

  @NonNull
  public final LinearLayout layoutCreateNewGroup;

  @NonNull
  public final LinearLayout layoutUsers;

  @NonNull
  public final ProgressBar progressLoadingContacts;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextViewSemiBold textNoContacts;

  /**
   * Only bind constructs instances, and only after all ten lookups return non-null views.
   */
  private ActivityNewThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull EditText editGroupName, @NonNull ImageView imgBack,
      @NonNull RoundedImageView imgChatUser, @NonNull LinearLayout layoutCreateGroupFields,
      @NonNull LinearLayout layoutCreateNewGroup, @NonNull LinearLayout layoutUsers,
      @NonNull ProgressBar progressLoadingContacts, @NonNull TextView textHeader,
      @NonNull TextViewSemiBold textNoContacts) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.editGroupName = editGroupName;
    this.imgBack = imgBack;
    this.imgChatUser = imgChatUser;
    this.layoutCreateGroupFields = layoutCreateGroupFields;
    this.layoutCreateNewGroup = layoutCreateNewGroup;
    this.layoutUsers = layoutUsers;
    this.progressLoadingContacts = progressLoadingContacts;
    this.textHeader = textHeader;
    this.textNoContacts = textNoContacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), so the root is neither attached nor given layout
   * params from a container.
   */
  @NonNull
  public static ActivityNewThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, because attaching here would
    // return the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_new_thread, parent, false);
    // A null parent with attachToParent true throws NullPointerException on the addView call, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewThreadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block on the first failed lookup leaves id pointing at the missing
    // view; success returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.btn_create_group;
      Button btnCreateGroup = rootView.findViewById(id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.edit_group_name;
      EditText editGroupName = rootView.findViewById(id);
      if (editGroupName == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_chat_user;
      // findViewById infers the class from this declaration; a view of another class under
      // img_chat_user throws ClassCastException here rather than taking the missing-view path.
      RoundedImageView imgChatUser = rootView.findViewById(id);
      if (imgChatUser == null) {
        break missingId;
      }

      id = R.id.layout_create_group_fields;
      LinearLayout layoutCreateGroupFields = rootView.findViewById(id);
      if (layoutCreateGroupFields == null) {
        break missingId;
      }

      id = R.id.layout_create_new_group;
      LinearLayout layoutCreateNewGroup = rootView.findViewById(id);
      if (layoutCreateNewGroup == null) {
        break missingId;
      }

      id = R.id.layout_users;
      LinearLayout layoutUsers = rootView.findViewById(id);
      if (layoutUsers == null) {
        break missingId;
      }

      id = R.id.progress_loading_contacts;
      ProgressBar progressLoadingContacts = rootView.findViewById(id);
      if (progressLoadingContacts == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_no_contacts;
      TextViewSemiBold textNoContacts = rootView.findViewById(id);
      if (textNoContacts == null) {
        break missingId;
      }

      // Casting the root comes last, after the ten child checks, so a missing child is reported
      // first.
      return new ActivityNewThreadBinding((ConstraintLayout) rootView, btnCreateGroup, editGroupName,
          imgBack, imgChatUser, layoutCreateGroupFields, layoutCreateNewGroup, layoutUsers,
          progressLoadingContacts, textHeader, textNoContacts);
    }
    // Maps the numeric ID to its resource name for the message; if the ID were unknown to the
    // resources, getResourceName would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without progress_loading_contacts passes the first seven checks and
    // throws with a message ending in ":id/progress_loading_contacts".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
