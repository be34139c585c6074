/*
 * Binds the item_workout_effect layout to typed final fields for an effect icon and the name, type
 * and value texts under a FrameLayout root. inflate builds the tree and gives its root to bind,
 * which looks up the four children by id. bind returns a binding only when all four exist;
 * otherwise it throws with the missing view's resource name.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemWorkoutEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgWorkoutEffectIcon;

  @NonNull
  public final TextView txtWorkoutEffectName;

  @NonNull
  public final TextView txtWorkoutEffectType;

  @NonNull
  public final TextView txtWorkoutEffectValue;

  /**
   * Private, so every binding comes from bind with four non-null views.
   */
  private ItemWorkoutEffectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgWorkoutEffectIcon, @NonNull TextView txtWorkoutEffectName,
      @NonNull TextView txtWorkoutEffectType, @NonNull TextView txtWorkoutEffectValue) {
    this.rootView = rootView;
    this.imgWorkoutEffectIcon = imgWorkoutEffectIcon;
    this.txtWorkoutEffectName = txtWorkoutEffectName;
    this.txtWorkoutEffectType = txtWorkoutEffectType;
    this.txtWorkoutEffectValue = txtWorkoutEffectValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated item root, not the parent, is bound and returned.
    View root = inflater.inflate(R.layout.item_workout_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go icon, name, type, value. The first null breaks out, so later views are not
    // searched once one is absent.
    missingId: {
      id = R.id.img_workout_effect_icon;
      ImageView imgWorkoutEffectIcon = rootView.findViewById(id);
      if (imgWorkoutEffectIcon == null) {
        break missingId;
      }

      id = R.id.txt_workout_effect_name;
      TextView txtWorkoutEffectName = rootView.findViewById(id);
      if (txtWorkoutEffectName == null) {
        break missingId;
      }

      id = R.id.txt_workout_effect_type;
      TextView txtWorkoutEffectType = rootView.findViewById(id);
      if (txtWorkoutEffectType == null) {
        break missingId;
      }

      id = R.id.txt_workout_effect_value;
      TextView txtWorkoutEffectValue = rootView.findViewById(id);
      if (txtWorkoutEffectValue == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type throws on this cast.
      return new ItemWorkoutEffectBinding((FrameLayout) rootView, imgWorkoutEffectIcon,
          txtWorkoutEffectName, txtWorkoutEffectType, txtWorkoutEffectValue);
    }
    // Reached only by a break, when id holds the failed lookup; getResourceName gives its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
