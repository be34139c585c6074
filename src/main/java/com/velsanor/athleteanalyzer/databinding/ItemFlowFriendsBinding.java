/*
 * Wraps the item_flow_friends layout so callers reach its check box, rounded image and semibold
 * text view as typed fields instead of looking them up by id themselves. Both inflate overloads
 * build the view tree and pass it to bind, which resolves each child once and stops with an
 * exception naming the first id it cannot find. bind can also be called on its own for a view
 * inflated elsewhere. The root stays private and is exposed only through getRoot.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFlowFriendsBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, already cast, so getRoot can return it as a LinearLayout
   * without another cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkFlowFriend;

  @NonNull
  public final RoundedImageView imgFlowFriend;

  @NonNull
  public final TextViewSemiBold txtFlowFriend;

  private ItemFlowFriendsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkFlowFriend,
      @NonNull RoundedImageView imgFlowFriend, @NonNull TextViewSemiBold txtFlowFriend) {
    this.rootView = rootView;
    this.checkFlowFriend = checkFlowFriend;
    this.imgFlowFriend = imgFlowFriend;
    this.txtFlowFriend = txtFlowFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container; attachToParent is
    // false, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so it only supplies layout params, and adding
    // happens separately below; attachToParent true therefore needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_flow_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_flow_friend;
      // findViewById searches rootView and all its descendants, so each id only has to exist
      // somewhere in the tree.
      CheckBox checkFlowFriend = rootView.findViewById(id);
      if (checkFlowFriend == null) {
        break missingId;
      }

      id = R.id.img_flow_friend;
      RoundedImageView imgFlowFriend = rootView.findViewById(id);
      if (imgFlowFriend == null) {
        break missingId;
      }

      id = R.id.txt_flow_friend;
      TextViewSemiBold txtFlowFriend = rootView.findViewById(id);
      if (txtFlowFriend == null) {
        break missingId;
      }

      // The cast is made only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ItemFlowFriendsBinding((LinearLayout) rootView, checkFlowFriend, imgFlowFriend,
          txtFlowFriend);
    }
    // id still holds the value set just before the break: if the check box and the text view are
    // both absent, the message names check_flow_friend, because it is tested first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
