/*
 * Shows error and notice messages either as modal alert dialogs with one OK button or as colored
 * custom toasts. Every public method returns quietly when the context is null, so callers may pass
 * a context that is already gone. The toast methods all funnel into one private builder. It
 * inflates a layout, colors the text by a type code and keeps the last toast in a static field, so
 * a new toast cancels the one still on screen.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velsanor.athleteanalyzer.R;

public class MessageUtils {

    /**
     * Hex colors read by Color.parseColor for the toast text, one per type code below.
     */
    private final static String COLOR_SUCCESS = "#2B9C46";
    private final static String COLOR_FAIL = "#D90000";
    private final static String COLOR_WARNING = "#FFA909";
    private final static String COLOR_BLACK = "#000000";

    /**
     * Type codes that showCustomToast's switch maps to a color; a code outside these leaves the
     * layout's default text color.
     */
    private static final int TYPE_INTERNET = 0;
    private static final int TYPE_SUCCESS = 1;
    private static final int TYPE_WARNING = 2;
    private static final int TYPE_FAIL = 3;

    /**
     * Last toast shown, shared by all callers. showCustomToast cancels it before showing a new
     * one, so rapid calls replace toasts rather than queue them.
     */
    static Toast currentToast;

    /**
     * Resolves the string resource, then reuses the string overload, so both paths end in the same
     * red toast.
     */
    public static void showFailureMessage(Context context, int messageId) {
        if (context != null) {
            showFailureMessage(context, context.getResources().getString(messageId));
        }
    }

    public static void showFailureDialog(Context context, int messageId) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.Error)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        // Empty on purpose: an AlertDialog button dismisses the dialog by itself,
                        // so nothing else has to happen here.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        }
    }

    public static void showFailureDialog(Context context, String message) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.Error)
                    .setMessage(message)
                    .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        }
    }

    /**
     * Unlike the other dialog overloads, the title is caller text instead of the Error resource.
     */
    public static void showFailureDialog(Context context, String error, String message) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(error)
                    .setMessage(message)
                    .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        }
    }

    public static void showFailureMessage(Context context, String message) {
        if (context != null) {
            showCustomToast(context, TYPE_FAIL, message);
        }
    }

    /**
     * Uses the internet type, which shows black text with an icon instead of red text.
     */
    public static void showNoInternetAvailable(Context context) {
        if (context != null) {
            showCustomToast(context, TYPE_INTERNET, context.getString(R.string.InternetIsNotAvailableEx));
        }
    }

    public static void showNoInternetAvailableDialog(Context context) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.Error)
                    .setMessage(R.string.InternetIsNotAvailableEx)
                    .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        }
    }

    public static void showPleaseTryAgain(Context context) {
        if (context != null) {
            showCustomToast(context, TYPE_FAIL, context.getString(R.string.PleaseTryAgainEx));
        }
    }

    private static void showCustomToast(Context context, int type, String text) {
        // Inflated with no parent, so the view stands alone and becomes the toast's whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);

        TextView tvToastMsg = (TextView) view.findViewById(R.id.txt_toast_msg);
        tvToastMsg.setText(text);

        switch (type) {
            case TYPE_SUCCESS: {
                tvToastMsg.setTextColor(Color.parseColor(COLOR_SUCCESS));
                break;
            }
            case TYPE_WARNING: {
                tvToastMsg.setTextColor(Color.parseColor(COLOR_WARNING));
                break;
            }
            case TYPE_FAIL: {
                tvToastMsg.setTextColor(Color.parseColor(COLOR_FAIL));
                break;
            }
            // Besides the black color, this puts the no-internet icon to the left of the text,
            // spaced by a dimension resource truncated to whole pixels.
            case TYPE_INTERNET: {
                tvToastMsg.setTextColor(Color.parseColor(COLOR_BLACK));
                tvToastMsg.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen._5sdp));
                tvToastMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_internet, 0, 0, 0);
            }
        }

        // Cancel first so that only the newest message stays visible.
        if (currentToast != null) {
            currentToast.cancel();
        }

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        currentToast = toast;
    }
}
