/*
 * Wraps one inflated received-message row and holds its root ConstraintLayout plus eleven child
 * views as final fields, so callers reach each widget without repeating lookups. Either inflate
 * overload builds the view tree from R.layout.item_chat_message_received and passes its root to
 * bind. A caller that already has the inflated tree can call bind directly. bind finds every child
 * by ID and hands them to the private constructor, or throws at the first one that is absent. The
 * references are fixed once the object is built, so one instance always describes the same view
 * tree.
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
import com.makeramen.roundedimageview.RoundedImageView;

// Binding for item_chat_message_received.xml.
// Key IDs: card_gchat_message_other, img_chat_message_sender_image, img_flow_post_image, layout_gchat_container_other,
// layout_sender_info, txt_chat_message, txt_chat_message_emoji, txt_chat_message_sender, txt_chat_message_time,
// txt_chat_new_date, txt_flow_post_title.
public final class ItemChatMessageReceivedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its static type is ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGchatMessageOther;

  @NonNull
  public final RoundedImageView imgChatMessageSenderImage;

  @NonNull
  public final ImageView imgFlowPostImage;

  @NonNull
  public final LinearLayout layoutGchatContainerOther;

  @NonNull
  public final LinearLayout layoutSenderInfo;

  @NonNull
  public final TextView txtChatMessage;

  @NonNull
  public final TextView txtChatMessageEmoji;

  @NonNull
  public final TextView txtChatMessageSender;

  @NonNull
  public final TextView txtChatMessageTime;

  @NonNull
  public final TextView txtChatNewDate;

  @NonNull
  public final TextView txtFlowPostTitle;

  private ItemChatMessageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardGchatMessageOther, @NonNull RoundedImageView imgChatMessageSenderImage,
      @NonNull ImageView imgFlowPostImage, @NonNull LinearLayout layoutGchatContainerOther,
      @NonNull LinearLayout layoutSenderInfo, @NonNull TextView txtChatMessage,
      @NonNull TextView txtChatMessageEmoji, @NonNull TextView txtChatMessageSender,
      @NonNull TextView txtChatMessageTime, @NonNull TextView txtChatNewDate,
      @NonNull TextView txtFlowPostTitle) {
    this.rootView = rootView;
    this.cardGchatMessageOther = cardGchatMessageOther;
    this.imgChatMessageSenderImage = imgChatMessageSenderImage;
    this.imgFlowPostImage = imgFlowPostImage;
    this.layoutGchatContainerOther = layoutGchatContainerOther;
    this.layoutSenderInfo = layoutSenderInfo;
    this.txtChatMessage = txtChatMessage;
    this.txtChatMessageEmoji = txtChatMessageEmoji;
    this.txtChatMessageSender = txtChatMessageSender;
    this.txtChatMessageTime = txtChatMessageTime;
    this.txtChatNewDate = txtChatNewDate;
    this.txtFlowPostTitle = txtFlowPostTitle;
  }

  /**
   * Narrows ViewBinding.getRoot from View to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build LayoutParams from and the
   * root's layout_ attributes are not applied until the view is added somewhere.
   */
  public static ItemChatMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only to supply LayoutParams for the root, with attach always
   * false. Attaching happens in the explicit addView below, so passing attachToParent true
   * requires a non-null parent.
   */
  public static ItemChatMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes viewId before calling findViewById, so a break out of the labeled block
   * leaves viewId holding the ID that failed, and the code after the block can report it. Lookups
   * run in field order and stop at the first gap. If both txt_chat_message and txt_flow_post_title
   * are absent, the message names only txt_chat_message.
   */
  public static ItemChatMessageReceivedBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.card_gchat_message_other;
      // findViewById searches rootView and all its descendants. Its generic result is cast to the
      // local's type, so a view that has this ID but is not a CardView raises ClassCastException
      // before the null check.
      CardView cardGchatMessageOther = rootView.findViewById(viewId);
      if (cardGchatMessageOther == null) {
        break missingId;
      }

      viewId = R.id.img_chat_message_sender_image;
      // RoundedImageView comes from a third-party library, so the layout must declare that exact
      // class or a subclass under this ID for the cast to succeed.
      RoundedImageView imgChatMessageSenderImage = rootView.findViewById(viewId);
      if (imgChatMessageSenderImage == null) {
        break missingId;
      }

      viewId = R.id.img_flow_post_image;
      ImageView imgFlowPostImage = rootView.findViewById(viewId);
      if (imgFlowPostImage == null) {
        break missingId;
      }

      viewId = R.id.layout_gchat_container_other;
      LinearLayout layoutGchatContainerOther = rootView.findViewById(viewId);
      if (layoutGchatContainerOther == null) {
        break missingId;
      }

      viewId = R.id.layout_sender_info;
      LinearLayout layoutSenderInfo = rootView.findViewById(viewId);
      if (layoutSenderInfo == null) {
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

      viewId = R.id.txt_chat_message_sender;
      TextView txtChatMessageSender = rootView.findViewById(viewId);
      if (txtChatMessageSender == null) {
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

      // The root itself must be a ConstraintLayout; any other root type raises ClassCastException
      // here even when every child lookup succeeded.
      return new ItemChatMessageReceivedBinding((ConstraintLayout) rootView, cardGchatMessageOther,
          imgChatMessageSenderImage, imgFlowPostImage, layoutGchatContainerOther,
          layoutSenderInfo, txtChatMessage, txtChatMessageEmoji, txtChatMessageSender,
          txtChatMessageTime, txtChatNewDate, txtFlowPostTitle);
    }
    // Resolves the numeric ID to its full resource name so the message is readable, e.g.
    // com.velsanor.athleteanalyzer:id/txt_chat_new_date.
    String missingId = rootView.getResources().getResourceName(viewId);
    // A missing child therefore fails at bind time with NullPointerException, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
