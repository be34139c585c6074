/*
 * Backs a chat RecyclerView with a list of messages that holds each id once, sorted by ascending
 * id. Each message is drawn in a sent or a received row layout, chosen by whether the current user
 * sent it, and a date header appears where the date changes from the previous message. A row
 * linked to a post shows that post's title and image. The post comes from the message itself, from
 * a cache shared by all rows, or from a FlowDataService request whose answer is then cached.
 * setThread supplies group-chat status and participant images, which received rows read on later
 * binds.
 */
package com.velsanor.athleteanalyzer.activity.chat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.model.api.chat.ChatMessageApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ThreadParticipantApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class ChatMessageListAdapter extends RecyclerView.Adapter{

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private boolean isGroupChat = false;
    /**
     * Posts fetched for any row, keyed by post id; putIfAbsent keeps the first answer for an id.
     * Received rows check this map before starting a request.
     */
    protected HashMap<Integer, FlowPostApiModel> flowPosts = new HashMap<>();
    /**
     * Participant user id to image URL, filled by setThread and read through getSenderImage.
     */
    protected HashMap<Integer, String> senderImages = new HashMap<>();
    private Context mContext;
    private ChatThreadActivity activity;
    /**
     * After every addItem or addItems call this holds each id once, in ascending id order.
     */
    private List<ChatMessageApiModel> mMessageList;

    public ChatMessageListAdapter(Context context, ChatThreadActivity activity) {
        mContext = context;
        this.activity = activity;
        mMessageList = new LinkedList<>();
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int position) {
        ChatMessageApiModel chatMessageApiModel = mMessageList.get(position);

        return chatMessageApiModel.sentByMe ? VIEW_TYPE_MESSAGE_SENT : VIEW_TYPE_MESSAGE_RECEIVED;
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message_sent, parent, false);
            return new SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message_received, parent, false);
            return new ReceivedMessageHolder(view);
        }

        return null;
    }

    // Passes the message object to a ViewHolder so that the contents can be bound to UI.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageApiModel message = (ChatMessageApiModel) mMessageList.get(position);
        // The flag ends up meaning "show a date header". It is true for the first row, and for any
        // other row only when the previous message's sameDate check against this one returns
        // false.
        boolean sameDate = true;
        if (position > 0) {
            ChatMessageApiModel prev = mMessageList.get(position - 1);
            sameDate = !prev.sameDate(message);
        }

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message, sameDate, position);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message, sameDate);
        }
    }

    private class SentMessageHolder extends RecyclerView.ViewHolder implements IChatMessageHolder {
        TextView txt_chat_message, txt_chat_message_time, txt_chat_new_date, txt_flow_post_title, txt_chat_message_emoji;
        ImageView img_flow_post_image, img_message_read;
        /**
         * Adapter position from the last bind; the delete menu uses the bind-time position
         * captured by its listener.
         */
        int position;
        private SentMessageHolder self = this;
        /** The message bound last: a post answer is shown only while the holder still shows it. */
        private ChatMessageApiModel boundMessage;

        SentMessageHolder(View itemView) {
            super(itemView);
            position = 0;
            txt_chat_message = (TextView) itemView.findViewById(R.id.txt_chat_message);
            txt_chat_message_time = (TextView) itemView.findViewById(R.id.txt_chat_message_time);
            txt_chat_new_date = (TextView) itemView.findViewById(R.id.txt_chat_new_date);
            txt_flow_post_title = (TextView) itemView.findViewById(R.id.txt_flow_post_title);
            img_flow_post_image = (ImageView) itemView.findViewById(R.id.img_flow_post_image);
            img_message_read = (ImageView) itemView.findViewById(R.id.img_message_read);
            txt_chat_message_emoji = (TextView) itemView.findViewById(R.id.txt_chat_message_emoji);
        }

        void bind(ChatMessageApiModel message, boolean showDate, int position) {
            boundMessage = message;
            txt_chat_message.setText(message.message);
            txt_chat_message_time.setText(message.getTimeText(mContext));

            this.position = position;

            // Every branch sets visibility both ways, because a recycled holder still carries the
            // state of the message it showed before.
            if (message.isRead){
                img_message_read.setVisibility(View.VISIBLE);
            }
            else{
                img_message_read.setVisibility(View.GONE);
            }

            if (showDate) {
                txt_chat_new_date.setVisibility(View.VISIBLE);
                txt_chat_new_date.setText(message.getDateText());
            }
            else {
                txt_chat_new_date.setVisibility(View.GONE);
            }

            // Deleted messages are greyed; others get the sent-bubble text colour.
            if (message.deleted){
                txt_chat_message.setTextColor(activity.getColor(R.color.MediumGray));
            }
            else{
                txt_chat_message.setTextColor(activity.getColor(R.color.WhiteColor));
            }

            // Large mode only swaps which view is visible; the emoji view receives the text in
            // both branches.
            if (message.showAsLarge){
                txt_chat_message_emoji.setVisibility(View.VISIBLE);
                txt_chat_message.setVisibility(View.GONE);
                txt_chat_message_emoji.setText(message.message);
            }
            else{
                txt_chat_message_emoji.setVisibility(View.GONE);
                txt_chat_message.setVisibility(View.VISIBLE);
                txt_chat_message_emoji.setText(message.message);
            }

            // A post id above zero marks a message that links to a post; otherwise the post views
            // are hidden.
            if (message.flowPostId > 0){
                img_flow_post_image.setVisibility(View.VISIBLE);
                txt_flow_post_title.setVisibility(View.VISIBLE);
                if (message.flowPost != null) {
                    displayFlowPost(message.flowPost, this);
                }
                else{
                    // On success the post is stored on the message, so a later bind of the same
                    // message displays it without a request, and it is added to the shared cache.
                    FlowDataService flowDataService = new FlowDataService(mContext);
                    flowDataService.getPost(message.flowPostId,
                            new DataResponse<FlowPostApiModel>() {
                                @Override
                                public void onResponse(FlowPostApiModel response) {
                                    message.flowPost = response;
                                    flowPosts.putIfAbsent(response.id, response);
                                    if (self.boundMessage == message)
                                        displayFlowPost(message.flowPost, self);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The failure is recorded on the message, and the row shows
                                    // the not-available text only if it still holds this message.
                                    message.postNotAvailable = true;
                                    if (self.boundMessage == message)
                                        displayFlowPostNotAvailable(self);
                                }
                            });
                }
            }
            else{
                img_flow_post_image.setVisibility(View.GONE);
                txt_flow_post_title.setVisibility(View.GONE);
            }

            // Only messages not yet deleted offer the options menu on long press.
            if (message.deleted == false) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        PopupMenu popup = new PopupMenu(mContext, txt_chat_message);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.chat_message_option_delete:
                                        // Hands the message and its bind-time adapter position to
                                        // the activity, which asks for confirmation.
                                        activity.showConfirmDeleteMessage(message, position);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        popup.inflate(R.menu.menu_chat_message_options);
                        popup.show();
                        return true;
                    }
                });
            }
            else {
                // Clearing the listener stops a recycled holder from keeping the delete menu of an
                // earlier message.
                itemView.setOnLongClickListener(null);
            }
        }

        @Override
        public TextView get_txt_flow_post_title() {
            return txt_flow_post_title;
        }

        @Override
        public ImageView get_img_flow_post_image() {
            return img_flow_post_image;
        }
    }

    private class ReceivedMessageHolder extends RecyclerView.ViewHolder implements IChatMessageHolder {
        TextView txt_chat_message, txt_chat_message_time, txt_chat_message_sender, txt_chat_new_date, txt_flow_post_title, txt_chat_message_emoji;
        ImageView img_chat_message_sender_image, img_flow_post_image;
        private ReceivedMessageHolder self = this;
        /** The message bound last: a post answer is shown only while the holder still shows it. */
        private ChatMessageApiModel boundMessage;

        ReceivedMessageHolder(View itemView) {
            super(itemView);

            txt_chat_message = (TextView) itemView.findViewById(R.id.txt_chat_message);
            txt_chat_message_time = (TextView) itemView.findViewById(R.id.txt_chat_message_time);
            txt_chat_message_sender = (TextView) itemView.findViewById(R.id.txt_chat_message_sender);
            txt_chat_new_date = (TextView) itemView.findViewById(R.id.txt_chat_new_date);
            img_chat_message_sender_image = (ImageView) itemView.findViewById(R.id.img_chat_message_sender_image);
            txt_flow_post_title = (TextView) itemView.findViewById(R.id.txt_flow_post_title);
            img_flow_post_image = (ImageView) itemView.findViewById(R.id.img_flow_post_image);
            txt_chat_message_emoji = (TextView) itemView.findViewById(R.id.txt_chat_message_emoji);
        }

        void bind(ChatMessageApiModel message, boolean showDate) {
            boundMessage = message;
            txt_chat_message.setText(message.message);
            txt_chat_message_time.setText(message.getTimeText(mContext));
            // Received rows add the sender's name to what sent rows show.
            txt_chat_message_sender.setText(message.senderName);
            if (showDate){
                txt_chat_new_date.setVisibility(View.VISIBLE);
                txt_chat_new_date.setText(message.getDateText());
            }
            else{
                txt_chat_new_date.setVisibility(View.GONE);
            }

            // Sender avatars appear only in group chats, so setThread must have run before binding
            // to show them.
            if(isGroupChat){
                img_chat_message_sender_image.setVisibility(View.VISIBLE);
                ImageUtils.showWebImage(getSenderImage(message.senderId), img_chat_message_sender_image);
            }
            else{
                img_chat_message_sender_image.setVisibility(View.GONE);
            }

            if (message.deleted){
                txt_chat_message.setTextColor(activity.getColor(R.color.MediumGray));
            }
            else{
                txt_chat_message.setTextColor(activity.getColor(R.color.BlackColor));
            }

            if (message.showAsLarge){
                txt_chat_message_emoji.setVisibility(View.VISIBLE);
                txt_chat_message.setVisibility(View.GONE);
                txt_chat_message_emoji.setText(message.message);
            }
            else{
                txt_chat_message_emoji.setVisibility(View.GONE);
                txt_chat_message.setVisibility(View.VISIBLE);
                txt_chat_message_emoji.setText(message.message);
            }

            // A post already on the message is displayed first, then replaced by the cached post
            // when the shared map has this id. Only when the cache misses is a request made, even
            // if the message already carried a post.
            if (message.flowPostId > 0){
                img_flow_post_image.setVisibility(View.VISIBLE);
                txt_flow_post_title.setVisibility(View.VISIBLE);
                if (message.flowPost != null) {
                    displayFlowPost(message.flowPost, this);
                }
                if (flowPosts.containsKey(message.flowPostId)){
                    message.flowPost = flowPosts.get(message.flowPostId);
                    displayFlowPost(message.flowPost, this);
                }
                else if (flowPosts.containsKey(message.flowPostId)){
                    message.flowPost = flowPosts.get(message.flowPostId);
                    displayFlowPost(message.flowPost, this);
                }
                else {
                    // Same request as in sent rows; the answer goes onto the message and into the
                    // shared cache, and reaches the views only if this holder still shows the
                    // message.
                    FlowDataService flowDataService = new FlowDataService(mContext);
                    flowDataService.getPost(message.flowPostId,
                            new DataResponse<FlowPostApiModel>() {
                                @Override
                                public void onResponse(FlowPostApiModel response) {
                                    message.flowPost = response;
                                    flowPosts.putIfAbsent(response.id, response);
                                    if (self.boundMessage == message)
                                        displayFlowPost(message.flowPost, self);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    message.postNotAvailable = true;
                                    if (self.boundMessage == message)
                                        displayFlowPostNotAvailable(self);
                                }
                            });
                }
            }
            else{
                img_flow_post_image.setVisibility(View.GONE);
                txt_flow_post_title.setVisibility(View.GONE);
            }
        }

        @Override
        public TextView get_txt_flow_post_title() {
            return txt_flow_post_title;
        }

        @Override
        public ImageView get_img_flow_post_image() {
            return img_flow_post_image;
        }
    }

    /**
     * Appends, then removes duplicates and re-sorts, so if the id is already present the older
     * copy stays and the new one is dropped. The whole list is then redrawn.
     */
    public void addItem(ChatMessageApiModel response) {
        mMessageList.add(response);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * Same as addItem for a batch: an incoming message whose id is already listed, or repeated
     * earlier in the batch, is dropped.
     */
    public void addItems(List<ChatMessageApiModel> response) {
        mMessageList.addAll(response);
        removeDuplicates();
        notifyDataSetChanged();
    }

    private void removeDuplicates(){
        // Groups by id, keeping the first message seen for each id, then sorts by id into a new
        // list. For example, ids [5, 2, 5, 9, 2] become [2, 5, 9], and each kept message is the
        // earlier of its duplicates.
        mMessageList = mMessageList.stream().collect(Collectors.toMap(ChatMessageApiModel::getId, p -> p, (p,q) -> p))
                .values()
                .stream()
                .sorted(Comparator.comparingInt(t -> t.id))
                .collect(Collectors.toList());
    }

    /**
     * Returns the smallest message id, or 0 when the list is empty.
     */
    public int getFirstId(){
        if (mMessageList.isEmpty() == false) {
            return mMessageList.stream().sorted((t1, t2) -> t1.id - t2.id)
                    .collect(Collectors.toList()).get(0).id;
        }
        return 0;
    }

    /**
     * Returns the largest message id, or 0 when the list is empty.
     */
    public int getLastId(){
        if (mMessageList.isEmpty() == false) {
            return mMessageList.stream().sorted((t1, t2) -> t2.id - t1.id)
                    .collect(Collectors.toList()).get(0).id;
        }
        return 0;
    }

    /**
     * Replaces the message at an existing index and redraws only that row. It does not re-sort or
     * check ids, so the caller must pass the position that matches the message.
     */
    public void updateItem(ChatMessageApiModel response, int position) {
        mMessageList.set(position, response);
        notifyItemChanged(position);
    }

    /**
     * Images added here and the group flag are used only when rows are bound later; this method
     * does not redraw the list.
     */
    public void setThread(ChatThreadApiModel thread) {
        this.isGroupChat = thread.isGroupChat;
        for (ThreadParticipantApiModel participantApiModel : thread.participants) {
            senderImages.put(participantApiModel.userId, participantApiModel.imageUrl);
        }
    }

    /**
     * Shows the not-available text in place of the title and hides the image.
     */
    private void displayFlowPostNotAvailable(IChatMessageHolder holder){
        holder.get_txt_flow_post_title().setText(R.string.NotAvailable);
        holder.get_txt_flow_post_title().setVisibility(View.VISIBLE);
        holder.get_img_flow_post_image().setVisibility(View.GONE);
    }

    /**
     * The image comes from the post's image URL when there is one, otherwise from the video
     * thumbnail when the post has video and a thumbnail. If neither is present, the image is
     * hidden. For example, a post with no image URL, video set and a thumbnail shows the
     * thumbnail.
     */
    private void displayFlowPost(FlowPostApiModel flowPost, IChatMessageHolder holder){
        holder.get_txt_flow_post_title().setText(flowPost.title);
        holder.get_txt_flow_post_title().setVisibility(View.VISIBLE);
        if (flowPost.imageUrl != null){
            ImageUtils.showWebImage(flowPost.imageUrl, holder.get_img_flow_post_image());
            holder.get_img_flow_post_image().setVisibility(View.VISIBLE);
        }
        else if (flowPost.hasVideo && flowPost.thumbnail != null) {
            ImageUtils.showWebImage(flowPost.getThumbnail(), holder.get_img_flow_post_image());
            holder.get_img_flow_post_image().setVisibility(View.VISIBLE);
        }
        else {
            holder.get_img_flow_post_image().setVisibility(View.GONE);
        }

        // The click listener is set even when the image is hidden; a tap on the image opens the
        // single post screen for this post.
        holder.get_img_flow_post_image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.showSinglePost(activity, flowPost);
            }
        });
    }

    /**
     * Returns the participant's image URL, or an empty string for a sender not among the thread's
     * participants.
     */
    private String getSenderImage(int senderId){
        if (senderImages.containsKey(senderId)){
            return senderImages.get(senderId);
        }
        return "";
    }
}
