/*
 * Wraps one inflated user row and keeps its root LinearLayout and six child views, including a
 * check box and an options button, as final fields. Inflation through either overload feeds bind,
 * and bind can also take a tree the caller already has. bind resolves every child ID in order and
 * constructs the binding only when all resolve; otherwise it throws naming the absent view.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.makeramen.roundedimageview.RoundedImageView;

// Binding for item_chat_user.xml.
// Key IDs: btn_user_options, check_user_selected, img_chat_user, layout_row, txt_chat_user, txt_chat_user_role.
public final class ItemChatUserBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnUserOptions;

  @NonNull
  public final CheckBox checkUserSelected;

  @NonNull
  public final RoundedImageView imgChatUser;

  @NonNull
  public final LinearLayout layoutRow;

  /**
   * Typed as the app's TextViewSemiBold, so the layout must declare that class or a subclass under
   * txt_chat_user.
   */
  @NonNull
  public final TextViewSemiBold txtChatUser;

  @NonNull
  public final TextView txtChatUserRole;

  /**
   * Called only by bind once every lookup is non-null.
   */
  private ItemChatUserBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnUserOptions,
      @NonNull CheckBox checkUserSelected, @NonNull RoundedImageView imgChatUser,
      @NonNull LinearLayout layoutRow, @NonNull TextViewSemiBold txtChatUser,
      @NonNull TextView txtChatUserRole) {
    this.rootView = rootView;
    this.btnUserOptions = btnUserOptions;
    this.checkUserSelected = checkUserSelected;
    this.imgChatUser = imgChatUser;
    this.layoutRow = layoutRow;
    this.txtChatUser = txtChatUser;
    this.txtChatUserRole = txtChatUserRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no LayoutParams from its layout_ attributes at inflation.
   */
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always told not to attach; the explicit addView attaches instead, so a null
   * parent with attachToParent true fails there.
   */
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * viewId tracks the ID being resolved, so when a check breaks out of missingId the exception can
   * name it. With check_user_selected and txt_chat_user_role both absent, only check_user_selected
   * is reported, since it is looked up first.
   */
  public static ItemChatUserBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.btn_user_options;
      ImageButton btnUserOptions = rootView.findViewById(viewId);
      if (btnUserOptions == null) {
        break missingId;
      }

      viewId = R.id.check_user_selected;
      CheckBox checkUserSelected = rootView.findViewById(viewId);
      if (checkUserSelected == null) {
        break missingId;
      }

      viewId = R.id.img_chat_user;
      RoundedImageView imgChatUser = rootView.findViewById(viewId);
      if (imgChatUser == null) {
        break missingId;
      }

      viewId = R.id.layout_row;
      LinearLayout layoutRow = rootView.findViewById(viewId);
      if (layoutRow == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_user;
      // The assignment casts the found view to TextViewSemiBold; a plain TextView with this ID
      // throws ClassCastException.
      TextViewSemiBold txtChatUser = rootView.findViewById(viewId);
      if (txtChatUser == null) {
        break missingId;
      }

      viewId = R.id.txt_chat_user_role;
      TextView txtChatUserRole = rootView.findViewById(viewId);
      if (txtChatUserRole == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the tree.
      return new ItemChatUserBinding((LinearLayout) rootView, btnUserOptions, checkUserSelected,
          imgChatUser, layoutRow, txtChatUser, txtChatUserRole);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
