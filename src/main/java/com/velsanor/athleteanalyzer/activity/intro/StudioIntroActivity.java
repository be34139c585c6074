/*
 * Shows a four-slide onboarding sequence for practice videos: an opening slide, then numbered
 * steps for recording a video, uploading it and receiving feedback. The slides are added in order
 * after super.onCreate has run.
 */
package com.velsanor.athleteanalyzer.activity.intro;

import android.os.Bundle;

import com.github.appintro.AppIntroFragment;
import com.velsanor.athleteanalyzer.R;

public class StudioIntroActivity extends BaseIntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each slide takes a title, a description, a drawable and three colors (background, title
        // text, description text). The opening slide uses the Success background, the numbered
        // steps use Info, and all text is white.
        addSlide(AppIntroFragment.newInstance(getString(R.string.PracticeVideos), getString(R.string.ChmPracticeVideos), R.drawable.neutral_round, getResources().getColor(R.color.Success), getResources().getColor(R.color.WhiteColor), getResources().getColor(R.color.WhiteColor)));
        addSlide(AppIntroFragment.newInstance("1. " + getString(R.string.ObPracticeVideosRecordAPracticeVideoHeader), getString(R.string.ObPracticeVideosRecordAPracticeVideoText), R.drawable.record_white, getResources().getColor(R.color.Info), getResources().getColor(R.color.WhiteColor), getResources().getColor(R.color.WhiteColor)));
        addSlide(AppIntroFragment.newInstance("2. " + getString(R.string.ObPracticeVideosUploadTheVideoHeader), getString(R.string.ObPracticeVideosUploadTheVideoText), R.drawable.upload_white, getResources().getColor(R.color.Info), getResources().getColor(R.color.WhiteColor), getResources().getColor(R.color.WhiteColor)));
        addSlide(AppIntroFragment.newInstance("3. " + getString(R.string.ObPracticeVideosReceiveFeedbackHeader), getString(R.string.ObPracticeVideosReceiveFeedbackHeaderText), R.drawable.feedback_white, getResources().getColor(R.color.Info), getResources().getColor(R.color.WhiteColor), getResources().getColor(R.color.WhiteColor)));
    }
}
