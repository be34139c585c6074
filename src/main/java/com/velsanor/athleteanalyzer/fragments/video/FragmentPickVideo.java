/*
 * A platform fragment that reuses the video library layout to let the user pick one of an
 * athlete's videos. The host calls setAthleteId, optionally setParentView, and setOnVideoPicked
 * before the view is created. Tapping a video with status 1 fetches its URLs, passes the video and
 * URLs to the listener, and dismisses. Any other status shows the processing message. dismiss
 * hides the parent container and removes this fragment through the activity's fragment manager.
 */
package com.velsanor.athleteanalyzer.fragments.video;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.video.ListVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoUrlsApiModel;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

public class FragmentPickVideo extends Fragment {
    View layout_header;
    ImageView img_back_btn;
    VideoLibrary videoLibrary;
    int athleteId;

    View parent;


    public void setAthleteId(int _id){
        athleteId = _id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_library, null);
        // get views and attach the listener

        layout_header = view.findViewById(R.id.layout_header);
        // Tapping the header closes the picker without choosing a video.
        layout_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        img_back_btn = view.findViewById(R.id.img_back_btn);
        img_back_btn.setVisibility(View.VISIBLE);

        // athleteId is read here, so setAthleteId must be called before the view is created.
        videoLibrary = new VideoLibrary(view, getContext(), getActivity(), athleteId);
        videoLibrary.list_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent here is the AdapterView argument, not the parent field. The cast requires
                // the list's items to be ListVideoApiModel.
                ListVideoApiModel selVideo = (ListVideoApiModel)parent.getAdapter().getItem(position);
                if (selVideo.status == 1) {

                    new DataService(getContext()).getVideoUrls(selVideo.id, new DataResponse<VideoUrlsApiModel>() {
                        @Override
                        public void onResponse(VideoUrlsApiModel item) {
                            // The picker may have been closed before the answer came.
                            if (getActivity() == null)
                                return;
                            // callback must already be set by setOnVideoPicked, or this throws
                            // NullPointerException.
                            callback.onVideoPicked(selVideo, item);
                            dismiss();
                        }
                    });
                }else{
                    MessageUtils.showFailureMessage(getContext(), R.string.ProcessingOnServer);
                }
            }
        });
        // The upload button is hidden because this screen only selects existing videos.
        videoLibrary.btn_upload_video.setVisibility(View.GONE);

        // The container is shown while the picker is open, and dismiss hides it again.
        if(parent != null)
            parent.setVisibility(View.VISIBLE);
        return view;
    }

    public void setParentView(View v){
        parent = v;
    }

    public void dismiss(){
        if(parent != null)
            parent.setVisibility(View.GONE);
        // Needs the fragment to still be attached to its activity. commit only schedules the
        // removal.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
    }

    PickedVideoListener callback;
    public void setOnVideoPicked (PickedVideoListener _callback) {
        callback = _callback;
    }
    public interface PickedVideoListener{
        void onVideoPicked(ListVideoApiModel uploadedVideo, VideoUrlsApiModel videoData);
    }
}
