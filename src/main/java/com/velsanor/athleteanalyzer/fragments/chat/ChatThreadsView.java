package com.velsanor.athleteanalyzer.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.api.chat.ListThreadApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the chat thread list inside a view the host supplies. The host forwards onResume,
 * onDestroy and onActivityResult to it by hand.
 */
public class ChatThreadsView {

    public static final String RESULT_PARAM_THREAD_CREATED_ID = "RESULT_PARAM_THREAD_CREATED_ID";
    private ImageView txt_back;
    private TextView txt_new_thread;
    private LinearLayout layout_threads;
    View view;
    Context context;
    Activity activity;
    private int showThreadId;
    private String preSetMessage = "";

    /**
     * A showThreadId above zero makes the first finished load open that thread with preSetMessage.
     * Zero only shows the list.
     */
    public ChatThreadsView(View view, Context context, Activity activity, int showThreadId, String preSetMessage, boolean hasBackButton) {
        this.view = view;
        this.context = context;
        this.activity = activity;
        this.showThreadId = showThreadId;
        this.preSetMessage = preSetMessage;
        create(hasBackButton);
    }

    /**
     * The passed view must contain txt_back, txt_new_thread and layout_threads. Without a back
     * button, the back control is hidden rather than wired.
     */
    public void create(boolean hasBackButton) {
        txt_back = view.findViewById(R.id.txt_back);
        txt_new_thread = view.findViewById(R.id.txt_new_thread);
        layout_threads = view.findViewById(R.id.layout_threads);

        if (hasBackButton) {
            txt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            txt_back.setVisibility(View.GONE);
        }

        txt_new_thread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.showNewThread(activity);
            }
        });
        // Each "CHAT_MESSAGE_RECEIVED" notification reloads the whole list. The Runnable is kept
        // in a field so that onDestroy removes the same instance that was added.
        newMessages = new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", newMessages);
        loadData();
    }

    /**
     * Fetches all threads and rebuilds every row. This runs on create, on each chat notification
     * and whenever the host calls it.
     */
    public void loadData() {
        new ChatDataService(activity).listThreads(new DataResponse<ListThreadApiModel[]>() {
            @Override
            public void onResponse(ListThreadApiModel[] result) {
                // Arrays.asList gives a fixed-size list over the array. threads is only read after
                // this.
                threads = Arrays.asList(result);
                renderList();
                // The requested thread opens after the rows are rendered, so the list is filled
                // when the user comes back.
                if (showThreadId > 0) {
                    openThread();
                }
            }
        });
    }

    /**
     * Clears the pending id and text after one use. Later reloads from notifications or resume
     * then neither reopen the thread nor pass the text again.
     */
    private void openThread() {

        NavigationManager.showThread(activity, showThreadId, preSetMessage);
        preSetMessage = "";
        showThreadId = 0;


    }

    Runnable newMessages;

    /**
     * The host must call this, or the reload Runnable keeps receiving notifications.
     */
    public void onDestroy() {
        NotificationCenter.defaultCenter().removeFunctionForNotification("CHAT_MESSAGE_RECEIVED", newMessages);

    }

    public void onResume() {
        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", newMessages);
    }

    List<ListThreadApiModel> threads = new LinkedList<>();

    /**
     * Clears and re-inflates every row on each load. No row survives between loads.
     */
    private void renderList() {
        // A response can arrive after the activity is destroyed, and the views are not touched
        // then.
        if (activity.isDestroyed()) {
            return;
        }

        layout_threads.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        for (final ListThreadApiModel thread : threads) {
            View v = inflater.inflate(R.layout.item_chat_thread, null);
            final ViewHolder holder = new ViewHolder();
            holder.img_thread = v.findViewById(R.id.img_thread);
            holder.txt_thread_name = v.findViewById(R.id.txt_thread_name);
            holder.txt_thread_latest_message = v.findViewById(R.id.txt_thread_latest_message);
            holder.txt_thread_latest_message_date = v.findViewById(R.id.txt_thread_latest_message_date);
            holder.txt_thread_unread = v.findViewById(R.id.txt_thread_unread);
            holder.card_thread_unread = v.findViewById(R.id.card_thread_unread);
            holder.layout_thread_row = v.findViewById(R.id.layout_thread_row);

            holder.main = v;
            holder.id = thread.id;
            holder.thread = thread;
            // The name, the image and the whole row all open the same thread.
            holder.txt_thread_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewThread(holder);
                }
            });
            holder.img_thread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewThread(holder);
                }
            });
            holder.layout_thread_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewThread(holder);
                }
            });
            holder.txt_thread_name.setText(thread.name);
            ImageUtils.showWebImage(thread.imageUrl, holder.img_thread);
            // A count of zero or below hides the badge. Both branches set the typeface explicitly.
            if (thread.unreadCount > 0) {
                holder.card_thread_unread.setVisibility(View.VISIBLE);
                holder.txt_thread_unread.setText(thread.unreadCount + "");
                holder.txt_thread_name.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.card_thread_unread.setVisibility(View.GONE);
                holder.txt_thread_name.setTypeface(Typeface.DEFAULT);
            }
            if (thread.latestMessage != null) {
                holder.txt_thread_latest_message_date.setVisibility(View.VISIBLE);
                holder.txt_thread_latest_message.setVisibility(View.VISIBLE);

                // The label is the "You" string for own messages. The word list given to boldWords
                // is always senderName, even when "You" is shown.
                String boldName = thread.latestMessage.sentByMe ? activity.getApplicationContext().getString(R.string.You) : thread.latestMessage.senderName;
                holder.txt_thread_latest_message.setText(Html.fromHtml(TextUtils.boldWords(boldName + ": " + thread.latestMessage.message, new String[]{thread.latestMessage.senderName})));
                holder.txt_thread_latest_message_date.setText(thread.latestMessage.getDateText());
            } else {
                holder.txt_thread_latest_message_date.setVisibility(View.GONE);
                holder.txt_thread_latest_message.setVisibility(View.GONE);
            }
            layout_threads.addView(v);
        }

    }

    /**
     * Text still pending from the constructor goes to the first thread opened by a tap, then it is
     * cleared so no other thread gets it.
     */
    private void ViewThread(ViewHolder holder) {
        NavigationManager.showThread(activity, holder.thread, preSetMessage);
        preSetMessage = "";
    }

    /**
     * Opens a new thread only on RESULT_OK with a positive id. A missing extra reads as -1 and is
     * ignored, and exceptions from opening are swallowed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            int threadId = data.getIntExtra(RESULT_PARAM_THREAD_CREATED_ID, -1);
            if (threadId > 0) {

                try {
                    NavigationManager.showThread(activity, threadId, null);
                } catch (Exception ignored) {
                }

            }
        }
    }

    /**
     * Per-row view references. holder.thread is what the click handlers open.
     */
    class ViewHolder {
        private ImageView img_thread;
        private TextView txt_thread_name;
        private TextView txt_thread_latest_message;
        private TextView txt_thread_latest_message_date;
        private TextView txt_thread_unread;
        private CardView card_thread_unread;
        private View main;
        private int id;
        private ListThreadApiModel thread;
        private LinearLayout layout_thread_row;


    }
}
