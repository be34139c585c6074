package com.velsanor.athleteanalyzer.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velsanor.athleteanalyzer.core.Constants;

public class ImageUtils {

    public static void showWebImage(String imageUrl, ImageView imageView){

        // Relative paths are resolved against the image server
        if (!imageUrl.contains("http")) {
            imageUrl = Constants.url("https://appserver.example/") + imageUrl;
        }

        Picasso.get()
                .load(imageUrl)
                .into(imageView);
    }
}
