/*
 * Lists chat contacts and, depending on the mode, either adds a tapped contact to an existing
 * thread, starts a one-to-one thread with a tapped contact, or builds a group thread from checked
 * contacts. Two flags set the mode: isAddMembersToThread comes from the launching intent, and
 * isCreateNewGroup is toggled by the "new group" row and the back button. loadData picks the
 * matching ChatDataService list call. handleResponse stores the result, and updateView then
 * rebuilds the header, the controls and, through renderList, the rows. Row taps and the create
 * button end in setResult plus finish, while the working flag blocks repeat creation requests.
 */
package com.velsanor.athleteanalyzer.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.api.chat.ChatContactApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NewThreadActivity extends AppCompatActivity {

    /**
     * Intent keys read in onCreate; the thread JSON under PARAM_ADD_MEMBERS_TO_THREAD is parsed
     * only when the boolean extra is true.
     */
    public static final String PARAM_IS_ADD_MEMBERS_TO_THREAD = "PARAM_IS_ADD_MEMBERS_TO_THREAD";
    public static final String PARAM_ADD_MEMBERS_TO_THREAD = "PARAM_ADD_MEMBERS_TO_THREAD";

    ProgressBar progress_loading_contacts;

    /**
     * Starts empty, so the first updateView shows the no-contacts text. handleResponse replaces
     * the whole list with a fixed-size Arrays.asList view.
     */
    List<ChatContactApiModel> users = new LinkedList<>();

    LinearLayout layout_users;
    EditText edit_group_name;
    LinearLayout layout_create_group_fields;
    LinearLayout layout_create_new_group;
    TextView text_header;
    TextView text_no_contacts;
    Button btn_create_group;

    /**
     * Set only in add-members mode; loadData and addUserToThread read thread.id only in that mode,
     * so it stays null otherwise.
     */
    private ChatThreadApiModel thread;
    View img_back;

    /**
     * Guards createGroup and newThread against double taps. It is cleared on a validation failure
     * or when the create response arrives.
     */
    private boolean working = false;

    private boolean isCreateNewGroup = false;
    private boolean isAddMembersToThread = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_thread);

        // The mode is read once here, and this mode takes precedence over isCreateNewGroup in
        // loadData, updateView and renderList.
        isAddMembersToThread = getIntent().getBooleanExtra(PARAM_IS_ADD_MEMBERS_TO_THREAD, false);
        if(isAddMembersToThread)
            thread = new Gson().fromJson(getIntent().getStringExtra(PARAM_ADD_MEMBERS_TO_THREAD), ChatThreadApiModel.class);

        text_header = (TextView) findViewById(R.id.text_header);

        progress_loading_contacts = (ProgressBar) findViewById(R.id.progress_loading_contacts);
        text_no_contacts = (TextView) findViewById(R.id.text_no_contacts);
        layout_users = (LinearLayout) findViewById(R.id.layout_users);

        layout_create_group_fields = (LinearLayout) findViewById(R.id.layout_create_group_fields);
        edit_group_name = (EditText) findViewById(R.id.edit_group_name);

        layout_create_new_group = (LinearLayout) findViewById(R.id.layout_create_new_group);

        img_back = findViewById(R.id.img_back);


        btn_create_group = (Button) findViewById(R.id.btn_create_group);
        // Hidden until updateView shows it for group mode.
        btn_create_group.setVisibility(View.GONE);

        btn_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });

        layout_create_group_fields.setVisibility(View.GONE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In group mode, back returns to the new-chat list instead of closing. The header
                // and controls switch only when the reload's response reaches updateView.
                if(isCreateNewGroup) {
                    isCreateNewGroup = false;
                    loadData();
                } else {
                    finish();
                }
            }
        });

        layout_create_new_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering group mode reloads from the plain contact list; the group name field
                // and create button appear once that response arrives.
                isCreateNewGroup = true;
                loadData();
            }
        });


        // Renders the empty list with the mode's header before any data exists. onResume also runs
        // after onCreate, so a fresh start issues two list requests, and the last response to
        // arrive decides the rows.
        updateView();
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, which also rebuilds the rows and
        // clears any checked boxes.
        loadData();
    }



    /**
     * Chooses the endpoint by mode: listContacts with the thread id when adding members,
     * listContacts without it for a new group, otherwise listNewChats. Every branch ends in
     * handleResponse.
     */
    private void loadData() {

        // The empty message stays hidden while a request is pending; renderList decides it again.
        text_no_contacts.setVisibility(View.GONE);

        if(isAddMembersToThread) {
            new ChatDataService(this)
                    .listContacts(thread.id, new DataResponse<ChatContactApiModel[]>() {
                        @Override
                        public void onResponse(ChatContactApiModel[] response) {
                            handleResponse(response);
                        }
                    });
        }
        else if(isCreateNewGroup) {
            new ChatDataService(this)
                    .listContacts(new DataResponse<ChatContactApiModel[]>() {
                        @Override
                        public void onResponse(ChatContactApiModel[] response) {
                            handleResponse(response);
                        }
                    });
        } else {
            new ChatDataService(this)
                    .listNewChats(new DataResponse<ChatContactApiModel[]>() {
                        @Override
                        public void onResponse(ChatContactApiModel[] response) {
                            handleResponse(response);
                        }
                    });
        }
    }



    private void handleResponse(ChatContactApiModel[] response) {
        // The response must be a non-null array, since Arrays.asList throws on a null array.
        users = Arrays.asList(response);

        progress_loading_contacts.setVisibility(View.GONE);

        updateView();
    }



    /**
     * Sets header text and the visibility of the group fields, create button and "new group" row
     * for the current mode, then rebuilds the rows.
     */
    private void updateView() {
        if(isAddMembersToThread) {
            layout_create_group_fields.setVisibility(View.GONE);
            btn_create_group.setVisibility(View.GONE);
            layout_create_new_group.setVisibility(View.GONE);
            text_header.setText(R.string.ChatAddMember);
        }
        else if(isCreateNewGroup) {
            layout_create_group_fields.setVisibility(View.VISIBLE);
            btn_create_group.setVisibility(View.VISIBLE);
            layout_create_new_group.setVisibility(View.GONE);

            text_header.setText(R.string.ChatNewGroup);
        }
        else {
            layout_create_group_fields.setVisibility(View.GONE);
            btn_create_group.setVisibility(View.GONE);
            layout_create_new_group.setVisibility(View.VISIBLE);

            text_header.setText(R.string.ChatNewChat);
        }

        renderList();
    }



    /**
     * Per-row references; createGroup later scans these for checked boxes and the contact each row
     * belongs to.
     */
    class ViewHolder {
        private View main;
        private int id;
        private ImageView img_chat_user;
        private TextView txt_chat_user;
        private LinearLayout layout_row;
        private ChatContactApiModel user;
        private CheckBox check_user_selected;
        private TextView txt_chat_user_role;
    }

    /**
     * Mirrors the rows in layout_users and is cleared together with them, so selections do not
     * survive a re-render.
     */
    List<ViewHolder> holders = new LinkedList<>();


    private void renderList() {

        // The empty message is set before the destroyed check, so it reflects the latest data even
        // if rows are skipped.
        if(users.isEmpty())
            text_no_contacts.setVisibility(View.VISIBLE);
        else text_no_contacts.setVisibility(View.GONE);

        // List responses are asynchronous and may arrive after the activity is destroyed;
        // inflating rows then is skipped.
        if (isDestroyed()) return;

        holders.clear();
        layout_users.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        for(final ChatContactApiModel user : users) {
            View view = inflater.inflate(R.layout.item_chat_user, null);

            final ViewHolder holder = new ViewHolder();
            holder.img_chat_user = (ImageView) view.findViewById(R.id.img_chat_user);
            holder.txt_chat_user = (TextView) view.findViewById(R.id.txt_chat_user);
            holder.layout_row = (LinearLayout) view.findViewById(R.id.layout_row);
            holder.check_user_selected = (CheckBox) view.findViewById(R.id.check_user_selected);
            holder.txt_chat_user_role = (TextView) view.findViewById(R.id.txt_chat_user_role);

            holder.main = view;
            holder.id = user.id;
            holder.user = user;

            holder.txt_chat_user.setText(user.name);
            holder.txt_chat_user_role.setText(user.role);

            ImageUtils.showWebImage(user.imageUrl, holder.img_chat_user);

            // Row taps differ by mode. Adding a member acts immediately, group mode only toggles
            // the checkbox, and the default mode opens a one-to-one thread.
            if(isAddMembersToThread) {
                holder.check_user_selected.setVisibility(View.GONE);

                holder.layout_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUserToThread(user);
                    }
                });
            }
            else if(isCreateNewGroup) {
                holder.check_user_selected.setVisibility(View.VISIBLE);

                holder.layout_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the checkbox state changes here; the selection is read when the
                        // create button is pressed.
                        holder.check_user_selected.setChecked(!holder.check_user_selected.isChecked());
                    }
                });
            }
            else {
                holder.check_user_selected.setVisibility(View.GONE);

                holder.layout_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newThread(holder.user);
                    }
                });
            }

            layout_users.addView(view);
            holders.add(holder);
        }
    }



    /**
     * Adds the tapped contact to the current thread. A null response leaves the screen open, and a
     * non-null one returns RESULT_OK to the caller.
     */
    private void addUserToThread(ChatContactApiModel user) {
        new ChatDataService(this)
                .addThreadParticipant(thread.id, user.id, new DataResponse<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel response) {
                        if(response != null) {
                            Intent intent = new Intent();
                            // The caller receives this constant under the "result_param_thread"
                            // key.
                            intent.putExtra("result_param_thread", 2000);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }



    private void createGroup() {

        if (working) return;
        working = true;

        String groupName = edit_group_name.getText().toString();
        // An empty name focuses the field, shows a dialog and resets working so the user can
        // retry.
        if (groupName == null || groupName.isEmpty()) {
            edit_group_name.requestFocus();
            MessageUtils.showFailureDialog(this, R.string.PleaseEnterAName);
            working = false;
            return;
        }

        // This local list shadows the users field and holds the ids of checked rows in display
        // order.
        final List<Integer> users = new LinkedList<>();
        for (ViewHolder holder : holders)
            if (holder.check_user_selected.isChecked())
                users.add(holder.user.id);

        // At least one member must be checked before the group request is sent.
        if (users.isEmpty()) {
            MessageUtils.showFailureDialog(this, R.string.ChatErrorPleaseSelectAtLeastOneMember);
            working = false;
            return;
        } else {

            new ChatDataService(this)
                    .createGroupThread(groupName, users, new DataResponse<ChatThreadApiModel>() {
                        @Override
                        public void onResponse(ChatThreadApiModel response) {
                            // working is reset before finishing, and the created thread's id is
                            // returned to the caller.
                            working = false;
                            finishWithThreadId(response);
                        }
                    });
            return;
        }
    }



    /**
     * Dereferences response.id, so the create callbacks must deliver a non-null thread. The id
     * goes back under "RESULT_PARAM_THREAD_CREATED_ID".
     */
    private void finishWithThreadId(ChatThreadApiModel response) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_PARAM_THREAD_CREATED_ID", response.id);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * Creates a one-to-one thread with the tapped contact, ignoring further taps until the
     * response arrives.
     */
    private void newThread(ChatContactApiModel user) {

        if(working) return;
        working = true;


        new ChatDataService(this)
                .createThread(user.id, new DataResponse<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel response) {
                        working = false;
                        finishWithThreadId(response);
                    }
                });
    }


}
