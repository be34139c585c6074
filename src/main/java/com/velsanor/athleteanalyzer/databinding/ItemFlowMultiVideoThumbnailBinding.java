/*
 * Wraps the item_flow_multi_video_thumbnail layout, exposing its image view and text view as typed
 * fields on top of a LinearLayout root. The inflate overloads create the views and pass them to
 * bind. bind looks up the two children in a fixed order and either builds the holder or throws
 * with the resource name of the first one missing. A holder only exists when both children were
 * found, so its fields can be used without null checks.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemFlowMultiVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMultiVideoThumbnail;

  @NonNull
  public final TextView txtMultiVideoThumbnail;

  private ItemFlowMultiVideoThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMultiVideoThumbnail, @NonNull TextView txtMultiVideoThumbnail) {
    this.rootView = rootView;
    this.imgMultiVideoThumbnail = imgMultiVideoThumbnail;
    this.txtMultiVideoThumbnail = txtMultiVideoThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowMultiVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowMultiVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The separate addView call below means
    // attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_flow_multi_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowMultiVideoThumbnailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_multi_video_thumbnail;
      // The lookup covers rootView itself and everything beneath it.
      ImageView imgMultiVideoThumbnail = rootView.findViewById(id);
      if (imgMultiVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.txt_multi_video_thumbnail;
      TextView txtMultiVideoThumbnail = rootView.findViewById(id);
      if (txtMultiVideoThumbnail == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. A root of any other type than LinearLayout
      // fails this cast.
      return new ItemFlowMultiVideoThumbnailBinding((LinearLayout) rootView, imgMultiVideoThumbnail,
          txtMultiVideoThumbnail);
    }
    // If the image view is missing, the text view lookup never runs and the message names
    // img_multi_video_thumbnail, even if the text view is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
