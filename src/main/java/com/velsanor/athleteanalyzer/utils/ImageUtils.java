package com.velsanor.athleteanalyzer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velsanor.athleteanalyzer.core.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /**
     * Downloads and decodes the image on the calling thread, so it belongs in a background task.
     * Returns null when imageUrl is null or the download fails.
     */
    public static Bitmap downloadBitmap(String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
