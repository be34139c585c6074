/*
 * Lets the user tick secondary muscle groups from a checkbox list. It builds one MuscleGroup per
 * name, paired with the id at the same index, all starting unselected. A tap on a checkbox toggles
 * the selection flag on that model and redraws the list. The caller reads the selections back
 * through getMuscleGroup.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.MuscleGroup;

import java.util.ArrayList;
import java.util.List;

public class SecondaryMuscleGroupListAdapter extends BaseAdapter {

    private LayoutInflater lInflater;
    private ArrayList<MuscleGroup> listMGroup;

    /**
     * The names and ids are parallel lists. The number of rows follows listGroupName, so
     * listGroupId must have at least as many entries, or get(i) throws IndexOutOfBoundsException.
     */
    public SecondaryMuscleGroupListAdapter(Context context, List<String> listGroupName, List<String> listGroupId) {
        listMGroup = new ArrayList<>();

        for (int i = 0; i < listGroupName.size(); i++) {
            listMGroup.add(new MuscleGroup(listGroupId.get(i), listGroupName.get(i), false));
        }

        lInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter's live list, so the caller sees the current selection flags and any
     * change it makes shows on the next redraw.
     */
    public ArrayList<MuscleGroup> getMuscleGroup() {
        return this.listMGroup;
    }

    @Override
    public int getCount() {
        return listMGroup.size();
    }

    @Override
    public MuscleGroup getItem(int position) {
        return listMGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.item_m_group, null);

            vh = new ViewHolder();

            vh.item_check_mgroup = (CheckBox) convertView.findViewById(R.id.item_check_mgroup);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MuscleGroup currGroup = getItem(position);

        vh.item_check_mgroup.setText(currGroup.getGroupName());
        // The checked state comes from the model every time, so a recycled checkbox never keeps a
        // previous row's state.
        vh.item_check_mgroup.setChecked(currGroup.isGroupSelected());
        vh.item_check_mgroup.setTag(position);
        vh.item_check_mgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read from the tag at click time, because the same checkbox
                // view can be bound to another position after recycling.
                int currPos = (int) ((CheckBox) v).getTag();

                // Flips the model's flag rather than reading the checkbox's own state. The redraw
                // then sets the checkbox back from the model.
                listMGroup.get(currPos).setGroupSelected(!listMGroup.get(currPos).isGroupSelected());

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private CheckBox item_check_mgroup;

    }
}
