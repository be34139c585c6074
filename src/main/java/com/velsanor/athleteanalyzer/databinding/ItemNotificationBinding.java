/*
 * Gives typed access to the twelve views of the item_notification layout under its LinearLayout
 * root: three buttons, four image views (one a RoundedImageView), two LinearLayout rows and three
 * text views. inflate builds the tree and forwards it to bind, and bind may also be called
 * directly on an existing view. bind resolves each view by id and the private constructor only
 * stores the results, so a binding either holds all twelve views or is not created.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNotificationAccept;

  @NonNull
  public final Button btnNotificationReject;

  @NonNull
  public final Button btnNotificationViewWeb;

  @NonNull
  public final ImageView imgCloseNotification;

  /**
   * Declared as RoundedImageView, so the element with id img_notification must be that class or a
   * subclass, or the assignment in bind fails at run time.
   */
  @NonNull
  public final RoundedImageView imgNotification;

  @NonNull
  public final ImageView imgNotificationContentImage;

  @NonNull
  public final ImageView imgNotificationReaction;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutButtonsWeb;

  @NonNull
  public final TextView txtNotification;

  @NonNull
  public final TextView txtNotificationExtra;

  @NonNull
  public final TextView txtNotificationTime;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNotificationAccept, @NonNull Button btnNotificationReject,
      @NonNull Button btnNotificationViewWeb, @NonNull ImageView imgCloseNotification,
      @NonNull RoundedImageView imgNotification, @NonNull ImageView imgNotificationContentImage,
      @NonNull ImageView imgNotificationReaction, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutButtonsWeb, @NonNull TextView txtNotification,
      @NonNull TextView txtNotificationExtra, @NonNull TextView txtNotificationTime) {
    this.rootView = rootView;
    this.btnNotificationAccept = btnNotificationAccept;
    this.btnNotificationReject = btnNotificationReject;
    this.btnNotificationViewWeb = btnNotificationViewWeb;
    this.imgCloseNotification = imgCloseNotification;
    this.imgNotification = imgNotification;
    this.imgNotificationContentImage = imgNotificationContentImage;
    this.imgNotificationReaction = imgNotificationReaction;
    this.layoutButtons = layoutButtons;
    this.layoutButtonsWeb = layoutButtonsWeb;
    this.txtNotification = txtNotification;
    this.txtNotificationExtra = txtNotificationExtra;
    this.txtNotificationTime = txtNotificationTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no LayoutParams from a container, and
    // the view stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are built for it; attaching is left to addView so
    // that the item root, not the parent, reaches bind. A true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The twelve lookups run in field order; the first null ends the sequence, so later ids are
      // not searched and the message names only that first gap.
      id = R.id.btn_notification_accept;
      // findViewById searches rootView itself and its whole subtree, so a matching id at any depth
      // satisfies the check.
      Button btnNotificationAccept = rootView.findViewById(id);
      if (btnNotificationAccept == null) {
        break missingId;
      }

      id = R.id.btn_notification_reject;
      Button btnNotificationReject = rootView.findViewById(id);
      if (btnNotificationReject == null) {
        break missingId;
      }

      id = R.id.btn_notification_view_web;
      Button btnNotificationViewWeb = rootView.findViewById(id);
      if (btnNotificationViewWeb == null) {
        break missingId;
      }

      id = R.id.img_close_notification;
      ImageView imgCloseNotification = rootView.findViewById(id);
      if (imgCloseNotification == null) {
        break missingId;
      }

      id = R.id.img_notification;
      // The found view is cast to RoundedImageView; a view of another class under this id throws
      // ClassCastException rather than taking the break path.
      RoundedImageView imgNotification = rootView.findViewById(id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_notification_content_image;
      ImageView imgNotificationContentImage = rootView.findViewById(id);
      if (imgNotificationContentImage == null) {
        break missingId;
      }

      id = R.id.img_notification_reaction;
      ImageView imgNotificationReaction = rootView.findViewById(id);
      if (imgNotificationReaction == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layout_buttons_web;
      LinearLayout layoutButtonsWeb = rootView.findViewById(id);
      if (layoutButtonsWeb == null) {
        break missingId;
      }

      id = R.id.txt_notification;
      TextView txtNotification = rootView.findViewById(id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.txt_notification_extra;
      TextView txtNotificationExtra = rootView.findViewById(id);
      if (txtNotificationExtra == null) {
        break missingId;
      }

      id = R.id.txt_notification_time;
      TextView txtNotificationTime = rootView.findViewById(id);
      if (txtNotificationTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a top element other than a LinearLayout fails
      // this cast.
      return new ItemNotificationBinding((LinearLayout) rootView, btnNotificationAccept,
          btnNotificationReject, btnNotificationViewWeb, imgCloseNotification, imgNotification,
          imgNotificationContentImage, imgNotificationReaction, layoutButtons, layoutButtonsWeb,
          txtNotification, txtNotificationExtra, txtNotificationTime);
    }
    // The exception type is NullPointerException, so callers that want to catch a bad layout must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
