/*
 * Gives typed access to the views of the activity_chat_thread layout, from the send button and
 * message field to the message list and its refresh container. Both inflate overloads create the
 * layout and pass its root to bind. bind checks eleven views by ID in a set order and stops at the
 * first that is missing, reporting it by resource name. When all are present, it passes them to
 * the private constructor, which stores them in final fields.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Once built, a binding has every field non-null. Views that bind could not find make it throw
 * instead of constructing.
 */
public final class ActivityChatThreadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSendChatMessage;

    @NonNull
    public final EditText editChatMessage;

    @NonNull
    public final ImageView imgBackArrow;

    @NonNull
    public final RoundedImageView imgThreadImg;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final ProgressBar progressSending;

    @NonNull
    public final RecyclerView recyclerChatMessages;

    @NonNull
    public final SwipeRefreshLayout refreshChatMessages;

    /**
     * Held only as a plain View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View separatorTop;

    @NonNull
    public final TextView txtThreadName;

    /**
     * Bound from the ID named view and held as a plain View. It is required like every other
     * field, so its absence also aborts bind.
     */
    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, after each argument has been checked for null.
     */
    private ActivityChatThreadBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSendChatMessage,
            @NonNull EditText editChatMessage, @NonNull ImageView imgBackArrow,
            @NonNull RoundedImageView imgThreadImg, @NonNull LinearLayout layoutTop,
            @NonNull ProgressBar progressSending, @NonNull RecyclerView recyclerChatMessages,
            @NonNull SwipeRefreshLayout refreshChatMessages, @NonNull View separatorTop,
            @NonNull TextView txtThreadName, @NonNull View view) {
        this.rootView = rootView;
        this.btnSendChatMessage = btnSendChatMessage;
        this.editChatMessage = editChatMessage;
        this.imgBackArrow = imgBackArrow;
        this.imgThreadImg = imgThreadImg;
        this.layoutTop = layoutTop;
        this.progressSending = progressSending;
        this.recyclerChatMessages = recyclerChatMessages;
        this.refreshChatMessages = refreshChatMessages;
        this.separatorTop = separatorTop;
        this.txtThreadName = txtThreadName;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent without attaching lets the inflater build suitable layout params,
        // while attachment waits for the step below.
        View root = inflater.inflate(R.layout.activity_chat_thread, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatThreadBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress, so after a break it identifies the missing view.
        int id;
        // Leaving this block by break means a lookup failed; the only normal exit is the return
        // inside it.
        missingId: {
            // Checks run in this order. If both btn_send_chat_message and view are missing, only
            // btn_send_chat_message is named in the error.
            id = R.id.btn_send_chat_message;
            Button btnSendChatMessage = rootView.findViewById(id);
            if (btnSendChatMessage == null) {
                break missingId;
            }

            id = R.id.edit_chat_message;
            EditText editChatMessage = rootView.findViewById(id);
            if (editChatMessage == null) {
                break missingId;
            }

            id = R.id.img_back_arrow;
            ImageView imgBackArrow = rootView.findViewById(id);
            if (imgBackArrow == null) {
                break missingId;
            }

            id = R.id.img_thread_img;
            RoundedImageView imgThreadImg = rootView.findViewById(id);
            if (imgThreadImg == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.progress_sending;
            ProgressBar progressSending = rootView.findViewById(id);
            if (progressSending == null) {
                break missingId;
            }

            id = R.id.recycler_chat_messages;
            RecyclerView recyclerChatMessages = rootView.findViewById(id);
            if (recyclerChatMessages == null) {
                break missingId;
            }

            id = R.id.refresh_chat_messages;
            SwipeRefreshLayout refreshChatMessages = rootView.findViewById(id);
            if (refreshChatMessages == null) {
                break missingId;
            }

            id = R.id.separator_top;
            View separatorTop = rootView.findViewById(id);
            if (separatorTop == null) {
                break missingId;
            }

            id = R.id.txt_thread_name;
            TextView txtThreadName = rootView.findViewById(id);
            if (txtThreadName == null) {
                break missingId;
            }

            // The last lookup. Reaching the constructor below means all eleven views were found.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout; any other type throws ClassCastException
            // here.
            return new ActivityChatThreadBinding((RelativeLayout) rootView, btnSendChatMessage, editChatMessage,
                    imgBackArrow, imgThreadImg, layoutTop, progressSending, recyclerChatMessages, refreshChatMessages,
                    separatorTop, txtThreadName, view);
        }
        // Builds the message from the full resource name, e.g. a missing view ID gives something
        // of the form package:id/view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
