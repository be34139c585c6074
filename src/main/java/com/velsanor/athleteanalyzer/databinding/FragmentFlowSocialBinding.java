/*
 * Wraps an inflated fragment_flow_social layout and exposes its views as typed, non-null fields,
 * so callers skip repeated lookups. Both inflate overloads build the view tree detached, add it to
 * a parent only on request, and hand the root to bind. bind resolves every required view ID from
 * that root, then either builds the binding through the private constructor or throws an exception
 * naming the first ID it could not find. Fields are set once, so a binding stays tied to the view
 * tree it was built from, and inflating again yields a new binding over new views.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentFlowSocialBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it receives to
   * LinearLayout instead of looking it up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSendComment;

  @NonNull
  public final EditText editNewComment;

  @NonNull
  public final ImageView imgPostComment;

  @NonNull
  public final ImageView imgPostLike;

  @NonNull
  public final ImageView imgPostLikes;

  @NonNull
  public final LinearLayout layoutComments;

  @NonNull
  public final LinearLayout layoutCurrentVideoTime;

  @NonNull
  public final LinearLayout layoutPostReactions;

  @NonNull
  public final TextView txtCurrentVideoTime;

  @NonNull
  public final TextView txtFlowCommentLikes;

  @NonNull
  public final TextView txtPostComment;

  @NonNull
  public final TextView txtPostLike;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private FragmentFlowSocialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSendComment, @NonNull EditText editNewComment,
      @NonNull ImageView imgPostComment, @NonNull ImageView imgPostLike,
      @NonNull ImageView imgPostLikes, @NonNull LinearLayout layoutComments,
      @NonNull LinearLayout layoutCurrentVideoTime, @NonNull LinearLayout layoutPostReactions,
      @NonNull TextView txtCurrentVideoTime, @NonNull TextView txtFlowCommentLikes,
      @NonNull TextView txtPostComment, @NonNull TextView txtPostLike) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.editNewComment = editNewComment;
    this.imgPostComment = imgPostComment;
    this.imgPostLike = imgPostLike;
    this.imgPostLikes = imgPostLikes;
    this.layoutComments = layoutComments;
    this.layoutCurrentVideoTime = layoutCurrentVideoTime;
    this.layoutPostReactions = layoutPostReactions;
    this.txtCurrentVideoTime = txtCurrentVideoTime;
    this.txtFlowCommentLikes = txtFlowCommentLikes;
    this.txtPostComment = txtPostComment;
    this.txtPostLike = txtPostLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached anywhere, and the caller must add getRoot()
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the return value is the layout's
    // own root rather than the parent. The parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_flow_social, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowSocialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so after a break id holds exactly the
    // missing ID. Lookups run in a fixed order and stop at the first view that is absent.
    missingId: {
      id = R.id.btn_send_comment;
      // findViewById searches rootView and all its descendants, so the view may sit at any depth
      // in the layout.
      ImageView btnSendComment = rootView.findViewById(id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.edit_new_comment;
      EditText editNewComment = rootView.findViewById(id);
      if (editNewComment == null) {
        break missingId;
      }

      id = R.id.img_post_comment;
      ImageView imgPostComment = rootView.findViewById(id);
      if (imgPostComment == null) {
        break missingId;
      }

      id = R.id.img_post_like;
      ImageView imgPostLike = rootView.findViewById(id);
      if (imgPostLike == null) {
        break missingId;
      }

      id = R.id.img_post_likes;
      ImageView imgPostLikes = rootView.findViewById(id);
      if (imgPostLikes == null) {
        break missingId;
      }

      id = R.id.layout_comments;
      LinearLayout layoutComments = rootView.findViewById(id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.layout_current_video_time;
      LinearLayout layoutCurrentVideoTime = rootView.findViewById(id);
      if (layoutCurrentVideoTime == null) {
        break missingId;
      }

      id = R.id.layout_post_reactions;
      LinearLayout layoutPostReactions = rootView.findViewById(id);
      if (layoutPostReactions == null) {
        break missingId;
      }

      id = R.id.txt_current_video_time;
      TextView txtCurrentVideoTime = rootView.findViewById(id);
      if (txtCurrentVideoTime == null) {
        break missingId;
      }

      id = R.id.txt_flow_comment_likes;
      TextView txtFlowCommentLikes = rootView.findViewById(id);
      if (txtFlowCommentLikes == null) {
        break missingId;
      }

      id = R.id.txt_post_comment;
      TextView txtPostComment = rootView.findViewById(id);
      if (txtPostComment == null) {
        break missingId;
      }

      id = R.id.txt_post_like;
      TextView txtPostLike = rootView.findViewById(id);
      if (txtPostLike == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example when a view from
      // another layout that happens to contain all twelve IDs is passed in.
      return new FragmentFlowSocialBinding((LinearLayout) rootView, btnSendComment, editNewComment,
          imgPostComment, imgPostLike, imgPostLikes, layoutComments, layoutCurrentVideoTime,
          layoutPostReactions, txtCurrentVideoTime, txtFlowCommentLikes, txtPostComment,
          txtPostLike);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the message names
    // the layout entry rather than a raw integer. If only the last lookup fails, the message ends
    // in id/txt_post_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
