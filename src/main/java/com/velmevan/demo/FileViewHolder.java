/*
 * Caches a row's icon, name, date and delete views so getView can reuse them without looking them
 * up again.
 */
package com.velmevan.demo;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
    ImageView icon;
    TextView nameView;
    TextView dateView;
    ImageView deleteView;
    final FileListAdapter adapter;

    FileViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
