/*
 * A text view that draws its text underlined, because each constructor adds the underline paint
 * flag once.
 */
package com.velsanor.athleteanalyzer.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {

    public UnderlinedTextView(Context context) {
        super(context);
        underline();
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underline();
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        underline();
    }

    /**
     * Passes straight to the superclass; setText does not reset paint flags, so the underline set
     * at construction stays after the text changes.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void setText(String text){
        super.setText(text);
    }

    /**
     * OR adds the underline flag without clearing any other paint flags.
     */
    private void underline(){
        this.setPaintFlags(this.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
