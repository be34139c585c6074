/*
 * Feeds a ListView with competitions, one row per entry showing its name and date. Rows are
 * recycled through a ViewHolder kept in each view's tag, so the child lookups run only when a row
 * is first inflated; updateCompetitionList swaps the backing list and asks the list to redraw.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.List;

public class CompetitionAdapter extends BaseAdapter {

    /* ---------- Variable Declaration ---------- */

    private List<Competitions> listCompetitions;
    private LayoutInflater lInflater;

    /* ---------- Constructor ---------- */

    public CompetitionAdapter(Context context, List<Competitions> listCompetitions) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up at the next
        // redraw.
        this.listCompetitions = listCompetitions;
        lInflater = LayoutInflater.from(context);
    }

    /* ---------- Overridden Methods ---------- */

    @Override
    public int getCount() {
        return listCompetitions.size();
    }

    @Override
    public Competitions getItem(int position) {
        return listCompetitions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow row order and change when the list is
        // replaced.
        return position;
    }

    /* ---------- Public Methods ---------- */

    public void updateCompetitionList(List<Competitions> listCompetitions) {
        this.listCompetitions = listCompetitions;
        // Needed so the attached list re-queries getCount and getView against the new list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            view = lInflater.inflate(R.layout.item_competition, null);
            viewHolder = new ViewHolder();

            viewHolder.item_txt_competition_name = (TextView) view.findViewById(R.id.item_txt_competition_name);
            viewHolder.item_txt_competition_date = (TextView) view.findViewById(R.id.item_txt_competition_date);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Competitions competition = getItem(position);

        viewHolder.item_txt_competition_name.setText(competition.getName());
        // Date text is produced by DateUtils.convertDefaultDate with the pattern yyyy-MM-dd; both
        // text fields are set on every bind so recycled rows never keep an earlier competition's
        // values.
        viewHolder.item_txt_competition_date.setText(DateUtils.convertDefaultDate(competition.getDate(), "yyyy-MM-dd"));

        return view;
    }

    /* ---------- Inner Classes ---------- */

    private class ViewHolder {
        private TextView item_txt_competition_name;
        private TextView item_txt_competition_date;
    }
}
