/*
 * Adapts a string list for a Spinner, inflating item_spinner as a TextView and reusing any
 * TextView row the Spinner passes back.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;

import java.util.List;

/**
 * Shows a list of strings in a Spinner, one item_spinner row per entry, for both the closed
 * spinner and its drop-down.
 */
public class SpinnerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private final List<String> items;

    public SpinnerAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the Spinner asks for no rows; getItem still needs a
        // non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its position, not its string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; the cast after inflating requires
        // item_spinner's root to be a TextView.
        TextView row = convertView instanceof TextView
                ? (TextView) convertView
                : (TextView) inflater.inflate(R.layout.item_spinner, parent, false);
        row.setText(getItem(position));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
