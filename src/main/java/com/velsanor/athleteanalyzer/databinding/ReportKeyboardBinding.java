/*
 * Holds direct references to the twenty child views of the report_keyboard layout, so callers can
 * reach them without looking each one up by id. The inflate method puts the layout inside a given
 * parent and then calls bind on that parent, so the parent itself becomes the root. The bind
 * method looks up each id in a fixed order and builds the object only if every view is found. If
 * any view is missing, it throws instead of returning a partly filled binding.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

import java.util.Objects;

public final class ReportKeyboardBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate, that is the parent container, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button0;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final Button buttonComma;

  /**
   * The only key typed as ImageButton, so the view with this id must be an ImageButton or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonMinus1;

  @NonNull
  public final Button buttonMinus10;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPlus1;

  @NonNull
  public final Button buttonPlus10;

  @NonNull
  public final Button buttonPrevious;

  @NonNull
  public final TextView txtPlaceholder;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all twenty
   * lookups succeed, which keeps every public field non-null.
   */
  private ReportKeyboardBinding(@NonNull View rootView, @NonNull Button button0,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button button6,
      @NonNull Button button7, @NonNull Button button8, @NonNull Button button9,
      @NonNull Button buttonComma, @NonNull ImageButton buttonDelete, @NonNull Button buttonDone,
      @NonNull Button buttonMinus1, @NonNull Button buttonMinus10, @NonNull Button buttonNext,
      @NonNull Button buttonPlus1, @NonNull Button buttonPlus10, @NonNull Button buttonPrevious,
      @NonNull TextView txtPlaceholder) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonComma = buttonComma;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.buttonMinus1 = buttonMinus1;
    this.buttonMinus10 = buttonMinus10;
    this.buttonNext = buttonNext;
    this.buttonPlus1 = buttonPlus1;
    this.buttonPlus10 = buttonPlus10;
    this.buttonPrevious = buttonPrevious;
    this.txtPlaceholder = txtPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" before anything is inflated,
    // because the layout has nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why the return
    // value is not used and lookups start from parent.
    inflater.inflate(R.layout.report_keyboard, parent);
    // The search for the ids runs from parent, so it can also find views with these ids that were
    // already in parent.
    return bind(parent);
  }

  /**
   * Each lookup searches rootView and all its descendants, so rootView may be any ancestor of the
   * keyboard views.
   */
  @NonNull
  public static ReportKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A labelled block lets any failed lookup jump to the shared throw below with id still set to
    // the id it was looking for.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing;
      // for example, if both button_3 and button_done are absent, only button_3 is named.
      id = R.id.button_0;
      Button button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      Button button6 = rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      Button button7 = rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      Button button8 = rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      Button button9 = rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button_comma;
      Button buttonComma = rootView.findViewById(id);
      if (buttonComma == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageButton buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_minus_1;
      Button buttonMinus1 = rootView.findViewById(id);
      if (buttonMinus1 == null) {
        break missingId;
      }

      id = R.id.button_minus_10;
      Button buttonMinus10 = rootView.findViewById(id);
      if (buttonMinus10 == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_plus_1;
      Button buttonPlus1 = rootView.findViewById(id);
      if (buttonPlus1 == null) {
        break missingId;
      }

      id = R.id.button_plus_10;
      Button buttonPlus10 = rootView.findViewById(id);
      if (buttonPlus10 == null) {
        break missingId;
      }

      id = R.id.button_previous;
      Button buttonPrevious = rootView.findViewById(id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.txt_placeholder;
      TextView txtPlaceholder = rootView.findViewById(id);
      if (txtPlaceholder == null) {
        break missingId;
      }

      // This point is reached only when all twenty lookups returned non-null views.
      return new ReportKeyboardBinding(rootView, button0, button1, button2, button3, button4,
          button5, button6, button7, button8, button9, buttonComma, buttonDelete, buttonDone,
          buttonMinus1, buttonMinus10, buttonNext, buttonPlus1, buttonPlus10, buttonPrevious,
          txtPlaceholder);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers get no compile-time warning that binding can
    // fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
