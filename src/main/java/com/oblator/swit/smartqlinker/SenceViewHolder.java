package com.oblator.swit.smartqlinker;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for sence list items. Holds references to the name TextView
 * and icon ImageView.
 */
class SenceViewHolder {
    final SenceListAdapter adapter;
    /** TextView displaying the sence name */
    TextView nameView;
    /** ImageView displaying the sence icon */
    ImageView icon;

    SenceViewHolder(SenceListAdapter senceListAdapter) {
        adapter = senceListAdapter;
    }
}
