/*
 * Builds the settings screen: onCreateView inflates the layout, wires each settings row to its
 * action and stores the three account views, which showUser then fills from the session user each
 * time the fragment resumes. When the session has no current user, showUser returns early and
 * those views keep what the layout or an earlier call put in them. Logout clears the session
 * through AppSession first, then starts Login in a new task and finishes the hosting activity.
 */
package com.velsanor.athleteanalyzer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.BuildConfig;
import com.velsanor.athleteanalyzer.Login;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.FeedbackActivity;
import com.velsanor.athleteanalyzer.activity.NotificationSettingsActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

/**
 * Settings tab of MainActivity: the account, the app version and the entries to profile,
 * notification settings, invitations, feedback, open-source licences and logout.
 */
public class FragmentSettings extends Fragment {

    /**
     * Kept as fields, not locals, because showUser runs from onResume, after onCreateView has
     * found these views.
     */
    private ImageView img_user_profile;
    private TextView txt_display_name;
    private TextView txt_user_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Only a MainActivity host gets its bottom tab switched to settings; any other host is
        // left alone.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).changeBottomIcon(MainActivity.TAB_SETTINGS);

        img_user_profile = view.findViewById(R.id.img_user_profile);
        txt_display_name = view.findViewById(R.id.txt_display_name);
        txt_user_name = view.findViewById(R.id.txt_user_name);

        TextView txt_app_version = view.findViewById(R.id.txt_app_version);
        // The two format arguments go into settings_app_version in this order: the build's
        // VERSION_NAME first, then the version AppSession reports.
        txt_app_version.setText(getString(R.string.settings_app_version, BuildConfig.VERSION_NAME,
                AppSession.getInstance(getContext()).getAppVersion()));

        view.findViewById(R.id.txt_profile_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.showMyProfile(getActivity());
            }
        });
        view.findViewById(R.id.txt_notifications_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
            }
        });
        view.findViewById(R.id.txt_invite_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.showInviteUsers(getActivity());
            }
        });
        view.findViewById(R.id.txt_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        view.findViewById(R.id.txt_open_source_licenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button has a null listener, so pressing it only dismisses the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.settings_open_source_licenses)
                        .setMessage(R.string.settings_licenses_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
        view.findViewById(R.id.txt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile screen refreshes the session user, so the account is shown again on return.
        showUser();
    }

    private void showUser() {
        // With no current user, nothing below runs and the account views keep their earlier text
        // and image.
        UserApiModel user = AppSession.getInstance(getContext()).getCurrentUser();
        if (user == null)
            return;
        txt_display_name.setText(user.name);
        txt_user_name.setText(user.username);
        // A null or empty URL skips the load, so the image view keeps whatever it already shows
        // rather than being cleared.
        if (user.profileImageUrl != null && !user.profileImageUrl.isEmpty())
            ImageUtils.showWebImage(user.profileImageUrl, img_user_profile);
    }

    private void logout() {
        // The session is cleared before Login starts, so Login opens without the old user.
        AppSession.getInstance(getContext()).logoutUser();
        Intent intent = new Intent(getActivity(), Login.class);
        // NEW_TASK with CLEAR_TASK removes the existing task's activities, so Back from Login
        // cannot return to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
