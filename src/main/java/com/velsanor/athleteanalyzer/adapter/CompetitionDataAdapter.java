/*
 * Lists techniques, opponents or other named items for a competition in a single-text row. The
 * type string given at construction decides, for every row, which model class each list element is
 * cast to before its name is read, so the list must hold only objects of that class. Rows are
 * recycled through a ViewHolder in the view's tag.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Opponent;
import com.velsanor.athleteanalyzer.model.Technique;

import java.util.List;

public class CompetitionDataAdapter extends BaseAdapter {

    /* ---------- Variable Declaration ---------- */

    private List<Object> listCompetitionsData;
    private LayoutInflater lInflater;
    private String type;

    /* ---------- Constructor ---------- */

    public CompetitionDataAdapter(Context context, String type, List<Object> listCompetitionsData) {
        // Fixed for the adapter's life; it must not be null, since a switch on a null String
        // throws NullPointerException.
        this.type = type;
        this.listCompetitionsData = listCompetitionsData;
        lInflater = LayoutInflater.from(context);
    }

    /* ---------- Overridden Methods ---------- */

    @Override
    public int getCount() {
        return listCompetitionsData.size();
    }

    @Override
    public Object getItem(int position) {
        return listCompetitionsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            view = lInflater.inflate(R.layout.item_competition_data, null);
            viewHolder = new ViewHolder();

            viewHolder.item_txt_name = (TextView) view.findViewById(R.id.item_txt_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // For example, type "opponents" casts each item to Opponent; any value other than the two
        // named cases treats items as Common, and a mismatched element throws ClassCastException.
        switch (type) {
            case "techniques":
                viewHolder.item_txt_name.setText(((Technique) getItem(position)).getName());
                break;
            case "opponents":
                viewHolder.item_txt_name.setText(((Opponent) getItem(position)).getName());
                break;
            default:
                viewHolder.item_txt_name.setText((((Common) getItem(position)).getName()));
                break;
        }

        return view;
    }

    /* ---------- Inner Classes ---------- */

    private class ViewHolder {
        private TextView item_txt_name;
    }
}
