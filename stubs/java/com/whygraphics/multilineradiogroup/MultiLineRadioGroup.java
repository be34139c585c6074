// Stand-in for MultiLineRadioGroup (no registry serves it here): written from this app's calls, only the members it uses.
package com.whygraphics.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit anywhere below it (each added row may wrap its button
 * in other views). Checking one button unchecks all the others. Rows are stacked vertically
 * unless the layout gives an orientation.
 */
public class MultiLineRadioGroup extends LinearLayout {
    private boolean mProtect;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) uncheckOthers(button);
        }
    };

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        for (RadioButton button : collect(child, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) uncheckOthers(button);
        }
    }

    private static List<RadioButton> collect(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
        return out;
    }

    private List<RadioButton> buttons() {
        List<RadioButton> out = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) collect(getChildAt(i), out);
        return out;
    }

    private void uncheckOthers(CompoundButton checked) {
        if (mProtect) return;
        mProtect = true;
        for (RadioButton button : buttons()) {
            if (button != checked && button.isChecked()) button.setChecked(false);
        }
        mProtect = false;
    }

    /** Checks the button with this id and unchecks the rest; -1 clears the group. */
    public void check(int id) {
        if (id == View.NO_ID) {
            clearCheck();
            return;
        }
        for (RadioButton button : buttons()) {
            if (button.getId() == id) {
                button.setChecked(true);
                uncheckOthers(button);
                return;
            }
        }
    }

    public void clearCheck() {
        mProtect = true;
        for (RadioButton button : buttons()) button.setChecked(false);
        mProtect = false;
    }

    private RadioButton checkedButton() {
        for (RadioButton button : buttons()) {
            if (button.isChecked()) return button;
        }
        return null;
    }

    /** The id of the checked button, or -1 when none is checked. */
    public int getCheckedRadioButtonId() {
        RadioButton button = checkedButton();
        return button == null ? View.NO_ID : button.getId();
    }

    /** The text of the checked button, or null when none is checked. */
    public CharSequence getCheckedRadioButtonText() {
        RadioButton button = checkedButton();
        return button == null ? null : button.getText();
    }
}
