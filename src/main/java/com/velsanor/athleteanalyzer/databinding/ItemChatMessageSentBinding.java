/*
 * Wraps one inflated sent-message row and holds its root ConstraintLayout plus nine child views as
 * final fields. Control flows from either inflate overload, which inflates
 * R.layout.item_chat_message_sent, into bind. bind can also be called on a tree the caller
 * inflated. bind resolves each child by ID in a fixed order and builds the instance only when all
 * are present. If one is absent, it throws naming that view's resource.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

// Binding for item_chat_message_sent.xml.
// Key IDs: card_gchat_message_me, img_flow_post_image, img_message_read, layout_gchat_container_me, txt_chat_message,
// txt_chat_message_emoji, txt_chat_message_time, txt_chat_new_date, txt_flow_post_title.
public final class ItemChatMessageSentBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot; it is typed ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGchatMessageMe;

  @NonNull
  public final ImageView imgFlowPostImage;

  @NonNull
  public final ImageView imgMessageRead;

  @NonNull
  public final LinearLayout layoutGchatContainerMe;

  @NonNull
  public final TextView txtChatMessage;

  @NonNull
  public final TextView txtChatMessageEmoji;

  @NonNull
  public final TextView txtChatMessageTime;

  @NonNull
  public final TextView txtChatNewDate;

  @NonNull
  public final TextView txtFlowPostTitle;

  /**
   * Reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private ItemChatMessageSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardGchatMessageMe, @NonNull ImageView imgFlowPostImage,
      @NonNull ImageView imgMessageRead, @NonNull LinearLayout layoutGchatContainerMe,
      @NonNull TextView txtChatMessage, @NonNull TextView txtChatMessageEmoji,
      @NonNull TextView txtChatMessageTime, @NonNull TextView txtChatNewDate,
      @NonNull TextView txtFlowPostTitle) {
    this.rootView = rootView;
    this.cardGchatMessageMe = cardGchatMessageMe;
    this.imgFlowPostImage = imgFlowPostImage;
    this.imgMessageRead = imgMessageRead;
    this.layoutGchatContainerMe = layoutGchatContainerMe;
    this.txtChatMessage = txtChatMessage;
    this.txtChatMessageEmoji = txtChatMessageEmoji;
    this.txtChatMessageTime = txtChatMessageTime;
    this.txtChatNewDate = txtChatNewDate;
    this.txtFlowPostTitle = txtFlowPostTitle;
  }

  /**
   * Returns the root as ConstraintLayout rather than the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived LayoutParams until it is added to
   * a container.
   */
  public static ItemChatMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater gets the parent only to build LayoutParams and is always told not to attach.
   * The addView call does the attaching instead, so attachToParent true needs a non-null parent.
   */
  public static ItemChatMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * viewId is set before every lookup so that, after a break out of missingId, it still identifies
   * the failing view for the exception text. Checks run in field order, so with img_message_read
   * and txt_chat_new_date both missing, only img_message_read is reported.
   */
  public static ItemChatMessageSentBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.card_gchat_message_me;
      // The generic findViewById result is cast to CardView on assignment, so a different view
      // class under this ID throws ClassCastException instead of reaching the null check.
      CardView cardGchatMessageMe = rootView.findViewById(viewId);
      if (cardGchatMessageMe == null) {
        break missingId;
      }

      viewId = R.id.img_flow_post_image;
      ImageView imgFlowPostImage = rootView.findViewById(viewId);
      if (imgFlowPostImage == null) {
        break missingId;
      }

      viewId = R.id.img_message_read;
      ImageView imgMessageRead = rootView.findViewById(viewId);
      if (imgMessageRead == null) {
        break missingId;
      }

      viewId = R.id.layout_gchat_container_me;
      LinearLayout layoutGchatContainerMe = rootView.findViewById(viewId);
      if (layoutGchatContainerMe == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_message;
      TextView txtChatMessage = rootView.findViewById(viewId);
      if (txtChatMessage == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_message_emoji;
      TextView txtChatMessageEmoji = rootView.findViewById(viewId);
      if (txtChatMessageEmoji == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_message_time;
      TextView txtChatMessageTime = rootView.findViewById(viewId);
      if (txtChatMessageTime == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_new_date;
      TextView txtChatNewDate = rootView.findViewById(viewId);
      if (txtChatNewDate == null) {
        break missingId;
      }

      viewId = R.id.txt_flow_post_title;
      TextView txtFlowPostTitle = rootView.findViewById(viewId);
      if (txtFlowPostTitle == null) {
        break missingId;
      }

      // Casting the root requires the inflated layout's top element to be a ConstraintLayout;
      // otherwise ClassCastException is thrown here.
      return new ItemChatMessageSentBinding((ConstraintLayout) rootView, cardGchatMessageMe,
          imgFlowPostImage, imgMessageRead, layoutGchatContainerMe, txtChatMessage,
          txtChatMessageEmoji, txtChatMessageTime, txtChatNewDate, txtFlowPostTitle);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    // getResourceName turns the numeric ID into package:type/name form, for example
    // com.velsanor.athleteanalyzer:id/txt_chat_message_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
