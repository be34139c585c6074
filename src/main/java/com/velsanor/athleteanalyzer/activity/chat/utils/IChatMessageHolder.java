/*
 * Exposes a message row's post title and image views to shared display code.
 */
package com.velsanor.athleteanalyzer.activity.chat.utils;

import android.widget.ImageView;
import android.widget.TextView;

public interface IChatMessageHolder {
    TextView get_txt_flow_post_title();
    ImageView get_img_flow_post_image();
}
