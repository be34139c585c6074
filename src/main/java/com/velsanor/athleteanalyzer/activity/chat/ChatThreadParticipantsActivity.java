/*
 * Shows the members and group controls of one chat thread, and lets the user rename, leave or
 * delete a group and manage other members. onCreate decodes the thread from JSON, wires the click
 * handlers and calls reloadView. reloadView sets which controls are visible from the thread's
 * group and role flags, then rebuilds the member rows in renderList. Each server call that returns
 * a thread goes through createResponse, which replaces the held thread and redraws the screen.
 * Leaving or deleting ends the screen with an OK result; an updated result from the add-member
 * screen makes it fetch the thread again.
 */
package com.velsanor.athleteanalyzer.activity.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ThreadParticipantApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.LinkedList;
import java.util.List;

public class ChatThreadParticipantsActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers pass the thread serialized as JSON; onCreate reads it
     * back with Gson into a ChatThreadApiModel.
     */
    public static final String PARAM_THREAD = "param_thread_model";
    /**
     * Result extra key, used both for the value this screen sends back and for the value it reads
     * from screens it started.
     */
    public static final String RESULT_PARAM = "result_param_thread";
    /**
     * When a started screen returns RESULT_OK with this value under RESULT_PARAM, onActivityResult
     * fetches the thread again.
     */
    public static final int RESULT_PARAM_THREAD_UPDATED = 2000;

    Activity activity;
    /**
     * Current copy of the thread, read by every render and server call; createResponse replaces it
     * whenever the server returns a new one.
     */
    ChatThreadApiModel thread;
    TextView txt_thread_name;
    LinearLayout layout_top;
    LinearLayout layout_users;
    LinearLayout layout_group_controls;
    LinearLayout layout_add_group_member;
    TextView text_edit_group_name;
    TextView text_leave_group;
    TextView text_delete_group;

    /**
     * Holds one holder per row now in layout_users; renderList clears and refills it so it matches
     * the rows shown.
     */
    List<ViewHolder> holders = new LinkedList<>();
    /**
     * Id of the thread's admin, or -1 when the thread has none. renderList compares it with each
     * participant's userId: with threadAdmin.id 7, the row whose userId is 7 gets no options
     * button.
     */
    private int ownerId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The extra must be present, because every later step dereferences thread.
        String json = getIntent().getStringExtra(PARAM_THREAD);
        thread = new Gson().fromJson(json, ChatThreadApiModel.class);

        setContentView(R.layout.activity_chat_thread_participants);
        txt_thread_name = (TextView) findViewById(R.id.txt_thread_name);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        layout_users = (LinearLayout) findViewById(R.id.layout_users);
        layout_group_controls = (LinearLayout) findViewById(R.id.layout_group_controls);

        layout_add_group_member = (LinearLayout) findViewById(R.id.layout_add_group_member);
        text_edit_group_name = (TextView) findViewById(R.id.text_edit_group_name);
        text_leave_group = (TextView) findViewById(R.id.text_leave_group);
        text_delete_group = (TextView) findViewById(R.id.text_delete_group);

        // Tapping the header closes the screen without setting a result.
        layout_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text_edit_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditName();
            }
        });

        text_leave_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmLeaveGroup();
            }
        });

        text_delete_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDeleteGroup();
            }
        });

        // Read only once here, so a thread that createResponse swaps in later does not change
        // ownerId.
        if (thread.threadAdmin != null)
            ownerId = thread.threadAdmin.id;

        layout_add_group_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-member screen gets the current thread, and its result comes back through
                // onActivityResult.
                NavigationManager.showNewThread(activity, thread);
            }
        });

        reloadView();
    }


    /**
     * Admins and owners see rename and add-member. The owner sees delete instead of leave, and
     * every other member sees leave. A non-group chat hides the whole controls block and the
     * add-member row. It ends with renderList, so the rows reflect the latest participant data.
     */
    private void reloadView() {
        txt_thread_name.setText(thread.name);

        if (thread.isGroupChat) {
            layout_group_controls.setVisibility(View.VISIBLE);
            if (thread.isAdmin || thread.isOwner) {
                text_edit_group_name.setVisibility(View.VISIBLE);
                layout_add_group_member.setVisibility(View.VISIBLE);
            } else {
                text_edit_group_name.setVisibility(View.GONE);
                layout_add_group_member.setVisibility(View.GONE);
            }

            if (thread.isOwner) {
                text_delete_group.setVisibility(View.VISIBLE);
                text_leave_group.setVisibility(View.GONE);
            } else {
                text_delete_group.setVisibility(View.GONE);
                text_leave_group.setVisibility(View.VISIBLE);
            }
        } else {
            layout_group_controls.setVisibility(View.GONE);
            layout_add_group_member.setVisibility(View.GONE);
        }

        renderList();
    }

    private void showConfirmLeaveGroup() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ChatLeaveGroup)
                .setMessage(LocaleStr.get(this, R.string.ChatConfirmLeaveGroup, thread.name))
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        leaveGroup();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Only a success callback is passed. On success the screen closes the same way as after a
     * delete, so the caller gets the same result for both.
     */
    private void leaveGroup() {
        new ChatDataService(this).leaveThread(thread.id,
                new EmptyResponse() {
                    @Override
                    public void onResponse() {
                        finishThreadDeleted();
                    }
                });
    }

    private void showConfirmDeleteGroup() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ChatDeleteGroup)
                .setMessage(LocaleStr.get(this, R.string.ChatConfirmDeleteGroup, thread.name))
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteGroup();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * The dynamic shortcut keyed by the thread id as text is removed before the server call, so it
     * is gone whatever the call returns. For example, thread 42 drops shortcut "42", the same ID
     * ChatThreadsActivity parses back into a thread id.
     */
    private void deleteGroup() {
        List<String> shortcutIds = new LinkedList<>();
        shortcutIds.add(Integer.toString(thread.id));
        ShortcutManagerCompat.removeDynamicShortcuts(this, shortcutIds);

        new ChatDataService(this).deleteThread(thread.id,
                new EmptyResponse() {
                    @Override
                    public void onResponse() {
                        finishThreadDeleted();
                    }
                });
    }

    /**
     * Returns RESULT_OK with 1001 under RESULT_PARAM, a value distinct from
     * RESULT_PARAM_THREAD_UPDATED (2000).
     */
    private void finishThreadDeleted() {
        Intent intent = new Intent();
        intent.putExtra(ChatThreadParticipantsActivity.RESULT_PARAM, 1001);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void showEditName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ChatEditGroupName);

        // Set up the input
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(thread.name);

        builder.setView(input);

        builder.setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = input.getText().toString();

                // An empty name sends nothing, and the dialog closes with the old name kept. A
                // name of only spaces passes this check and is sent.
                if (name != null && !name.isEmpty())
                    saveEditName(name);
            }
        });
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void saveEditName(String name) {
        new ChatDataService(this).editThreadName(thread.id, name, createResponse());
    }

    /**
     * Shared callback for rename, removal, permission change and reload. A null result is ignored
     * and the old thread stays. The lambda's parameter shadows the field, so the field is set
     * through the qualified this.
     */
    private DataResponse<ChatThreadApiModel> createResponse() {
        return new DataResponse<ChatThreadApiModel>() {

            @Override
            public void onResponse(ChatThreadApiModel thread) {
                if (thread != null) {
                    ChatThreadParticipantsActivity.this.thread = thread;
                    reloadView();
                }
            }
        };
    }

    private void renderList() {
        // Server responses can arrive after the activity is destroyed; building views then is
        // skipped.
        if (isDestroyed())
            return;

        // Both lists are emptied first, so a repeated render does not duplicate rows.
        holders.clear();
        layout_users.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);

        for (final ThreadParticipantApiModel user : thread.participants) {
            View userListItem = inflater.inflate(R.layout.item_chat_user, null);

            ViewHolder holder = new ViewHolder();
            holder.img_chat_user = (ImageView) userListItem.findViewById(R.id.img_chat_user);
            holder.btn_user_options = (ImageButton) userListItem.findViewById(R.id.btn_user_options);
            holder.txt_chat_user = (TextView) userListItem.findViewById(R.id.txt_chat_user);
            holder.layout_row = (LinearLayout) userListItem.findViewById(R.id.layout_row);
            holder.check_user_selected = (CheckBox) userListItem.findViewById(R.id.check_user_selected);
            holder.txt_chat_user_role = userListItem.findViewById(R.id.txt_chat_user_role);
            holder.main = userListItem;
            // holder.id and the server calls for removal and permission use the participant's id.
            // The role checks in this method use userId instead.
            holder.id = user.id;
            holder.user = user;

            holder.txt_chat_user.setText(user.name);
            holder.txt_chat_user_role.setText(user.role);
            ImageUtils.showWebImage(user.imageUrl, holder.img_chat_user);
            holder.check_user_selected.setVisibility(View.GONE);

            // The options button shows only when the current user is admin of the thread and the
            // row is neither the thread admin nor the current user. Example: the current user is 5
            // and an admin, and the owner is 7. Rows 5 and 7 get no button; row 9 gets one.
            if (thread.isAdmin && ownerId != user.userId && user.userId != AppSession.getInstance().getCurrentUserId()) {
                holder.btn_user_options.setVisibility(View.VISIBLE);
                holder.btn_user_options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popup = new PopupMenu(activity, view);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_chat_participant_options, popup.getMenu());

                        // Items are addressed by position, so the first two entries of the menu
                        // resource decide what is hidden. An admin row shows only the second
                        // entry, a row that can become admin shows only the first, and any other
                        // row shows neither. The remove entry is never touched.
                        if (user.isAdmin) {
                            popup.getMenu().getItem(0).setVisible(false);
                            popup.getMenu().getItem(1).setVisible(true);
                        } else if (user.canBeAdmin) {
                            popup.getMenu().getItem(0).setVisible(true);
                            popup.getMenu().getItem(1).setVisible(false);
                        } else {
                            popup.getMenu().getItem(0).setVisible(false);
                            popup.getMenu().getItem(1).setVisible(false);
                        }

                        popup.show();
                        // Setting the listener after show still works, because item clicks only
                        // come from later user input.
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    // Both admin entries call changePermission, which flips the
                                    // participant's current flag, so the chosen entry itself is
                                    // not passed on.
                                    case R.id.chat_make_admin:
                                        changePermission(user);
                                        return true;
                                    case R.id.chat_remove_admin:
                                        changePermission(user);
                                        return true;

                                    case R.id.chat_remove_user:
                                        confirmRemoveUser(user);
                                        return true;

                                    default:
                                        return false;
                                }
                            }
                        });
                    }
                });
            } else {
                holder.btn_user_options.setVisibility(View.GONE);
            }

            layout_users.addView(userListItem);
            holders.add(holder);
        }
    }

    private void confirmRemoveUser(final ThreadParticipantApiModel user) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Remove)
                .setMessage(LocaleStr.get(this, R.string.ChatConfirmRemoveMember, user.name))
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        removeUser(user);
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    private void removeUser(ThreadParticipantApiModel user) {
        // The server answers with the updated thread, and createResponse redraws the list without
        // the removed member.
        new ChatDataService(this).removeThreadParticipant(user.id, createResponse());
    }

    private void changePermission(ThreadParticipantApiModel user) {
        // Sends the negation of the current flag: a participant with isAdmin true is sent false.
        new ChatDataService(this).changeParticipantPermission(user.id, !user.isAdmin, createResponse());
    }

    /**
     * Per-row view references plus the participant the row shows.
     */
    class ViewHolder {
        private ImageView img_chat_user;
        ImageButton btn_user_options;
        private TextView txt_chat_user;
        private TextView txt_chat_user_role;
        private LinearLayout layout_row;
        private CheckBox check_user_selected;
        private View main;
        private int id;
        private ThreadParticipantApiModel user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries RESULT_PARAM_THREAD_UPDATED triggers a reload. Other
        // values are ignored, including -1 for a missing extra.
        if (resultCode == Activity.RESULT_OK) {
            int result = data.getIntExtra(RESULT_PARAM, -1);
            if (result == RESULT_PARAM_THREAD_UPDATED) {
                reloadThread();
            }
        }
    }

    private void reloadThread() {
        // A success goes through createResponse. A failure shows a network-failure dialog and
        // leaves the current view as it is.
        new ChatDataService(this).getThread(thread.id, true, createResponse(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.showFailureDialog(activity, R.string.NetworkFailureDesc);
            }
        });
    }
}
