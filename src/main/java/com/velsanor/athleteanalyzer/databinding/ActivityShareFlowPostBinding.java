/*
 * Ties the share post screen's layout to typed fields for a back control, two buttons, a header
 * and an editable post text field. The inflate overloads build the tree and hand its root to bind.
 * bind finds the five views by id in order and returns a holder whose fields never change, or
 * throws naming the first id it could not find.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ActivityShareFlowPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnShareWith;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final EditText postText;

  private ActivityShareFlowPostBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull Button btnShare, @NonNull Button btnShareWith,
      @NonNull LinearLayout layoutHeader, @NonNull EditText postText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.btnShareWith = btnShareWith;
    this.layoutHeader = layoutHeader;
    this.postText = postText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareFlowPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no layout params from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareFlowPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root. A given parent only
    // supplies layout params before the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_flow_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareFlowPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btn_back, btn_share, btn_share_with, layout_header, post_text. The first null
    // stops the chain, so if both buttons are missing the message names btn_share.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_share_with;
      Button btnShareWith = rootView.findViewById(id);
      if (btnShareWith == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.post_text;
      EditText postText = rootView.findViewById(id);
      if (postText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top element
      // is some other class.
      return new ActivityShareFlowPostBinding((RelativeLayout) rootView, btnBack, btnShare,
          btnShareWith, layoutHeader, postText);
    }
    // id still holds the failed lookup's value here, and getResourceName renders it as a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
