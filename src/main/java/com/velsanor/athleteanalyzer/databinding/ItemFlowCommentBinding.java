/*
 * Wraps the item_flow_comment layout, whose root is a RelativeLayout, and exposes its 14 child
 * views as typed final fields. These are RelativeLayout containers, ImageViews including a
 * RoundedImageView, plain TextViews and UnderlinedTextViews. inflate builds the tree and hands its
 * root to bind, which finds each child by id in field-name order and constructs the holder only
 * after all are present. The first absent id aborts binding with a NullPointerException that names
 * it, so a returned holder has no null fields.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.UnderlinedTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFlowCommentBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flowReplySpace;

  @NonNull
  public final RelativeLayout flowVideoCommentTime;

  @NonNull
  public final ImageView imgFlowCommentImage;

  @NonNull
  public final ImageView imgFlowCommentLike;

  /**
   * The view under img_flow_comment_owner must be a RoundedImageView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RoundedImageView imgFlowCommentOwner;

  @NonNull
  public final ImageView imgFlowDeleteComment;

  @NonNull
  public final ImageView imgFlowEditComment;

  @NonNull
  public final TextView txtFlowComment;

  /**
   * This field and txtFlowCommentReply use the app's UnderlinedTextView; the lookup in bind fails
   * with ClassCastException if the layout declares a different class for these ids.
   */
  @NonNull
  public final UnderlinedTextView txtFlowCommentLike;

  @NonNull
  public final TextView txtFlowCommentLikes;

  @NonNull
  public final TextView txtFlowCommentOwner;

  @NonNull
  public final UnderlinedTextView txtFlowCommentReply;

  @NonNull
  public final TextView txtFlowCommentTimeAgo;

  @NonNull
  public final TextView txtVideoTime;

  /**
   * Private, so instances come only from bind after all fourteen views have been found; each field
   * is assigned once and never reassigned.
   */
  private ItemFlowCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flowReplySpace, @NonNull RelativeLayout flowVideoCommentTime,
      @NonNull ImageView imgFlowCommentImage, @NonNull ImageView imgFlowCommentLike,
      @NonNull RoundedImageView imgFlowCommentOwner, @NonNull ImageView imgFlowDeleteComment,
      @NonNull ImageView imgFlowEditComment, @NonNull TextView txtFlowComment,
      @NonNull UnderlinedTextView txtFlowCommentLike, @NonNull TextView txtFlowCommentLikes,
      @NonNull TextView txtFlowCommentOwner, @NonNull UnderlinedTextView txtFlowCommentReply,
      @NonNull TextView txtFlowCommentTimeAgo, @NonNull TextView txtVideoTime) {
    this.rootView = rootView;
    this.flowReplySpace = flowReplySpace;
    this.flowVideoCommentTime = flowVideoCommentTime;
    this.imgFlowCommentImage = imgFlowCommentImage;
    this.imgFlowCommentLike = imgFlowCommentLike;
    this.imgFlowCommentOwner = imgFlowCommentOwner;
    this.imgFlowDeleteComment = imgFlowDeleteComment;
    this.imgFlowEditComment = imgFlowEditComment;
    this.txtFlowComment = txtFlowComment;
    this.txtFlowCommentLike = txtFlowCommentLike;
    this.txtFlowCommentLikes = txtFlowCommentLikes;
    this.txtFlowCommentOwner = txtFlowCommentOwner;
    this.txtFlowCommentReply = txtFlowCommentReply;
    this.txtFlowCommentTimeAgo = txtFlowCommentTimeAgo;
    this.txtVideoTime = txtVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; a non-null
    // parent still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.item_flow_comment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and dereferences parent, so that combination needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before testing for null, so a break carries the failing id
    // out of the block; if txt_flow_comment_reply is missing, the eleven lookups before it
    // succeed, the break leaves id at R.id.txt_flow_comment_reply, and txt_video_time is never
    // searched.
    missingId: {
      id = R.id.flow_reply_space;
      RelativeLayout flowReplySpace = rootView.findViewById(id);
      if (flowReplySpace == null) {
        break missingId;
      }

      id = R.id.flow_video_comment_time;
      RelativeLayout flowVideoCommentTime = rootView.findViewById(id);
      if (flowVideoCommentTime == null) {
        break missingId;
      }

      id = R.id.img_flow_comment_image;
      ImageView imgFlowCommentImage = rootView.findViewById(id);
      if (imgFlowCommentImage == null) {
        break missingId;
      }

      id = R.id.img_flow_comment_like;
      ImageView imgFlowCommentLike = rootView.findViewById(id);
      if (imgFlowCommentLike == null) {
        break missingId;
      }

      id = R.id.img_flow_comment_owner;
      RoundedImageView imgFlowCommentOwner = rootView.findViewById(id);
      if (imgFlowCommentOwner == null) {
        break missingId;
      }

      id = R.id.img_flow_delete_comment;
      ImageView imgFlowDeleteComment = rootView.findViewById(id);
      if (imgFlowDeleteComment == null) {
        break missingId;
      }

      id = R.id.img_flow_edit_comment;
      ImageView imgFlowEditComment = rootView.findViewById(id);
      if (imgFlowEditComment == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment;
      TextView txtFlowComment = rootView.findViewById(id);
      if (txtFlowComment == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_like;
      UnderlinedTextView txtFlowCommentLike = rootView.findViewById(id);
      if (txtFlowCommentLike == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_likes;
      TextView txtFlowCommentLikes = rootView.findViewById(id);
      if (txtFlowCommentLikes == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_owner;
      TextView txtFlowCommentOwner = rootView.findViewById(id);
      if (txtFlowCommentOwner == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_reply;
      UnderlinedTextView txtFlowCommentReply = rootView.findViewById(id);
      if (txtFlowCommentReply == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_time_ago;
      TextView txtFlowCommentTimeAgo = rootView.findViewById(id);
      if (txtFlowCommentTimeAgo == null) {
        break missingId;
      }

      id = R.id.txt_video_time;
      TextView txtVideoTime = rootView.findViewById(id);
      if (txtVideoTime == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the cast of rootView to RelativeLayout is
      // the last check and throws ClassCastException for any other root type.
      return new ItemFlowCommentBinding((RelativeLayout) rootView, flowReplySpace,
          flowVideoCommentTime, imgFlowCommentImage, imgFlowCommentLike, imgFlowCommentOwner,
          imgFlowDeleteComment, imgFlowEditComment, txtFlowComment, txtFlowCommentLike,
          txtFlowCommentLikes, txtFlowCommentOwner, txtFlowCommentReply, txtFlowCommentTimeAgo,
          txtVideoTime);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined by concat with that name; the exception is unchecked,
    // so it propagates out of bind and out of inflate to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
