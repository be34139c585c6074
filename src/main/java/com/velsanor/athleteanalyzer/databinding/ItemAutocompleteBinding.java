package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;

/**
 * The Class ItemAutocompleteBinding.
 */
public final class ItemAutocompleteBinding implements ViewBinding {
    /**
     * The whole item_autocomplete layout is this single text view.
     */
    private final TextViewRegular rootView;

    /**
     * The txt location.
     */
    @NonNull
    public final TextViewRegular txtLocation;

    /**
     * rootView and txtLocation are the same object.
     */
    private ItemAutocompleteBinding(@NonNull TextViewRegular rootView, @NonNull TextViewRegular txtLocation) {
        this.rootView = rootView;
        this.txtLocation = txtLocation;
    }

    @NonNull
    @Override
    public TextViewRegular getRoot() {
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the item autocomplete binding
     */
    @NonNull
    public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the item autocomplete binding
     */
    @NonNull
    public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the item autocomplete binding
     */
    @NonNull
    public static ItemAutocompleteBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so null is rejected here with a NullPointerException
        // whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The text view is the layout root itself, so no findViewById is needed. A root of any
        // other type throws ClassCastException.
        TextViewRegular txtLocation = (TextViewRegular) rootView;

        return new ItemAutocompleteBinding((TextViewRegular) rootView, txtLocation);
    }
}
