/*
 * Hosts the thread list in a ChatThreadsView and forwards resume, destroy and activity results to
 * it. For a SEND intent it takes the shared text as a preset message. If the share came through a
 * shortcut whose ID is a positive number, that ID becomes the thread to open; both are passed to
 * the view once, at creation.
 */
package com.velsanor.athleteanalyzer.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.fragments.chat.ChatThreadsView;

public class ChatThreadsActivity extends AppCompatActivity  {

    ChatThreadsView chatThreadsView;
    private int showThreadId = 0;
    private String preSetMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_threads);

        if ("android.intent.action.SEND".equals(getIntent().getAction())) {
            preSetMessage = getIntent().getStringExtra(Intent.EXTRA_TEXT);

            try {
                // Shortcut IDs are thread ids as text, so "42" opens thread 42. A missing or
                // non-numeric ID throws NumberFormatException and leaves showThreadId at 0.
                int shortcutThreadId = Integer.parseInt(getIntent().getStringExtra("android.intent.extra.shortcut.ID"));

                if (shortcutThreadId > 0) {
                    showThreadId = shortcutThreadId;
                }
            } catch (NumberFormatException nfe) {
            }
        }

        chatThreadsView = new ChatThreadsView(findViewById(R.id.layout_main_view), this, this, showThreadId, preSetMessage, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made in screens opened from it show on
        // return.
        chatThreadsView.loadData();
        chatThreadsView.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatThreadsView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatThreadsView.onActivityResult(requestCode, resultCode, data);
    }
}
