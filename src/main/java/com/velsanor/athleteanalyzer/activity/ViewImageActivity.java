/*
 * Shows one image in a zoomable view with an optional caption, both taken from intent extras.
 * Picasso fetches the image into a Target that hands the bitmap to the ZoomableImageView; either
 * of two back controls simply finishes the activity.
 */
package com.velsanor.athleteanalyzer.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.ZoomableImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ViewImageActivity extends AppCompatActivity {

    public static final String PARAM_IMAGE_URL = "param_image_url";
    public static final String PARAM_COMMENT = "param_comment";

    /**
     * Kept in a field because Picasso holds Targets only weakly; a Target held in a local variable
     * could be garbage collected before the bitmap arrives, and the image would never appear.
     */
    private Target imageTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        final String imageUrl = getIntent().getStringExtra(PARAM_IMAGE_URL);
        String comment = getIntent().getStringExtra(PARAM_COMMENT);

        findViewById(R.id.txt_view_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_view_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ZoomableImageView zoom_img = (ZoomableImageView) findViewById(R.id.zoom_img);

        // Without a URL no load starts and the view keeps whatever its layout shows.
        if (imageUrl != null) {
            imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    zoom_img.setImageBitmap(bitmap);
                }
                // Load failures and the placeholder stage are ignored, so a failed fetch leaves
                // the view unchanged.
                @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }
                @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(imageUrl).into(imageTarget);
        }

        View layout_view_image_comment = findViewById(R.id.layout_view_image_comment);
        final TextView txt_view_image_comment = (TextView) findViewById(R.id.txt_view_image_comment);
        // A null caption hides the whole comment block; an empty string still shows it, blank.
        if (comment != null) {
            layout_view_image_comment.setVisibility(View.VISIBLE);
            txt_view_image_comment.setText(comment);
        } else {
            layout_view_image_comment.setVisibility(View.GONE);
        }

    }


}
