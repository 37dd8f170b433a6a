/*
 * Caches the name, count and arrow views of one group row in GroupListAdapter, stored as the row's
 * tag so getGroupView skips lookups.
 */
package object.p2pipcam.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 组视图支架
 */
class GroupViewHolder {
    final GroupListAdapter adapter;
    TextView nameText;
    TextView countText;
    ImageView arrow;

    GroupViewHolder(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
