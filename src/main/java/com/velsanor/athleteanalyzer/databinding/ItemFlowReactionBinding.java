/*
 * Wraps the item_flow_reaction layout, a LinearLayout root holding a rounded image and a text
 * view, so callers get both as typed, non-null fields. inflate creates the tree and defers to
 * bind. bind fetches the two children in order and throws on the first absent one, using its
 * resource name in the message. getRoot returns the root that bind received.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFlowReactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imgFlowReactionUser;

  @NonNull
  public final TextView txtFlowReactionUser;

  private ItemFlowReactionBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imgFlowReactionUser, @NonNull TextView txtFlowReactionUser) {
    this.rootView = rootView;
    this.imgFlowReactionUser = imgFlowReactionUser;
    this.txtFlowReactionUser = txtFlowReactionUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowReactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, and attachToParent false keeps
    // the missing parent unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes layout params. Attaching is
    // done by the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_flow_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowReactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_flow_reaction_user;
      // The search starts at rootView and walks its descendants.
      RoundedImageView imgFlowReactionUser = rootView.findViewById(id);
      if (imgFlowReactionUser == null) {
        break missingId;
      }

      id = R.id.txt_flow_reaction_user;
      TextView txtFlowReactionUser = rootView.findViewById(id);
      if (txtFlowReactionUser == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after both
      // children were found.
      return new ItemFlowReactionBinding((LinearLayout) rootView, imgFlowReactionUser,
          txtFlowReactionUser);
    }
    // If both children are missing, the message names img_flow_reaction_user, the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
