/*
 * Fills one list row from five nullable values, writing each into a child view found by id and
 * hiding that view when its value is null.
 */
package com.velsanor.athleteanalyzer.widget.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

public class ViewFactory {

    /**
     * v must hold all five child ids, or the matching setVisibility call throws a
     * NullPointerException.
     */
    public static void populateRow(View v, String url, String title, String details1, String details2, String highlight)
    {
        TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
        TextView txtDet1 = (TextView) v.findViewById(R.id.txt_details);
        TextView txtDet2 = (TextView) v.findViewById(R.id.txt_details_extra);
        TextView txtHL = (TextView) v.findViewById(R.id.txt_highlight);
        ImageView img = (ImageView) v.findViewById(R.id.img_image);

        // A missing image or title uses INVISIBLE and still takes its space, while the detail and
        // highlight views use GONE and collapse.
        if (url != null) {
            ImageUtils.showWebImage(url, img);
            img.setVisibility(View.VISIBLE);
        } else
            img.setVisibility(View.INVISIBLE);

        if (title != null) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else
            txtTitle.setVisibility(View.INVISIBLE);

        if (details1 != null) {
            txtDet1.setText(details1);
            txtDet1.setVisibility(View.VISIBLE);
        } else
            txtDet1.setVisibility(View.GONE);

        if (details2 != null) {
            txtDet2.setText(details2);
            txtDet2.setVisibility(View.VISIBLE);
        } else
            txtDet2.setVisibility(View.GONE);

        // Only short highlights (under 4 characters) are shown
        if (highlight != null && highlight.length() < 4) {
            // For example, "12" is shown, while "1234" (length 4) or null collapses the view.
            txtHL.setText(highlight);
            txtHL.setVisibility(View.VISIBLE);
        } else
            txtHL.setVisibility(View.GONE);
    }
}
