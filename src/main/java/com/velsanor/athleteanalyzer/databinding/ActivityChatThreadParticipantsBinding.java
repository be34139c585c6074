/*
 * Gives typed access to the views of the activity_chat_thread_participants layout: the back arrow,
 * user list, group controls and their text actions. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up nine required views by ID and returns a binding with every
 * field set. If any lookup comes back empty, bind throws a NullPointerException naming the first
 * missing ID instead.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

/**
 * A built binding never holds a null field, since bind does not construct one until every lookup
 * succeeds.
 */
public final class ActivityChatThreadParticipantsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgBackArrow;

    @NonNull
    public final LinearLayout layoutAddGroupMember;

    @NonNull
    public final LinearLayout layoutGroupControls;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout layoutUsers;

    @NonNull
    public final TextView textDeleteGroup;

    @NonNull
    public final TextView textEditGroupName;

    @NonNull
    public final TextView textLeaveGroup;

    @NonNull
    public final TextView txtThreadName;

    /**
     * Private, so callers must go through bind or inflate, where every argument has already been
     * checked for null.
     */
    private ActivityChatThreadParticipantsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgBackArrow, @NonNull LinearLayout layoutAddGroupMember,
            @NonNull LinearLayout layoutGroupControls, @NonNull LinearLayout layoutTop,
            @NonNull LinearLayout layoutUsers, @NonNull TextView textDeleteGroup,
            @NonNull TextView textEditGroupName, @NonNull TextView textLeaveGroup,
            @NonNull TextView txtThreadName) {
        this.rootView = rootView;
        this.imgBackArrow = imgBackArrow;
        this.layoutAddGroupMember = layoutAddGroupMember;
        this.layoutGroupControls = layoutGroupControls;
        this.layoutTop = layoutTop;
        this.layoutUsers = layoutUsers;
        this.textDeleteGroup = textDeleteGroup;
        this.textEditGroupName = textEditGroupName;
        this.textLeaveGroup = textLeaveGroup;
        this.txtThreadName = txtThreadName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatThreadParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatThreadParticipantsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can generate matching layout params, but attaching
        // is deferred to the check below.
        View root = inflater.inflate(R.layout.activity_chat_thread_participants, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // unguarded.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatThreadParticipantsBinding bind(@NonNull View rootView) {
        // Left holding the failing lookup's ID after a break, so the message can name that view.
        int id;
        // Any failed lookup breaks to the throw after this block; only a complete set of views
        // reaches the return.
        missingId: {
            // Order matters for reporting: the first absent view in this sequence is the one
            // named, even if later ones are also missing.
            id = R.id.img_back_arrow;
            ImageView imgBackArrow = rootView.findViewById(id);
            if (imgBackArrow == null) {
                break missingId;
            }

            id = R.id.layout_add_group_member;
            LinearLayout layoutAddGroupMember = rootView.findViewById(id);
            if (layoutAddGroupMember == null) {
                break missingId;
            }

            id = R.id.layout_group_controls;
            LinearLayout layoutGroupControls = rootView.findViewById(id);
            if (layoutGroupControls == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.layout_users;
            LinearLayout layoutUsers = rootView.findViewById(id);
            if (layoutUsers == null) {
                break missingId;
            }

            id = R.id.text_delete_group;
            TextView textDeleteGroup = rootView.findViewById(id);
            if (textDeleteGroup == null) {
                break missingId;
            }

            id = R.id.text_edit_group_name;
            TextView textEditGroupName = rootView.findViewById(id);
            if (textEditGroupName == null) {
                break missingId;
            }

            id = R.id.text_leave_group;
            TextView textLeaveGroup = rootView.findViewById(id);
            if (textLeaveGroup == null) {
                break missingId;
            }

            id = R.id.txt_thread_name;
            TextView txtThreadName = rootView.findViewById(id);
            if (txtThreadName == null) {
                break missingId;
            }

            // The layout root has to be a ConstraintLayout, or this cast throws ClassCastException
            // instead of the missing-view error.
            return new ActivityChatThreadParticipantsBinding((ConstraintLayout) rootView, imgBackArrow,
                    layoutAddGroupMember, layoutGroupControls, layoutTop, layoutUsers, textDeleteGroup,
                    textEditGroupName, textLeaveGroup, txtThreadName);
        }
        // Turns the numeric ID into its full resource name, e.g. a missing layout_users is
        // reported roughly as package:id/layout_users.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
