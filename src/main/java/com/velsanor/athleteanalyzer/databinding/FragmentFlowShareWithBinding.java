/*
 * Binds fragment_flow_share_with, a ConstraintLayout root holding a button, two LinearLayouts, a
 * RadioGroup, four RadioButtons, an EditText and a plain View. inflate delegates to bind, which
 * resolves the ten children in field order and returns a binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first absent id. The binding sets no
 * listeners or checked state; it only holds references.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentFlowShareWithBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelectFriends;

  @NonNull
  public final LinearLayout layoutListFriends;

  @NonNull
  public final LinearLayout layoutSelectFriends;

  @NonNull
  public final RadioGroup radioGroupShare;

  @NonNull
  public final RadioButton radioShareWithAllMyAthletes;

  @NonNull
  public final RadioButton radioShareWithAllMyCoaches;

  @NonNull
  public final RadioButton radioShareWithAllMyContacts;

  @NonNull
  public final RadioButton radioShareWithSelectedContacts;

  @NonNull
  public final EditText txtFlowSearchFriend;

  /**
   * Declared as plain View, so any view class under view_handle is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewHandle;

  /**
   * Four RadioButton parameters come in a row, so bind must pass them in exactly this order;
   * swapping two would still compile and bind the wrong buttons.
   */
  private FragmentFlowShareWithBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSelectFriends, @NonNull LinearLayout layoutListFriends,
      @NonNull LinearLayout layoutSelectFriends, @NonNull RadioGroup radioGroupShare,
      @NonNull RadioButton radioShareWithAllMyAthletes,
      @NonNull RadioButton radioShareWithAllMyCoaches,
      @NonNull RadioButton radioShareWithAllMyContacts,
      @NonNull RadioButton radioShareWithSelectedContacts, @NonNull EditText txtFlowSearchFriend,
      @NonNull View viewHandle) {
    this.rootView = rootView;
    this.btnSelectFriends = btnSelectFriends;
    this.layoutListFriends = layoutListFriends;
    this.layoutSelectFriends = layoutSelectFriends;
    this.radioGroupShare = radioGroupShare;
    this.radioShareWithAllMyAthletes = radioShareWithAllMyAthletes;
    this.radioShareWithAllMyCoaches = radioShareWithAllMyCoaches;
    this.radioShareWithAllMyContacts = radioShareWithAllMyContacts;
    this.radioShareWithSelectedContacts = radioShareWithSelectedContacts;
    this.txtFlowSearchFriend = txtFlowSearchFriend;
    this.viewHandle = viewHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowShareWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowShareWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies the root's LayoutParams. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_flow_share_with, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowShareWithBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so that, after a break, the exception can name the
    // first absent view.
    int id;
    missingId: {
      id = R.id.btn_select_friends;
      Button btnSelectFriends = rootView.findViewById(id);
      if (btnSelectFriends == null) {
        break missingId;
      }

      id = R.id.layout_list_friends;
      LinearLayout layoutListFriends = rootView.findViewById(id);
      if (layoutListFriends == null) {
        break missingId;
      }

      id = R.id.layout_select_friends;
      LinearLayout layoutSelectFriends = rootView.findViewById(id);
      if (layoutSelectFriends == null) {
        break missingId;
      }

      // The group and its buttons are looked up independently under the root. bind checks only
      // that each id exists somewhere in the tree, not that the buttons sit inside
      // radio_group_share.
      id = R.id.radio_group_share;
      RadioGroup radioGroupShare = rootView.findViewById(id);
      if (radioGroupShare == null) {
        break missingId;
      }

      id = R.id.radio_share_with_all_my_athletes;
      RadioButton radioShareWithAllMyAthletes = rootView.findViewById(id);
      if (radioShareWithAllMyAthletes == null) {
        break missingId;
      }

      id = R.id.radio_share_with_all_my_coaches;
      RadioButton radioShareWithAllMyCoaches = rootView.findViewById(id);
      if (radioShareWithAllMyCoaches == null) {
        break missingId;
      }

      id = R.id.radio_share_with_all_my_contacts;
      RadioButton radioShareWithAllMyContacts = rootView.findViewById(id);
      if (radioShareWithAllMyContacts == null) {
        break missingId;
      }

      id = R.id.radio_share_with_selected_contacts;
      RadioButton radioShareWithSelectedContacts = rootView.findViewById(id);
      if (radioShareWithSelectedContacts == null) {
        break missingId;
      }

      id = R.id.txt_flow_search_friend;
      EditText txtFlowSearchFriend = rootView.findViewById(id);
      if (txtFlowSearchFriend == null) {
        break missingId;
      }

      // This is the tenth and last lookup. If only view_handle is absent, the nine views found
      // earlier are discarded and the exception names view_handle.
      id = R.id.view_handle;
      View viewHandle = rootView.findViewById(id);
      if (viewHandle == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found, and it throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentFlowShareWithBinding((ConstraintLayout) rootView, btnSelectFriends,
          layoutListFriends, layoutSelectFriends, radioGroupShare, radioShareWithAllMyAthletes,
          radioShareWithAllMyCoaches, radioShareWithAllMyContacts, radioShareWithSelectedContacts,
          txtFlowSearchFriend, viewHandle);
    }
    // getResourceName turns the failing numeric id into its package:type/entry form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
