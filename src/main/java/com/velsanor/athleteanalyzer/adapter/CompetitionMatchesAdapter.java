/*
 * Shows a competition's matches in a list, each row giving the match number and the opponent's
 * name. Rows reuse a ViewHolder stored in the view's tag; the list passed in is kept by reference
 * and its size sets the row count.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.Matches;

import java.util.ArrayList;

public class CompetitionMatchesAdapter extends BaseAdapter {

    /* ---------- Variable Declaration ---------- */

    private ArrayList<Matches> listMatches;
    private LayoutInflater lInflater;

    /* ---------- Constructor ---------- */

    public CompetitionMatchesAdapter(Context context, ArrayList<Matches> listMatches) {
        // Held by reference; the adapter offers no way to replace it later.
        this.listMatches = listMatches;
        lInflater = LayoutInflater.from(context);
    }

    /* ---------- Overridden Methods ---------- */

    @Override
    public int getCount() {
        return listMatches.size();
    }

    @Override
    public Matches getItem(int position) {
        return listMatches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            view = lInflater.inflate(R.layout.item_matches, null);
            viewHolder = new ViewHolder();

            viewHolder.item_txt_match_name = (TextView) view.findViewById(R.id.item_txt_match_name);
            viewHolder.item_txt_opponent_name = (TextView) view.findViewById(R.id.item_txt_opponent_name);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Matches matches = getItem(position);
        // String.valueOf turns the number into text; passing the int straight to setText would be
        // taken as a string resource id.
        viewHolder.item_txt_match_name.setText(String.valueOf(matches.getMatchNumber()));

        // The Opponent object wins over the stored name when both are set.
        if(matches.getOpponent() != null) {
            viewHolder.item_txt_opponent_name.setText(matches.getOpponent().getName());
        } else if(matches.getOpponentName() != null) {
            // No opponent object, fall back to the stored name
            viewHolder.item_txt_opponent_name.setText(matches.getOpponentName());
        } else {
            // Cleared explicitly because a recycled row would otherwise still show the previous
            // match's opponent.
            viewHolder.item_txt_opponent_name.setText("");
        }

        return view;
    }

    /* ---------- Inner Classes ---------- */

    private class ViewHolder {
        private TextView item_txt_match_name;
        private TextView item_txt_opponent_name;
    }

}
