/*
 * Gives typed access to the views of the activity_chat_threads layout. Both inflate overloads
 * create the layout and pass its root to bind. bind reuses the root itself as layoutMainView and
 * looks up only three views by ID, throwing on the first one missing.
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

public final class ActivityChatThreadsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutMainView;

    @NonNull
    public final LinearLayout layoutThreads;

    @NonNull
    public final ImageView txtBack;

    @NonNull
    public final TextView txtNewThread;

    /**
     * Private, so only bind creates instances; rootView and layoutMainView receive the same object
     * from it.
     */
    private ActivityChatThreadsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutMainView, @NonNull LinearLayout layoutThreads,
            @NonNull ImageView txtBack, @NonNull TextView txtNewThread) {
        this.rootView = rootView;
        this.layoutMainView = layoutMainView;
        this.layoutThreads = layoutThreads;
        this.txtBack = txtBack;
        this.txtNewThread = txtNewThread;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatThreadsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatThreadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build matching layout params; attachment follows
        // only if requested.
        View root = inflater.inflate(R.layout.activity_chat_threads, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatThreadsBinding bind(@NonNull View rootView) {
        int id;
        // Because the root is cast before any lookup, a root that is not a ConstraintLayout throws
        // ClassCastException here, ahead of any missing-view check.
        missingId: {
            // The root view is itself the main view.
            ConstraintLayout layoutMainView = (ConstraintLayout) rootView;

            // The first of only three lookups; a break from any of them leaves id naming the view
            // that was absent.
            id = R.id.layout_threads;
            LinearLayout layoutThreads = rootView.findViewById(id);
            if (layoutThreads == null) {
                break missingId;
            }

            id = R.id.txt_back;
            ImageView txtBack = rootView.findViewById(id);
            if (txtBack == null) {
                break missingId;
            }

            id = R.id.txt_new_thread;
            TextView txtNewThread = rootView.findViewById(id);
            if (txtNewThread == null) {
                break missingId;
            }

            // rootView and layoutMainView are the same object here, so getRoot and layoutMainView
            // return one view.
            return new ActivityChatThreadsBinding((ConstraintLayout) rootView, layoutMainView, layoutThreads,
                    txtBack, txtNewThread);
        }
        // Reports the missing view by its full resource name, e.g. something of the form
        // package:id/txt_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
