/*
 * Shows a judo match's tagged events as a timeline in a ListView. It keeps its own copy of the
 * match's events, ordered by match time and then by video time. The hosting screen changes that
 * copy through addEvent, setEvent and removeEvent, and sets the final match time through
 * setSoreMade; each call redraws the list. Each row shows the event name, whose event it is (the
 * athlete or the opponent), its match time and its comment. Tapping a row, or choosing from its
 * bottom-sheet menu, calls back into the hosting MatchVideoTagActivity with the row position.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchVideoTagActivity;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Events;
import com.velsanor.athleteanalyzer.model.Matches;
import com.velsanor.athleteanalyzer.model.Opponent;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MatchEventsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater lInflater;
    /**
     * The adapter's own list, filled from the match in the constructor, so adding or removing rows
     * here does not change the match's list object. Positions in this list are the positions
     * handed back to the activity.
     */
    private ArrayList<Events> listMatchEvents;
    private UserApiModel selUser;
    private Matches selMatch;
    /**
     * Null when no coach id was given. It is passed on to the penalty and opponent lookups.
     */
    private String coachId;
    /**
     * Final match time in seconds, shown only on the last row. It stays null until setSoreMade is
     * called, and is shown as 0 while null.
     */
    private Integer matchTime;

    public MatchEventsAdapter(Context context, Matches selMatch, UserApiModel selUser, String coachId) {
        this.context = context;

        listMatchEvents = new ArrayList<>();
        // The initial events are not sorted here. They keep the match's order until the first
        // addEvent or setEvent call.
        listMatchEvents.addAll(selMatch.getListEvents());

        this.selUser = selUser;
        this.selMatch = selMatch;

        // An empty string is stored as null, so the lookups receive one form of "no coach".
        if (coachId != null && coachId.length() > 0) {
            this.coachId = coachId;
        } else {
            this.coachId = null;
        }

        lInflater = LayoutInflater.from(this.context);

    }

    /**
     * Appends the event, then re-sorts so the new event lands in its timeline slot rather than at
     * the end.
     */
    public void addEvent(Events matchEvent) {
        listMatchEvents.add(matchEvent);
        sortEvents();
        notifyDataSetChanged();
    }

    /**
     * Removing an item keeps the remaining order, so no re-sort is needed. Later positions shift
     * down by one.
     */
    public void removeEvent(int position) {
        listMatchEvents.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the event at a position and re-sorts, because an edited time can move the event to
     * another row.
     */
    public void setEvent(int position, Events matchEvent) {
        listMatchEvents.set(position, matchEvent);
        sortEvents();
        notifyDataSetChanged();
    }

    /**
     * Stores the final match time for the last row's closing label and redraws.
     */
    public void setSoreMade(Integer matchTime) {
        this.matchTime = matchTime;
        notifyDataSetChanged();
    }

    /**
     * Sorts by video time first, then by match time. Collections.sort is stable, so the second
     * pass keeps the video-time order among events with equal match time. For example, events with
     * (match 30, video 50), (match 10, video 20) and (match 30, video 40) end up as 10/20, 30/40,
     * 30/50.
     */
    private void sortEvents() {
        Collections.sort(listMatchEvents, new Comparator<Events>() {
            public int compare(Events m1, Events m2) {
                return m1.getVideoTime().compareTo(m2.getVideoTime());
            }
        });

        Collections.sort(listMatchEvents, new Comparator<Events>() {
            public int compare(Events m1, Events m2) {
                return m1.getMatchTime().compareTo(m2.getMatchTime());
            }
        });
    }

    @Override
    public int getCount() {
        return listMatchEvents.size();
    }

    @Override
    public Events getItem(int position) {
        return listMatchEvents.get(position);
    }

    /**
     * Returns the latest Hajime/Mate time event (judo type 0) whose video time is at or before
     * currentVideoTime, or null if there is none. Because maxVideoTime starts at 0, events with
     * negative video times are never picked. Because of the >= test, the last such event in list
     * order wins a tie. For example, with time events at video 10, 25 and 40 and currentVideoTime
     * 30, the result is the event at 25.
     */
    public Events getPreviousEvent(int currentVideoTime) {
        Events previousEvent = null;
        int maxVideoTime = 0;

        for (Events event : listMatchEvents) {
            if (event.getJudoEventType() == 0 &&
                    event.getVideoTime() <= currentVideoTime &&
                    event.getVideoTime() >= maxVideoTime) {
                previousEvent = event;
                maxVideoTime = event.getVideoTime();
            }
        }

        return previousEvent;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // Inflates and caches the row's views only when there is no recycled row. A recycled row
        // reuses its ViewHolder from the tag, so every view state set below must be reset on each
        // call.
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.item_match_event, null);

            vh = new ViewHolder();

            vh.layout_event_detail = convertView.findViewById(R.id.layout_event_detail);
            vh.item_txt_match_time = convertView.findViewById(R.id.item_txt_match_time);
            vh.item_txt_match_time_last = convertView.findViewById(R.id.item_txt_match_time_last);
            vh.item_img_marker_top = convertView.findViewById(R.id.item_img_marker_top);
            vh.item_img_marker_bottom = convertView.findViewById(R.id.item_img_marker_bottom);
            vh.item_txt_middle_marker = convertView.findViewById(R.id.item_txt_middle_marker);
            vh.item_txt_event_title = convertView.findViewById(R.id.item_txt_event_title);
            vh.item_txt_opponent_name = convertView.findViewById(R.id.item_txt_opponent_name);
            vh.item_txt_comment = convertView.findViewById(R.id.item_txt_comment);
            vh.item_btn_menu = convertView.findViewById(R.id.item_btn_menu);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Events currEvent = getItem(position);

        // The first row shows the top marker and the last row shows the bottom marker plus the
        // closing match-time label. With a single event, position 0 also equals getCount() - 1,
        // but only the first branch runs, so the closing label stays hidden.
        if (position == 0) {
            vh.item_img_marker_top.setVisibility(View.VISIBLE);
            vh.item_img_marker_bottom.setVisibility(View.INVISIBLE);

            vh.item_txt_match_time_last.setVisibility(View.INVISIBLE);
            vh.item_txt_match_time.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            vh.item_img_marker_top.setVisibility(View.INVISIBLE);
            vh.item_img_marker_bottom.setVisibility(View.VISIBLE);

            vh.item_txt_match_time_last.setVisibility(View.VISIBLE);
            vh.item_txt_match_time.setVisibility(View.VISIBLE);
        } else {
            vh.item_img_marker_top.setVisibility(View.INVISIBLE);
            vh.item_img_marker_bottom.setVisibility(View.INVISIBLE);

            vh.item_txt_match_time_last.setVisibility(View.INVISIBLE);
            vh.item_txt_match_time.setVisibility(View.VISIBLE);
        }

        // Judo type 0 is a time event: its title comes from the time event type (0 Hajime, 1
        // Mate), and it carries no fighter marker or name.
        if (currEvent.getJudoEventType() == 0) {
            if (currEvent.getTimeEventType() == 0) {
                vh.item_txt_event_title.setText("Hajime");
            } else if (currEvent.getTimeEventType() == 1) {
                vh.item_txt_event_title.setText("Mate");
            }

            vh.item_txt_middle_marker.setText("");
            vh.item_txt_middle_marker.setVisibility(View.INVISIBLE);

            vh.item_txt_opponent_name.setVisibility(View.INVISIBLE);
        } else {
            if (currEvent.getJudoEventType() == 1) {
                // Type 1 reads its title from the attached technique. Type 2 looks up the penalty
                // by id in the stored "penalties" meta info for this coach and user. If the
                // penalty is not found, the title is cleared.
                vh.item_txt_event_title.setText(currEvent.getTechnique().getName());
            } else if (currEvent.getJudoEventType() == 2) {
                Object currPenalty = FileUtils.getMetaInfoById(context, currEvent.getPenaltyId(), "penalties", coachId, "" + selUser.userId);

                if (currPenalty != null) {
                    vh.item_txt_event_title.setText(((Common) currPenalty).getName());
                } else {
                    vh.item_txt_event_title.setText("");
                }
            }

            vh.item_txt_middle_marker.setVisibility(View.VISIBLE);
            vh.item_txt_opponent_name.setVisibility(View.VISIBLE);

            // Fighter 0 is the selected user, marked "M" with the user's name. Any other value is
            // the opponent, marked "O".
            if (currEvent.getFighter() == 0) {
                vh.item_txt_middle_marker.setText("M");
                vh.item_txt_opponent_name.setText(selUser.name);
            } else {
                vh.item_txt_middle_marker.setText("O");

                // The opponent name is resolved in this order: the opponent object on the match,
                // then a lookup by opponent id in the stored "opponents" meta info, then the
                // localized Unknown string.
                if (selMatch.getOpponent() != null) {
                    vh.item_txt_opponent_name.setText(selMatch.getOpponent().getName());
                } else if (selMatch.getOpponentId() != null) {
                    Object opponent = FileUtils.getMetaInfoById(context, selMatch.getOpponentId(), "opponents", coachId, "" + selUser.userId);

                    if (opponent != null) {
                        vh.item_txt_opponent_name.setText(((Opponent) opponent).getName());
                    } else {
                        vh.item_txt_opponent_name.setText(context.getResources().getString(R.string.Unknown));
                    }
                } else {
                    vh.item_txt_opponent_name.setText(context.getResources().getString(R.string.Unknown));
                }
            }
        }

        vh.item_txt_match_time.setText(DateUtils.secToMS(currEvent.getMatchTime()));
        // The same closing time is shown on whichever row is last. DateUtils.secToMS formats the
        // seconds value.
        vh.item_txt_match_time_last.setText(DateUtils.secToMS((matchTime != null ? matchTime : 0)));

        vh.item_txt_comment.setText(currEvent.getComment() != null ? currEvent.getComment() : "");

        // The position is stored as a tag and read back at click time, so the listener uses the
        // row's current position even after the view is recycled.
        vh.layout_event_detail.setTag(position);
        vh.layout_event_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchVideoTagActivity) context).playVideo((int) v.getTag());
            }
        });

        vh.item_btn_menu.setTag(position);
        vh.item_btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openControlDialog((int) v.getTag());
            }
        });

        return convertView;
    }

    /**
     * Builds a fresh bottom sheet for one row. Play, edit and delete each pass the captured
     * position to the activity and then dismiss the sheet; cancel only dismisses it. The activity
     * is expected to update the adapter itself, for example through removeEvent.
     */
    private void openControlDialog(final int position) {
        final BottomSheetDialog dialogBottomSheet = new BottomSheetDialog(context);

        dialogBottomSheet.setContentView(R.layout.layout_bottom_sheet);

        TextView optionPlay = dialogBottomSheet.findViewById(R.id.btn_dialog_play);
        optionPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchVideoTagActivity) context).playVideo(position);
                dialogBottomSheet.dismiss();
            }
        });

        TextView optionEdit = dialogBottomSheet.findViewById(R.id.btn_dialog_edit);
        optionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchVideoTagActivity) context).editEventTime(position);
                dialogBottomSheet.dismiss();
            }
        });

        TextView optionDelete = dialogBottomSheet.findViewById(R.id.btn_dialog_delete);
        optionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MatchVideoTagActivity) context).deleteEvent(position);
                dialogBottomSheet.dismiss();
            }
        });

        TextView optionCancel = dialogBottomSheet.findViewById(R.id.btn_dialog_cancel);
        optionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBottomSheet.dismiss();
            }
        });

        dialogBottomSheet.show();
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {

        private LinearLayout layout_event_detail;

        private TextView item_txt_match_time;
        private TextView item_txt_match_time_last;
        private ImageView item_img_marker_top;
        private ImageView item_img_marker_bottom;
        private TextView item_txt_middle_marker;

        private TextView item_txt_event_title;
        private TextView item_txt_opponent_name;

        private TextView item_txt_comment;
        private ImageView item_btn_menu;

    }
}
