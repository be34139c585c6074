package com.velsanor.athleteanalyzer.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;

import java.math.BigDecimal;

/**
 * The number pad shown while a report field is edited, in place of the system keyboard. It types
 * into the field it is connected to (setInputConnection): digits, a decimal point for amounts,
 * delete, steps of ±1 and ±10, and moves to the previous / next field of the row. Done, Next and
 * Previous are also reported to the ButtonListener.
 */
public class ReportKeyboard extends LinearLayout {

    /** Field type of decimal amounts; type 0 is whole numbers (sets, repetitions). */
    private static final int TYPE_DECIMAL = 2;

    public interface ButtonListener {
        void onDone();

        void onNext();

        void onPrevious();
    }

    private TextView txt_placeholder;
    private Button button_comma;
    private Button button_previous;
    private Button button_next;

    private ButtonListener buttonListener;
    private InputConnection inputConnection;
    private EditText currentInput;
    private EditText previousInput;
    private EditText nextInput;
    private int type;

    public ReportKeyboard(Context context) {
        super(context);
        init(context);
    }

    public ReportKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.report_keyboard, this, true);

        txt_placeholder = findViewById(R.id.txt_placeholder);
        button_comma = findViewById(R.id.button_comma);
        button_previous = findViewById(R.id.button_previous);
        button_next = findViewById(R.id.button_next);

        int[] digits = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int i = 0; i < digits.length; i++) {
            final String digit = String.valueOf(i);
            findViewById(digits[i]).setOnClickListener(v -> type(digit));
        }
        button_comma.setOnClickListener(v -> typeDecimalPoint());
        findViewById(R.id.button_delete).setOnClickListener(v -> delete());
        findViewById(R.id.button_plus_1).setOnClickListener(v -> step(1));
        findViewById(R.id.button_minus_1).setOnClickListener(v -> step(-1));
        findViewById(R.id.button_plus_10).setOnClickListener(v -> step(10));
        findViewById(R.id.button_minus_10).setOnClickListener(v -> step(-10));
        button_previous.setOnClickListener(v -> {
            EditText target = previousInput;
            if (target != null) {
                target.requestFocus();
            }
            if (buttonListener != null) {
                buttonListener.onPrevious();
            }
        });
        button_next.setOnClickListener(v -> {
            EditText target = nextInput;
            if (target != null) {
                target.requestFocus();
            }
            if (buttonListener != null) {
                buttonListener.onNext();
            }
        });
        findViewById(R.id.button_done).setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onDone();
            }
        });
        updateButtons();
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Connects the pad to a field. title is shown above the keys; previous / next are the
     * neighbouring fields (null when there is none, which disables that key); type is 0 (whole
     * numbers) or TYPE_DECIMAL (only the latter enables the decimal point).
     */
    public void setInputConnection(String title, InputConnection ic, EditText current, int type,
                                   EditText previous, EditText next) {
        this.inputConnection = ic;
        this.currentInput = current;
        this.type = type;
        this.previousInput = previous;
        this.nextInput = next;
        txt_placeholder.setText(title);
        updateButtons();
    }

    /**
     * Disconnects from the field; keys do nothing until the next setInputConnection.
     */
    public void closeInputConnection() {
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
        inputConnection = null;
        currentInput = null;
        previousInput = null;
        nextInput = null;
        updateButtons();
    }

    private void updateButtons() {
        button_comma.setEnabled(currentInput != null && type == TYPE_DECIMAL);
        button_previous.setEnabled(previousInput != null);
        button_next.setEnabled(nextInput != null);
    }

    private void type(String text) {
        if (inputConnection != null) {
            inputConnection.commitText(text, 1);
        }
    }

    /** A decimal point, at most one per value. */
    private void typeDecimalPoint() {
        if (currentInput != null && type == TYPE_DECIMAL && currentInput.getText().toString().indexOf('.') < 0) {
            type(".");
        }
    }

    /** Deletes the selection, or else the character before the cursor. */
    private void delete() {
        if (inputConnection == null) {
            return;
        }
        CharSequence selected = inputConnection.getSelectedText(0);
        if (selected != null && selected.length() > 0) {
            inputConnection.commitText("", 1);
        } else {
            inputConnection.deleteSurroundingText(1, 0);
        }
    }

    /**
     * Adds delta to the field's value (empty counts as 0), never going below 0. A result the
     * field's input filters would reject leaves the value unchanged.
     */
    private void step(int delta) {
        if (currentInput == null) {
            return;
        }
        Editable editable = currentInput.getText();
        String text = editable.toString();
        BigDecimal value;
        try {
            value = text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return;
        }
        BigDecimal result = value.add(BigDecimal.valueOf(delta)).max(BigDecimal.ZERO);
        String newText = result.signum() == 0 ? "0" : result.stripTrailingZeros().toPlainString();
        for (InputFilter filter : currentInput.getFilters()) {
            if (filter.filter(newText, 0, newText.length(), editable, 0, editable.length()) != null) {
                return;
            }
        }
        editable.replace(0, editable.length(), newText);
        currentInput.setSelection(currentInput.getText().length());
    }
}
