/*
 * Gives a radio button the app's Roboto Regular font from TypefaceUtils, set once in every
 * constructor through init after the AppCompat base class has built the view.
 */
package com.velsanor.athleteanalyzer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.velsanor.athleteanalyzer.utils.TypefaceUtils;

/**
 * A RadioButton drawn in Roboto Regular. Every constructor sets the font, whichever one inflation uses.
 */
public class RadioButtonRegular extends AppCompatRadioButton {

    public RadioButtonRegular(Context context) {
        super(context);
        init(context);
    }

    public RadioButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioButtonRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after the super constructor has read the XML attributes, so this font replaces any
     * typeface those attributes chose.
     */
    private void init(Context context) {
        setTypeface(TypefaceUtils.getRobotoRegular(context));
    }
}
