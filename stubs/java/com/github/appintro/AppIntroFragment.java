// Stand-in for AppIntro (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.appintro;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** One intro slide: a title, an image and a description on a coloured background. */
public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title", DESCRIPTION = "description", IMAGE = "image",
            BG_COLOR = "bg_color", TITLE_COLOR = "title_color", DESC_COLOR = "desc_color";

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int bgColor, int titleColor, int descColor) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(IMAGE, imageDrawable);
        args.putInt(BG_COLOR, bgColor);
        args.putInt(TITLE_COLOR, titleColor);
        args.putInt(DESC_COLOR, descColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(args.getInt(BG_COLOR));

        TextView title = new TextView(inflater.getContext());
        title.setText(args.getCharSequence(TITLE));
        title.setTextColor(args.getInt(TITLE_COLOR));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        if (args.getInt(IMAGE) != 0) {
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(args.getInt(IMAGE));
            image.setPadding(0, pad, 0, pad);
            root.addView(image);
        }

        TextView description = new TextView(inflater.getContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        description.setTextColor(args.getInt(DESC_COLOR));
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        description.setGravity(Gravity.CENTER);
        root.addView(description);
        return root;
    }
}
