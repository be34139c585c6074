/*
 * Backs a list of studio videos with two lists: listVideos holds what the rows show, and
 * listVideosTemp holds the full set that filtering draws from. Sorting reorders both lists and
 * records the chosen order in currentSort, so addVideos can apply it again to new data. filter
 * rebuilds the shown list from the full set by title text. getView binds each video to a recycled
 * row through a ViewHolder and shows a thumbnail, a processing spinner, or neither.
 */
package com.velsanor.athleteanalyzer.fragments.studio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideoApiModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StudioAdapter extends BaseAdapter {

    /**
     * The rows read from this list. The constructor stores the caller's list object itself, so
     * sorting and filtering also change the caller's list.
     */
    private List<StudioVideoApiModel> listVideos;
    private LayoutInflater lInflater;
    Context context;

    /**
     * Full set kept apart from the shown list. filter always rebuilds listVideos from it, so any
     * video missing here can never reappear after a search.
     */
    private List<StudioVideoApiModel> listVideosTemp;
    /**
     * 0 means newest first and 1 means title A–Z. addVideos reads this to apply the last chosen
     * order again.
     */
    private int currentSort = 0;

    public StudioAdapter(Context context,
                         List<StudioVideoApiModel> videos) {
        listVideos = videos;
        listVideosTemp = new ArrayList<>();
        // Copies the items, so filter clearing listVideos does not empty this set.
        listVideosTemp.addAll(listVideos);
        lInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void addVideos(List<StudioVideoApiModel> _videos){
        // Replaces the shown list with the new object and appends the same items to the full set.
        // If clear() was not called first, the full set keeps its earlier entries as well.
        this.listVideos = _videos;
        listVideosTemp.addAll(this.listVideos);
        if (currentSort == 0){
            sortByLatest();
        }else if (currentSort == 1){
            sortByAz();
        }
        notifyDataSetChanged();
    }

    public void clear(){
        // Empties only the full set. The shown rows stay until filter or addVideos runs, and no
        // refresh is triggered here.
        listVideosTemp.clear();
    }

    @Override
    public int getCount() {
        return listVideos.size();
    }

    @Override
    public StudioVideoApiModel getItem(int position) {
        return listVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes whenever sorting or filtering moves a video.
        return position;
    }

    public void sortByAz(){
        currentSort = 1;
        // Sorts in place by String.compareTo, which is case-sensitive: "Zebra" comes before
        // "apple" because uppercase letters sort first. A null title throws NullPointerException.
        Collections.sort(listVideos, new Comparator<StudioVideoApiModel>() {

            public int compare(StudioVideoApiModel o1, StudioVideoApiModel o2) {

                return o1.title.compareTo(o2.title);
            }
        });

        // The full set gets the same order, so an empty search restores the videos in the chosen
        // order.
        Collections.sort(listVideosTemp, new Comparator<StudioVideoApiModel>() {

            public int compare(StudioVideoApiModel o1, StudioVideoApiModel o2) {

                return o1.title.compareTo(o2.title);
            }
        });

        this.notifyDataSetChanged();
    }

    public void sortByLatest(){
        currentSort = 0;
        // Descending id order. For ids 3, 7, 5, compare(3, 7) returns 7 - 3 = 4 > 0, which places
        // 7 first, giving 7, 5, 3.
        Collections.sort(listVideos, new Comparator<StudioVideoApiModel>() {

            public int compare(StudioVideoApiModel o1, StudioVideoApiModel o2) {

                return o2.id - o1.id;
            }
        });

        Collections.sort(listVideosTemp, new Comparator<StudioVideoApiModel>() {

            public int compare(StudioVideoApiModel o1, StudioVideoApiModel o2) {

                return o2.id - o1.id;
            }
        });

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once. Recycled rows get them
        // back from the tag.
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.item_studio_video, null);
            holder = new ViewHolder();

            holder.item_txt_video_info = convertView.findViewById(R.id.item_txt_video_info);
            holder.item_txt_video_date = convertView.findViewById(R.id.item_txt_video_date);
            holder.item_txt_video_comments = convertView.findViewById(R.id.item_txt_video_comments);
            holder.item_txt_video_reactions = convertView.findViewById(R.id.item_txt_video_reactions);

            holder.item_image_video = convertView.findViewById(R.id.item_image_video);
            holder.progress_processing = convertView.findViewById(R.id.progress_processing);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StudioVideoApiModel video = getItem(position);
        holder.item_txt_video_info.setText(video.title);

        // Rows are recycled, so every branch sets visibility both ways. Otherwise a row could keep
        // a hidden or shown state from the video it displayed before.
        if (video.description == null || video.description.isEmpty()){
            holder.item_txt_video_date.setVisibility(View.GONE);
        }else {
            holder.item_txt_video_date.setText(video.description);
            holder.item_txt_video_date.setVisibility(View.VISIBLE);
        }


        // Concatenating with an empty string hands setText a String, so the text overload is used
        // for the counts.
        holder.item_txt_video_comments.setText(""+video.numberOfComments);
        holder.item_txt_video_reactions.setText(""+video.numberOfReactions);
        // When neither isReady nor isProcessing is set, the image is cleared and hidden and the
        // progress is hidden.
        if(video.isReady){
            holder.item_image_video.setVisibility(View.VISIBLE);
            Picasso.get().load(video.thumbnail).into(holder.item_image_video);
            holder.progress_processing.setVisibility(View.GONE);
        }else if(video.isProcessing){
            holder.item_image_video.setVisibility(View.GONE);
            holder.progress_processing.setVisibility(View.VISIBLE);
            holder.progress_processing.setActivated(true);
            // While the video is processing, the date line shows the processing notice in place of
            // the description, even when the description was empty.
            holder.item_txt_video_date.setText(R.string.ProcessingOnServer);
            holder.item_txt_video_date.setVisibility(View.VISIBLE);
        }else{
            // Cancelling stops an earlier Picasso load for this recycled ImageView from filling it
            // after it has been hidden.
            Picasso.get().cancelRequest(holder.item_image_video);
            holder.item_image_video.setImageDrawable(null);
            holder.item_image_video.setVisibility(View.GONE);
            holder.progress_processing.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the six child views of one inflated row. It is stored as that row's tag.
     */
    private class ViewHolder {
        private TextView item_txt_video_info;
        private TextView item_txt_video_date;

        private TextView item_txt_video_comments, item_txt_video_reactions;
        private ImageView item_image_video;

        private ProgressBar progress_processing;
    }

    public void filter(String charText) {
        // Rebuilds the shown list from the full set. An empty query restores every video.
        // Otherwise only the title is lowercased and charText is used as passed: "run" keeps
        // "Morning Run", but "Run" does not.
        listVideos.clear();
        if (charText.length() == 0) {
            listVideos.addAll(listVideosTemp);
        } else {
            for (StudioVideoApiModel wp : listVideosTemp) {
                if (wp.title.toLowerCase(Locale.getDefault()).contains(charText)) {
                    listVideos.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
