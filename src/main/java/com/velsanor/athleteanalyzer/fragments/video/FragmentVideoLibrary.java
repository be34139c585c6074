/*
 * Hosts the user's video library screen and uploads videos returned from a camera or gallery pick.
 * onCreateView builds VideoLibrary on the inflated layout and passes 6 to
 * MainActivity.changeBottomIcon. It also hides the upload button for coaches. onActivityResult
 * turns the returned paths into UserVideo entries for the current user and starts
 * ServiceUploadVideo with them as JSON.
 */
package com.velsanor.athleteanalyzer.fragments.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.ServiceUploadVideo;
import com.velsanor.athleteanalyzer.model.UserVideo;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentVideoLibrary extends Fragment {

    VideoLibrary videoLibrary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_library, null);
        videoLibrary = new VideoLibrary(rootView, getContext(), getActivity());
        ((MainActivity) getActivity()).changeBottomIcon(6);

        if (AppSession.getInstance(getContext()).getCurrentUser().isCoach()){
            videoLibrary.btn_upload_video.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (requestCode == videoLibrary.VIDEO_FROM_CAMERA) {

                    Uri selectedImageUri = data.getData();
                    // The camera returns one content Uri, which is turned into a file path.
                    String selectedPath = CoreUtils.getPath(getActivity(), selectedImageUri);
                    selectedPaths.add(selectedPath);
                }
                else if (requestCode == videoLibrary.VIDEO_FROM_GALLERY) {

                    // If the "result" extra is missing, addAll throws and the catch below shows
                    // the retry message.
                    selectedPaths.addAll(data.getStringArrayListExtra("result"));
                }
                // Other request codes leave the list empty, so no upload starts.
                if (selectedPaths.size() > 0) {
                    List<UserVideo> listUploadVideo=new ArrayList<UserVideo>();
                    for (String path : selectedPaths) {
                        UserVideo userVideo=new UserVideo();
                        userVideo.setUserId(videoLibrary.user.userId+"");
                        userVideo.setVideoPath(path);
                        listUploadVideo.add(userVideo);
					}
					Intent intent = new Intent(getActivity(), ServiceUploadVideo.class);
					// The list is passed as a JSON string. The competition flag is the string
					// "false", not a boolean, so the service must read it as a string.
					intent.putExtra("listUploadVideo",new Gson().toJson(listUploadVideo));
					intent.putExtra("fromCompetition","false");
					getActivity().startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as null intent data, ends here and asks the user to try again.
                MessageUtils.showPleaseTryAgain(getActivity());
            }
        }
    }
}
