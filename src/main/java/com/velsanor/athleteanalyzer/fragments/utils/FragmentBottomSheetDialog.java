/*
 * Shows a bottom sheet with four text buttons: edit, play, delete and cancel. Only cancel gets a
 * listener here, and it dismisses the sheet. The other three are public fields so the caller can
 * attach its own listeners. They are assigned only in onCreateView, so they stay null until the
 * sheet's view has been created.
 */
package com.velsanor.athleteanalyzer.fragments.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velsanor.athleteanalyzer.R;

public class FragmentBottomSheetDialog extends BottomSheetDialogFragment {
    public TextView btn_dialog_edit,
            btn_dialog_delete, btn_dialog_play, btn_dialog_cancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // container.
        View view = inflater.inflate(R.layout.layout_bottom_sheet_standatd_controls, container, false);

        // get the views and attach the listener

        btn_dialog_edit = view.findViewById(R.id.btn_dialog_edit);
        btn_dialog_play = view.findViewById(R.id.btn_dialog_play);
        btn_dialog_delete = view.findViewById(R.id.btn_dialog_delete);
        btn_dialog_cancel = view.findViewById(R.id.btn_dialog_cancel);

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;

    }
    


}
