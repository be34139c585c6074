package com.velsanor.athleteanalyzer.fragments.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.api.chat.UnreadMessagesApiModel;

/**
 * Chat tab of MainActivity. It casts getActivity() to MainActivity, so it only works inside that
 * activity.
 */
public class FragmentChat extends Fragment {
    ChatThreadsView chatThreadsView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_chat_threads, null);
        // Id 0 and an empty message mean no thread opens automatically. There is no back button in
        // the tab.
        chatThreadsView = new ChatThreadsView(view, getContext(), getActivity(), 0, "", false);
        ((MainActivity) getActivity()).changeBottomIcon(8);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load the constructor already started.
        chatThreadsView.loadData();
        checkUnread();
    }

    private void checkUnread() {
        try {
            new ChatDataService(getContext()).getUnreadMessageCount(new DataResponse<UnreadMessagesApiModel>() {
                @Override
                public void onResponse(UnreadMessagesApiModel result) {
                    ((MainActivity) getActivity()).setUnreadCount(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that a thread created on the new-thread screen opens, then the unread badge
        // is refreshed.
        chatThreadsView.onActivityResult(requestCode, resultCode, data);
        checkUnread();
    }
}
