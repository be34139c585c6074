/*
 * Wraps one inflated thread-list row and keeps its root LinearLayout plus seven child views as
 * final fields. Both inflate overloads inflate R.layout.item_chat_thread and pass the root to
 * bind; bind also accepts an existing tree. bind checks each child ID in turn, builds the binding
 * only when every one is found, and otherwise throws naming the first one missing.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.makeramen.roundedimageview.RoundedImageView;

// Binding for item_chat_thread.xml.
// Key IDs: card_thread_unread, img_thread, layout_thread_row, txt_thread_latest_message, txt_thread_latest_message_date,
// txt_thread_name, txt_thread_unread.
public final class ItemChatThreadBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardThreadUnread;

  @NonNull
  public final RoundedImageView imgThread;

  /**
   * A separate LinearLayout found by ID inside the tree, held apart from rootView; because
   * findViewById also checks the view it is called on, the root itself would match if it carried
   * this ID.
   */
  @NonNull
  public final LinearLayout layoutThreadRow;

  @NonNull
  public final TextView txtThreadLatestMessage;

  @NonNull
  public final TextView txtThreadLatestMessageDate;

  @NonNull
  public final TextView txtThreadName;

  @NonNull
  public final TextView txtThreadUnread;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private ItemChatThreadBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardThreadUnread, @NonNull RoundedImageView imgThread,
      @NonNull LinearLayout layoutThreadRow, @NonNull TextView txtThreadLatestMessage,
      @NonNull TextView txtThreadLatestMessageDate, @NonNull TextView txtThreadName,
      @NonNull TextView txtThreadUnread) {
    this.rootView = rootView;
    this.cardThreadUnread = cardThreadUnread;
    this.imgThread = imgThread;
    this.layoutThreadRow = layoutThreadRow;
    this.txtThreadLatestMessage = txtThreadLatestMessage;
    this.txtThreadLatestMessageDate = txtThreadLatestMessageDate;
    this.txtThreadName = txtThreadName;
    this.txtThreadUnread = txtThreadUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout_ attributes are not converted into LayoutParams at
   * inflation.
   */
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes LayoutParams during inflation; attaching is left to addView, which
   * requires parent to be non-null when attachToParent is true.
   */
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Storing each ID in viewId before its lookup lets the code after the labeled block know which
   * view was absent. Only the first gap in this order is reported.
   */
  public static ItemChatThreadBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.card_thread_unread;
      CardView cardThreadUnread = rootView.findViewById(viewId);
      if (cardThreadUnread == null) {
        break missingId;
      }

      viewId = R.id.img_thread;
      // The cast to RoundedImageView happens on assignment, so a plain ImageView with this ID
      // throws ClassCastException.
      RoundedImageView imgThread = rootView.findViewById(viewId);
      if (imgThread == null) {
        break missingId;
      }

      viewId = R.id.layout_thread_row;
      LinearLayout layoutThreadRow = rootView.findViewById(viewId);
      if (layoutThreadRow == null) {
        break missingId;
      }

      viewId = R.id.txt_thread_latest_message;
      TextView txtThreadLatestMessage = rootView.findViewById(viewId);
      if (txtThreadLatestMessage == null) {
        break missingId;
      }

      viewId = R.id.txt_thread_latest_message_date;
      TextView txtThreadLatestMessageDate = rootView.findViewById(viewId);
      if (txtThreadLatestMessageDate == null) {
        break missingId;
      }

      viewId = R.id.txt_thread_name;
      TextView txtThreadName = rootView.findViewById(viewId);
      if (txtThreadName == null) {
        break missingId;
      }

      viewId = R.id.txt_thread_unread;
      TextView txtThreadUnread = rootView.findViewById(viewId);
      if (txtThreadUnread == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemChatThreadBinding((LinearLayout) rootView, cardThreadUnread, imgThread,
          layoutThreadRow, txtThreadLatestMessage, txtThreadLatestMessageDate, txtThreadName,
          txtThreadUnread);
    }
    // If txt_thread_unread alone is absent, the thrown message ends in
    // com.velsanor.athleteanalyzer:id/txt_thread_unread.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
