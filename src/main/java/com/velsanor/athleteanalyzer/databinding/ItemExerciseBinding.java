/*
 * Wraps the item_exercise layout, giving typed access to two ImageViews and three of the app's
 * text view subclasses under a LinearLayout root. inflate creates the tree and passes the root to
 * bind. bind looks up the five children by id in field order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ItemExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgExtraInfo;

  @NonNull
  public final TextViewSemiBold itemTxtExerciseTitle;

  @NonNull
  public final TextViewRegular itemTxtExerciseType;

  @NonNull
  public final TextViewRegular itemTxtTrainingCatType;

  /**
   * Private; instances come only from bind, so all five view fields are non-null once constructed.
   */
  private ItemExerciseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCategory,
      @NonNull ImageView imgExtraInfo, @NonNull TextViewSemiBold itemTxtExerciseTitle,
      @NonNull TextViewRegular itemTxtExerciseType,
      @NonNull TextViewRegular itemTxtTrainingCatType) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.imgExtraInfo = imgExtraInfo;
    this.itemTxtExerciseTitle = itemTxtExerciseTitle;
    this.itemTxtExerciseType = itemTxtExerciseType;
    this.itemTxtTrainingCatType = itemTxtTrainingCatType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind; when attachToParent
    // is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id left at the id just tried; if img_category is missing,
    // the message names img_category and no later view is searched.
    missingId: {
      id = R.id.img_category;
      ImageView imgCategory = rootView.findViewById(id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_extra_info;
      ImageView imgExtraInfo = rootView.findViewById(id);
      if (imgExtraInfo == null) {
        break missingId;
      }

      id = R.id.item_txt_exercise_title;
      // The id must resolve to a TextViewSemiBold or a subclass; a plain TextView under this id
      // fails the cast at assignment with a ClassCastException.
      TextViewSemiBold itemTxtExerciseTitle = rootView.findViewById(id);
      if (itemTxtExerciseTitle == null) {
        break missingId;
      }

      id = R.id.item_txt_exercise_type;
      TextViewRegular itemTxtExerciseType = rootView.findViewById(id);
      if (itemTxtExerciseType == null) {
        break missingId;
      }

      id = R.id.item_txt_training_cat_type;
      TextViewRegular itemTxtTrainingCatType = rootView.findViewById(id);
      if (itemTxtTrainingCatType == null) {
        break missingId;
      }

      return new ItemExerciseBinding((LinearLayout) rootView, imgCategory, imgExtraInfo,
          itemTxtExerciseTitle, itemTxtExerciseType, itemTxtTrainingCatType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
