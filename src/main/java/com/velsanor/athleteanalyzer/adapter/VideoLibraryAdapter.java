/*
 * Lists library videos with a thumbnail or a progress indicator and a subtitle that depends on the
 * video's processing status, plus a search filter. The displayed list is the caller's own list,
 * while listVideosTemp holds the full set that filter draws from. Filtering clears the displayed
 * list and refills it from the full set with the videos whose lowercased name contains the search
 * text.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.video.ListVideoApiModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoLibraryAdapter extends BaseAdapter {

    /**
     * The list handed in by the caller, shown by getCount and getItem. The filter clears and
     * refills it in place.
     */
    private List<ListVideoApiModel> listVideos;
    /**
     * The full set of videos that filter copies from; the constructor copies the initial list into
     * it.
     */
    private List<ListVideoApiModel> listVideosTemp;

    private LayoutInflater lInflater;

    public VideoLibraryAdapter(Context context, List<ListVideoApiModel> listVideos) {

        this.listVideos = listVideos;

        listVideosTemp = new ArrayList<>();

        listVideosTemp.addAll(listVideos);

        lInflater = LayoutInflater.from(context);

    }

    public void addVideos(List<ListVideoApiModel> listVideos) {
        listVideosTemp.addAll(listVideos);
        notifyDataSetChanged();
    }

    public void clear() {
        listVideosTemp.clear();
    }

    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public ListVideoApiModel getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.item_video_library, null);

            vh = new ViewHolder();

            vh.item_txt_video_info = (TextView) convertView.findViewById(R.id.item_txt_video_info);
            vh.item_txt_video_date = (TextView) convertView.findViewById(R.id.item_txt_video_date);
            vh.item_image_video = (ImageView) convertView.findViewById(R.id.item_image_video);
            vh.progress_processing = (ProgressBar) convertView.findViewById(R.id.progress_processing);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Status 1 is shown as a finished video with a thumbnail, 2 and 4 as in progress, and 3 as
        // failed. Any other status sets only the name, so the recycled row keeps its other views
        // as they were.
        ListVideoApiModel currVideo = getItem(position);

        vh.item_txt_video_info.setText(currVideo.name);

        if(currVideo.status == 1) {
            vh.item_image_video.setVisibility(View.VISIBLE);

            // Picasso loads the thumbnail URL into the row's image view asynchronously.
            Picasso.get()
                    .load(currVideo.thumbnail)
                    .into(vh.item_image_video);

            vh.progress_processing.setVisibility(View.GONE);

            // The subtitle is the competition name, with " - " and the opponent's name added when
            // an opponent is attached.
            String videoDate = currVideo.competition;
            if(currVideo.opponent != null) {
                videoDate += " - " + currVideo.opponent.name;
            }

            vh.item_txt_video_date.setText(videoDate);
        } else if (currVideo.status == 2 || currVideo.status == 4) {
            vh.item_image_video.setVisibility(View.GONE);
            vh.progress_processing.setVisibility(View.VISIBLE);
            vh.progress_processing.setActivated(true);

            // Status 2 reads as processing on the server, and status 4 as uploading.
            if (currVideo.status == 2) {
                vh.item_txt_video_date.setText(R.string.ProcessingOnServer);
            } else {
                vh.item_txt_video_date.setText(R.string.Uploading);
            }
        } else if (currVideo.status == 3) {
            vh.item_txt_video_date.setText(R.string.FailedVideosText);
            // Cancels any thumbnail load still pending for this recycled view, so a late image
            // does not overwrite the failure icon.
            Picasso.get().cancelRequest(vh.item_image_video);
            vh.item_image_video.setImageResource(android.R.drawable.ic_delete);

            vh.item_image_video.setVisibility(View.VISIBLE);
            vh.progress_processing.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * An empty search text restores every video from the full set. Otherwise only names that
     * contain searchText after lowercasing in the default locale are kept. For example, "Final
     * Bout" becomes "final bout" and matches "bout", but not "Bout", because searchText itself is
     * not lowercased.
     */
    public void filter(String searchText) {
        listVideos.clear();

        if (searchText.length() == 0) {
            listVideos.addAll(listVideosTemp);
        } else {
            for (ListVideoApiModel currVideo : listVideosTemp) {
                if (currVideo.name.toLowerCase(Locale.getDefault()).contains(searchText)) {
                    listVideos.add(currVideo);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the row's views between getView calls.
     */
    private class ViewHolder {
        private TextView item_txt_video_info;
        private TextView item_txt_video_date;
        private ImageView item_image_video;
        private ProgressBar progress_processing;
    }
}
