/*
 * Shows a single chat thread: it loads the thread and its messages from ChatDataService, lets the
 * user send, page back through and delete messages, and marks the thread read after new messages
 * arrive. The message list lives in ChatMessageListAdapter, and every load path funnels through
 * updateMessageList, which appends, scrolls and clears the thread's system notifications. New
 * messages arrive through a NotificationCenter callback that plays a sound and fetches everything
 * after the adapter's last id. ChatHandler is told which thread is open on create and resume so it
 * can treat that thread specially. Once the thread is loaded, a dynamic share shortcut is
 * published with the thread image as its icon.
 */
package com.velsanor.athleteanalyzer.activity.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.utils.ChatMessageListAdapter;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.core.chat.ChatHandler;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.api.chat.ChatMessageApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatThreadActivity extends AppCompatActivity {

    /**
     * Result codes read back from the RESULT_PARAM extra in onActivityResult; a deleted thread
     * closes this screen and any other result reloads it.
     */
    public static final int RESULT_PARAM_THREAD_UPDATED = 1000;
    public static final int RESULT_PARAM_THREAD_DELETED = 1001;
    public static final String RESULT_PARAM = "result_param_thread";
    /**
     * Intent extras read in onCreate; only the thread id is required, and a missing id falls back
     * to 0.
     */
    public static final String PARAM_THREAD_ID = "param_thread_id";
    public static final String PARAM_THREAD_PRE_SET_MESSAGE = "param_thread_pre_set_message";
    public static final String PARAM_THREAD_IMAGE_URL = "param_thread_image_url";
    public static final String PARAM_THREAD_NAME = "param_thread_name";
    Activity activity;
    Button btn_send_chat_message;
    ProgressBar progress_sending;
    EditText edit_chat_message;
    View img_back_arrow;
    SwipeRefreshLayout refresh_chat_messages;
    TextView txt_thread_name;
    ImageView img_thread_img;
    LinearLayout layout_top;
    LinearLayoutManager mLayoutManager;
    private RecyclerView recycler_chat_messages;
    private ChatMessageListAdapter chatMessageListAdapter;
    /**
     * Server id of the open thread, used by every data-service call and as the shortcut id.
     */
    private int threadId = 0;
    private int lastId = 0;
    /**
     * Set while a getThread request is in flight so the scroll listener does not start a second
     * one.
     */
    private boolean loading = false;
    private ChatThreadApiModel thread;
    /**
     * Registered with NotificationCenter under CHAT_MESSAGE_RECEIVED and removed with the same
     * instance in onDestroy, so the reference must not be replaced.
     */
    private Runnable loadNewMessages;
    /**
     * Kept in a field because Picasso holds targets weakly; a local target could be collected
     * before the image finishes loading.
     */
    private Target shortcutTarget;
    /**
     * Set in onPause so onResume knows to catch up on messages that arrived while the screen was
     * hidden.
     */
    private boolean paused = false;

    /**
     * Guards sendMessage against starting overlapping requests; cleared on success, on error and
     * on empty input.
     */
    boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_thread);

        this.activity = this;

        this.threadId = getIntent().getIntExtra(PARAM_THREAD_ID,0);

        String preSetChatMessge = getIntent().getStringExtra(PARAM_THREAD_PRE_SET_MESSAGE);
        String imgUrl = getIntent().getStringExtra(PARAM_THREAD_IMAGE_URL);
        String name = getIntent().getStringExtra(PARAM_THREAD_NAME);

        recycler_chat_messages = (RecyclerView) findViewById(R.id.recycler_chat_messages);
        refresh_chat_messages = (SwipeRefreshLayout) findViewById(R.id.refresh_chat_messages);

        // Pulling down fetches older messages; the spinner is hidden at once because the request
        // shows no progress of its own.
        refresh_chat_messages.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh_chat_messages.setRefreshing(false);
                        loadOldMessage();
                    }
                }
        );

        progress_sending = (ProgressBar) findViewById(R.id.progress_sending);
        progress_sending.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);
        recycler_chat_messages.setLayoutManager(mLayoutManager);


        recycler_chat_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false when the list is at its bottom edge, so a fling
                // that settles there triggers a non-first-load refresh of the thread.
                if (!recyclerView.canScrollVertically(1) && newState== RecyclerView.SCROLL_STATE_SETTLING) {

                  if(!loading)
                      loadData(false);

                }


            }
        });

        img_thread_img = (ImageView) findViewById(R.id.img_thread_img);
        // Header image and name come from the intent so they show before the network load fills
        // them in again.
        if(imgUrl != null)
            ImageUtils.showWebImage(imgUrl,img_thread_img);

        txt_thread_name=(TextView) findViewById(R.id.txt_thread_name);
        if(name != null)
            txt_thread_name.setText(name);

        layout_top=(LinearLayout) findViewById(R.id.layout_top);
        layout_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // thread is null until the first getThread response, so a tap before then passes
                // null.
                NavigationManager.showThreadParticipants(activity, thread);
            }
        });

        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        btn_send_chat_message=(Button) findViewById(R.id.btn_send_chat_message);

        btn_send_chat_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        edit_chat_message = (EditText) findViewById(R.id.edit_chat_message);

        if(preSetChatMessge != null)
            edit_chat_message.setText(preSetChatMessge);

        this.chatMessageListAdapter = new ChatMessageListAdapter(this, this);

        this.recycler_chat_messages.setLayoutManager(new LinearLayoutManager(this));
        this.recycler_chat_messages.setAdapter(chatMessageListAdapter);

        // First time load whole data
        loadData();

        loadNewMessages = new Runnable() {
            @Override
            public void run(){
                // Each incoming message creates a new MediaPlayer, which releases itself when
                // playback completes.
                MediaPlayer m = MediaPlayer.create(getApplicationContext(), R.raw.chatnotification);
                m.setOnCompletionListener(MediaPlayer::release);
                m.start();
                loadDataFromLastId();
            }
        };

        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", loadNewMessages);

        // Tells ChatHandler this thread is open and removes its pending notifications, since the
        // user is now viewing it.
        ChatHandler.getInstance(this).setCurrentThreadId(this.threadId);
        ChatHandler.getInstance(this).cancelNotifications(this.threadId);


        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        StatusBarNotification[] notificationArr = notificationManager.getActiveNotifications();

        // Only logs the active notifications; nothing else uses them.
        for (StatusBarNotification item : notificationArr) {
            Log.d("Not", item.toString());
        }


    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){

        // When this screen is the only one in its task, such as when opened from a notification or
        // shortcut, the main screen is started first so going back lands in the app instead of
        // leaving it.
        if(isTaskRoot()){
            Intent intent = new Intent(activity, AthleteAnalyzer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        ChatHandler.getInstance(this).setCurrentThreadId(this.threadId);

        // The same runnable is registered again on every resume.
        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", loadNewMessages);


        // Only a resume after a pause reloads; the first resume after onCreate is skipped because
        // loadData is already running.
        if(paused){
            paused=false;
            loadDataFromLastId();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        this.paused=true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // threadExisted is called on ChatHandler as the screen is destroyed, before the callback
        // is unregistered.
        ChatHandler.getInstance(this).threadExisted();

        NotificationCenter.defaultCenter().removeFunctionForNotification("CHAT_MESSAGE_RECEIVED",loadNewMessages);
    }

    private void sendMessage(){

       // A call while a send is pending returns without sending and clears the flag.
       if(!isSending){
           isSending = true;

       }else {
           isSending = false;
           return;
       }

       String message = edit_chat_message.getText().toString();

       if(message == null || message.isEmpty()) {
           isSending = false;
           return;
       }

       // Input is locked and the button swapped for a spinner until the server answers, and both
       // callbacks restore them.
       progress_sending.setVisibility(View.VISIBLE);
       btn_send_chat_message.setVisibility(View.GONE);
       edit_chat_message.setEnabled(false);

        ChatDataService chatDataService = new ChatDataService(this);
        chatDataService.sendMessage(this.threadId, message, new DataResponse<ChatMessageApiModel>() {
            @Override
            public void onResponse(ChatMessageApiModel data) {

                isSending=false;

                edit_chat_message.setText(null);

                // The server's copy of the sent message is appended, then the list scrolls to the
                // new last item.
                chatMessageListAdapter.addItem(data);
                recycler_chat_messages.scrollToPosition(chatMessageListAdapter.getItemCount() - 1);

                progress_sending.setVisibility(View.GONE);
                btn_send_chat_message.setVisibility(View.VISIBLE);
                edit_chat_message.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                isSending=false;

                progress_sending.setVisibility(View.GONE);
                btn_send_chat_message.setVisibility(View.VISIBLE);
                edit_chat_message.setEnabled(true);

            }
        });
    }

    private void loadOldMessage(){

        // With an empty list there is no first id to page back from, so nothing is requested.
        if(chatMessageListAdapter.getItemCount() > 0){

            int fromId = chatMessageListAdapter.getFirstId();

            ChatDataService chatDataService = new ChatDataService(this);
            chatDataService.getOldThreadMessages(this.threadId, fromId, new DataResponse<ChatMessageApiModel[]>() {
                @Override
                public void onResponse(ChatMessageApiModel[] receivedMessages) {

                    if(receivedMessages!=null && receivedMessages.length > 0){

                        List<ChatMessageApiModel> messageList = Arrays.asList(receivedMessages);

                        // scrollToFirst is true, so the list scrolls to the index of the last
                        // received older message: with 20 received it scrolls to position 19.
                        updateMessageList(messageList,true);
                    }
                }
            });

        }
    }

    private void loadDataFromLastId(){

        ChatDataService chatDataService = new ChatDataService(this);
        // Asks only for messages after the newest one the adapter holds, so each fetch returns
        // just what is missing.
        chatDataService.getThreadMessages(this.threadId, chatMessageListAdapter.getLastId(), new DataResponse<ChatMessageApiModel[]>() {
            @Override
            public void onResponse(ChatMessageApiModel[] receivedMessages) {

                if(receivedMessages!=null && receivedMessages.length > 0){

                    List<ChatMessageApiModel> messageList = Arrays.asList(receivedMessages);

                    // The thread is marked read only when something new actually came back.
                    updateMessageList(messageList);

                    setThreadRead();

                }
            }
        });

    }

    private void loadData(){
        loadData(true);
    }

    private void loadData(boolean isFirstLoad) {

        loading = true;

        ChatDataService chatDataService = new ChatDataService(this);

        // Both callbacks clear loading, so a failed request does not block later scroll-triggered
        // loads.
        chatDataService.getThread(threadId,isFirstLoad, new DataResponse<ChatThreadApiModel>() {
            @Override
            public void onResponse(ChatThreadApiModel thread) {

                Log.d("Therad",thread.toString());

                // The server's image and name replace whatever the intent supplied.
                ImageUtils.showWebImage(thread.imageUrl,img_thread_img);
                txt_thread_name.setText(thread.name);

                ChatThreadActivity.this.thread = thread;

                chatMessageListAdapter.setThread(ChatThreadActivity.this.thread);

                // thread.messages goes through the same append path as incremental loads, so
                // duplicates are left to the adapter's addItems.
                updateMessageList(thread.messages);

                setThreadRead();

                loading=false;

                // Runs only after this.thread is set, which is the precondition addShareShortcuts
                // checks.
                addShareShortcuts();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading=false;
            }
        });
    }

    private void updateMessageList(List<ChatMessageApiModel> list){
        updateMessageList(list, false);
    }

    /**
     * scrollToFirst picks between keeping the view near the start of a just-loaded older page and
     * jumping to the newest message.
     */
    private void updateMessageList(List<ChatMessageApiModel> messages, boolean scrollToFirst){

        this.chatMessageListAdapter.addItems(messages);

        if(scrollToFirst)
            this.recycler_chat_messages.scrollToPosition(messages.size()-1);
        else
            this.recycler_chat_messages.scrollToPosition(chatMessageListAdapter.getItemCount() - 1);


        // Anything just displayed is considered seen, so the thread's notifications are cleared on
        // every update.
        ChatHandler.getInstance(this).cancelNotifications(this.threadId);

    }

    private void setThreadRead(){

        ChatDataService chatDataService = new ChatDataService(this);
        // The response carries nothing and is ignored; a failure leaves the thread unread on the
        // server.
        chatDataService.setThreadRead(threadId, new EmptyResponse() {
            @Override
            public void onResponse() {

            }
        });
    }

    private void addShareShortcuts(){

        // Without loaded thread data there is no name or image to build the shortcut from.
        if(this.thread == null)
            return;

        final ArrayList<ShortcutInfoCompat> shortcuts = new ArrayList<>();

        final Set<String> contactCategories = new HashSet<>();
        // The category ties the shortcut to the app's text share target, so the thread can show up
        // as a direct-share destination.
        contactCategories.add("com.velsanor.athleteanalyzer.TEXT_SHARE_TARGET");

        try {

            // Loads icon/image for shortcut.
            shortcutTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    // The shortcut id is the thread id as a string, so publishing again for the
                    // same thread reuses that id, and setLongLived lets the system keep it beyond
                    // dynamic use.
                    shortcuts.add(new ShortcutInfoCompat.Builder(activity, Integer.toString(threadId))
                            .setShortLabel(thread.name)
                            .setIntent(intent)
                            .setLongLived()
                            .setIcon(IconCompat.createWithBitmap(bitmap))
                            .setCategories(contactCategories)
                            .setPerson(new androidx.core.app.Person.Builder().setName(thread.name).build())
                            .build());

                    // Publishing happens only once the bitmap has loaded; if the load fails no
                    // shortcut is added.
                    ShortcutManagerCompat.addDynamicShortcuts(activity, shortcuts);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            Picasso.get()
                    .load(this.thread.imageUrl)
                    .into(shortcutTarget);


        } catch (Exception e) {
            // Only errors thrown while starting the load are caught here; the target callbacks run
            // later, outside this try.
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if(resultCode == RESULT_OK) {

            // -1 is the fallback when no RESULT_PARAM extra was set, and it ends up in the reload
            // branch.
            int result = data.getIntExtra(RESULT_PARAM, -1);

            if(result == RESULT_PARAM_THREAD_DELETED){
                finish();
            }else if(result == RESULT_PARAM_THREAD_UPDATED){
                loadData();
            }else{
                loadData();
            }

        }
    }

    /**
     * Asks for confirmation before deleting; the negative button has no listener, so it only
     * closes the dialog.
     */
    public void showConfirmDeleteMessage(ChatMessageApiModel msg, int position){

        new AlertDialog.Builder(this)
                .setTitle(R.string.Delete)
                .setMessage(R.string.ChatConfirmDeleteMessage)
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteMessage(msg,position);
                    }})
                .setNegativeButton(android.R.string.no, null).show();
    }

    private void deleteMessage(ChatMessageApiModel msg, int position){

        ChatDataService chatDataService=new ChatDataService(this);

        // The server returns the message in its deleted state, and it replaces the item at the
        // position the caller passed in; a null response leaves the list unchanged.
        chatDataService.deleteMessage(msg.id, new DataResponse<ChatMessageApiModel>() {
            @Override
            public void onResponse(ChatMessageApiModel data) {

                if(data != null){
                    chatMessageListAdapter.updateItem(data,position);
                }
            }
        });

    }

}
