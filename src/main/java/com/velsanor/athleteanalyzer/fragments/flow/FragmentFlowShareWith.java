/*
 * Bottom sheet that lets the current user choose a share audience for a flow post and reports the
 * choice through the ShareWithSelected callback. setSelected and setOnShareWithSelectedListener
 * must be called before the view is created, since onCreateView checks the matching radio and
 * every listener calls the callback. The "all" radios report their audience at once. The
 * selected-contacts radio loads the friend list and swaps the radios for a searchable checklist.
 * The ticked ids are reported when the select button is pressed.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.model.api.flow.FlowFriendsApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.SharePostApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FragmentFlowShareWith extends BottomSheetDialogFragment {

    boolean isAthlete = false;
    /**
     * Holds one of the SharePostApiModel share constants. updateSelected maps it to a radio, and a
     * value that matches no case leaves every radio unchecked.
     */
    int shareWith = 0;

    UserApiModel user;

    RadioButton radio_share_with_all_my_coaches;
    RadioButton radio_share_with_all_my_athletes;
    RadioButton radio_share_with_all_my_contacts;
    RadioButton radio_share_with_selected_contacts;

    RadioGroup radio_group_share;

    Button btn_select_friends;

    LinearLayout layout_list_friends;

    View layout_select_friends;
    View view_handle;

    EditText txt_flow_search_friend;

    FlowFriendsApiModel friends;
    ShareWithSelected callback;

    /**
     * One holder per rendered friend row, in sorted order. filter and the select button read
     * checkbox state and ids from here.
     */
    List<ViewHolder> friendViews = new LinkedList<>();
    /**
     * Seeds which friends start checked in renderList and is refilled by the select button. After
     * setSelected it is the caller's own list object, so clearing and refilling it changes the
     * caller's list too.
     */
    List<Integer> selectedIds = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        user = AppSession.getInstance(getContext()).getCurrentUser();
        isAthlete = user.isAthlete();

        View view = inflater.inflate(R.layout.fragment_flow_share_with, container, false);
        radio_share_with_all_my_contacts = view.findViewById(R.id.radio_share_with_all_my_contacts);
        radio_share_with_all_my_coaches = view.findViewById(R.id.radio_share_with_all_my_coaches);
        radio_share_with_all_my_athletes = view.findViewById(R.id.radio_share_with_all_my_athletes);
        radio_share_with_selected_contacts = view.findViewById(R.id.radio_share_with_selected_contacts);

        radio_group_share = view.findViewById(R.id.radio_group_share);

        layout_list_friends = view.findViewById(R.id.layout_list_friends);
        layout_select_friends = view.findViewById(R.id.layout_select_friends);

        txt_flow_search_friend = view.findViewById(R.id.txt_flow_search_friend);
        btn_select_friends = view.findViewById(R.id.btn_select_friends);

        view_handle = view.findViewById(R.id.view_handle);

        // The friend picker stays hidden until the selected-contacts radio is chosen and the list
        // has loaded.
        layout_select_friends.setVisibility(View.GONE);

        txt_flow_search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-filters on every change, including deleting back to an empty string, which
                // shows all rows again.
                filter();
            }
        });

        radio_share_with_all_my_contacts.setOnClickListener(radioClicked());
        radio_share_with_all_my_coaches.setOnClickListener(radioClicked());
        radio_share_with_all_my_athletes.setOnClickListener(radioClicked());
        radio_share_with_selected_contacts.setOnClickListener(radioClicked());

        // Athletes get only the coaches and selected-contacts options; the contacts and athletes
        // radios are hidden.
        if (isAthlete) {
            radio_share_with_all_my_contacts.setVisibility(View.GONE);
            radio_share_with_all_my_athletes.setVisibility(View.GONE);
            radio_share_with_all_my_coaches.setText(R.string.ShareWithAllMyCoaches);
        } else {
            radio_share_with_all_my_coaches.setText(R.string.ShareWithAllMyCoaches);
        }

        btn_select_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the id list from scratch so unticked friends drop out. With holders for
                // ids 4, 7 and 9 where 4 and 9 are ticked, the callback gets [4, 9]. Every holder
                // is walked, whatever its visibility.
                selectedIds.clear();

                for (ViewHolder holder : friendViews) {
                    if (holder.check_flow_friend.isChecked()) {
                        selectedIds.add(holder.id);
                    }
                }

                callback.onSelectedContacts(SharePostApiModel.SHARE_WITH_SELECTED_CONTACTS, selectedIds);
            }
        });

        // Needs the radios bound, so it runs only after the findViewById calls above.
        updateSelected();

        return view;
    }

    public void setSelected(int selected, List<Integer> selectedIds) {
        shareWith = selected;
        this.selectedIds = selectedIds;
    }

    /**
     * Checking a radio this way does not fire its click listener, so the callback is not told
     * about the restored choice.
     */
    public void updateSelected() {
        switch (shareWith) {
            case SharePostApiModel.SHARE_WITH_ALL_MY_COACHES:
                radio_share_with_all_my_coaches.setChecked(true);
                break;
            case SharePostApiModel.SHARE_WITH_ALL_MY_CONTACTS:
                radio_share_with_all_my_contacts.setChecked(true);
                break;
            case SharePostApiModel.SHARE_WITH_ALL_MY_ATHLETES:
                radio_share_with_all_my_athletes.setChecked(true);
                break;
            case SharePostApiModel.SHARE_WITH_SELECTED_CONTACTS:
                radio_share_with_selected_contacts.setChecked(true);
                break;
        }
    }

    protected View.OnClickListener radioClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs after the click has changed the state, so checked is the new
                // state. A click that leaves the radio unchecked reports nothing.
                boolean checked = ((RadioButton) view).isChecked();
                switch(view.getId()) {
                    case R.id.radio_share_with_all_my_coaches:
                        if (checked) {
                            callback.onSelected(SharePostApiModel.SHARE_WITH_ALL_MY_COACHES);
                        }
                        break;
                    case R.id.radio_share_with_all_my_contacts:
                        if (checked) {
                            callback.onSelected(SharePostApiModel.SHARE_WITH_ALL_MY_CONTACTS);
                        }
                        break;
                    case R.id.radio_share_with_all_my_athletes:
                        if (checked) {
                            callback.onSelected(SharePostApiModel.SHARE_WITH_ALL_MY_ATHLETES);
                        }
                        break;
                    case R.id.radio_share_with_selected_contacts:
                        if (checked) {
                            // Selected contacts are not reported here; the ids go out later
                            // through onSelectedContacts when the select button is pressed.
                            openSelectContacts();
                        }
                        break;
                }
            }
        };
    }

    public void setOnShareWithSelectedListener(ShareWithSelected callbackSelected) {
        callback = callbackSelected;
    }

    private void openSelectContacts() {
        // Disables cancelling by back press or outside touch while the friend list is loaded and
        // picked.
        setCancelable(false);

        FlowDataService dataService = new FlowDataService(getContext());
        dataService.listFriends(response -> {
            friends = response;
            renderList(friends);
        });

    }

    private void renderList(FlowFriendsApiModel friends) {
        // Replaces the radio group and drag handle with the friend picker and its select button.
        radio_group_share.setVisibility(View.GONE);
        layout_select_friends.setVisibility(View.VISIBLE);

        view_handle.setVisibility(View.GONE);

        btn_select_friends.setVisibility(View.VISIBLE);

        layout_list_friends.removeAllViews();
        friendViews.clear();

        // Sorts the response's list in place, ignoring case. "anna", "Bob" and "carl" stay in that
        // order, where a case-sensitive compare would put "Bob" first.
        Collections.sort(friends.friends, new Comparator<FlowFriendsApiModel.FlowFriendApiModel>() {
            @Override
            public int compare(FlowFriendsApiModel.FlowFriendApiModel lhs, FlowFriendsApiModel.FlowFriendApiModel rhs) {
                return lhs.name.compareToIgnoreCase(rhs.name);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (FlowFriendsApiModel.FlowFriendApiModel model : friends.friends) {
            View view = inflater.inflate(R.layout.item_flow_friends, null);
            ViewHolder holder = new ViewHolder();

            holder.check_flow_friend = view.findViewById(R.id.check_flow_friend);
            holder.img_flow_friend = view.findViewById(R.id.img_flow_friend);
            holder.txt_flow_friend = view.findViewById(R.id.txt_flow_friend);
            holder.main = view;

            holder.id = model.id;

            // Pre-ticks friends whose id is already in selectedIds, such as ids passed in through
            // setSelected.
            if (selectedIds.contains(model.id)) {
                holder.check_flow_friend.setChecked(true);
            }

            // Tapping the name or the picture toggles the checkbox as well.
            holder.txt_flow_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.check_flow_friend.toggle();
                }
            });

            holder.img_flow_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.check_flow_friend.toggle();
                }
            });

            holder.txt_flow_friend.setText(model.name);

            ImageUtils.showWebImage(model.profileImageUrl, holder.img_flow_friend);

            friendViews.add(holder);
            layout_list_friends.addView(view);
        }
    }

    public void filter() {
        if (txt_flow_search_friend.getText().toString().length() == 0) {
            for (ViewHolder holder : friendViews) {
                holder.main.setVisibility(View.VISIBLE);
            }
        } else {
            // Both sides are lower-cased with the default locale, so this is a case-insensitive
            // substring test; "an" matches "Anna" and "Dan".
            String searchText = txt_flow_search_friend.getText().toString().toLowerCase(Locale.getDefault());
            for (ViewHolder holder : friendViews) {
                if (holder.txt_flow_friend.getText().toString().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    holder.main.setVisibility(View.VISIBLE);
                } else if (!holder.check_flow_friend.isChecked()) {
                    holder.main.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * position carries one of the SharePostApiModel share constants, not a list index.
     */
    public interface ShareWithSelected {
        void onSelected(int position);
        void onSelectedContacts(int position, List<Integer> ids);
    }

    /**
     * Ties one rendered friend row to its friend id, its checkbox, and the root view that filter
     * shows or hides.
     */
    class ViewHolder {
        private CheckBox check_flow_friend;
        private ImageView img_flow_friend;
        private TextView txt_flow_friend;
        private int id;
        private View main;
    }
}
