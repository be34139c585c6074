/*
 * Binds the item_video_upload layout to typed final fields for a stop button, an upload progress
 * bar and a name text. inflate builds the tree and passes its root to bind, which resolves the
 * three children by id and throws if any is absent. A returned binding therefore never holds a
 * null view.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemVideoUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnStopUpload;

  @NonNull
  public final ProgressBar progressVideoUpload;

  @NonNull
  public final TextView txtVideoUploadName;

  /**
   * Called only from bind, after all three lookups returned non-null views.
   */
  private ItemVideoUploadBinding(@NonNull FrameLayout rootView, @NonNull Button btnStopUpload,
      @NonNull ProgressBar progressVideoUpload, @NonNull TextView txtVideoUploadName) {
    this.rootView = rootView;
    this.btnStopUpload = btnStopUpload;
    this.progressVideoUpload = progressVideoUpload;
    this.txtVideoUploadName = txtVideoUploadName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, is what gets bound; attaching
    // happens below only when asked.
    View root = inflater.inflate(R.layout.item_video_upload, parent, false);
    if (attachToParent) {
      // parent has to be non-null here; with attachToParent true and a null parent, this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order decides what is reported. The button is checked first, so a layout missing both the
    // button and the name text reports only btn_stop_upload.
    missingId: {
      id = R.id.btn_stop_upload;
      Button btnStopUpload = rootView.findViewById(id);
      if (btnStopUpload == null) {
        break missingId;
      }

      id = R.id.progress_video_upload;
      ProgressBar progressVideoUpload = rootView.findViewById(id);
      if (progressVideoUpload == null) {
        break missingId;
      }

      id = R.id.txt_video_upload_name;
      TextView txtVideoUploadName = rootView.findViewById(id);
      if (txtVideoUploadName == null) {
        break missingId;
      }

      return new ItemVideoUploadBinding((FrameLayout) rootView, btnStopUpload, progressVideoUpload,
          txtVideoUploadName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
