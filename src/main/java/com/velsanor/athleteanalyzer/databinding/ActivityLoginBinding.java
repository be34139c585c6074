/*
 * Binds the login layout's button, two text inputs and registration text to fields of one object.
 * inflate creates the LinearLayout tree and passes it to bind, which looks up the four children by
 * ID. bind builds the binding only when none is null and throws with the missing ID's name
 * otherwise.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewMedium btnLogin;

  @NonNull
  public final EditTextRegular edtLoginPassword;

  @NonNull
  public final EditTextRegular edtLoginUserName;

  @NonNull
  public final TextViewSemiBold txtRegisterAccount;

  /**
   * Private, so in this code instances come only from bind after every view was checked as
   * non-null; the fields are final and set once here.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextViewMedium btnLogin,
      @NonNull EditTextRegular edtLoginPassword, @NonNull EditTextRegular edtLoginUserName,
      @NonNull TextViewSemiBold txtRegisterAccount) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtLoginPassword = edtLoginPassword;
    this.edtLoginUserName = edtLoginUserName;
    this.txtRegisterAccount = txtRegisterAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if given, only
    // supplies layout parameters until it is attached below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; if several views are missing, only the first in this order is
      // named, so restoring it can expose the next.
      id = R.id.btn_login;
      TextViewMedium btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edt_login_password;
      EditTextRegular edtLoginPassword = rootView.findViewById(id);
      if (edtLoginPassword == null) {
        break missingId;
      }

      id = R.id.edt_login_user_name;
      EditTextRegular edtLoginUserName = rootView.findViewById(id);
      if (edtLoginUserName == null) {
        break missingId;
      }

      id = R.id.txt_register_account;
      TextViewSemiBold txtRegisterAccount = rootView.findViewById(id);
      if (txtRegisterAccount == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, edtLoginPassword,
          edtLoginUserName, txtRegisterAccount);
    }
    // Reached only by a break; converts the failing numeric ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
