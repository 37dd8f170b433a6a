/*
 * Holds the file-name text view of one child row in GroupListAdapter, kept as that row's tag.
 */
package object.p2pipcam.adapter;

import android.widget.TextView;

/**
 * 子视图支架
 */
class ChildViewHolder {
    final GroupListAdapter adapter;
    TextView text;

    ChildViewHolder(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
