/*
 * Backs an expandable list of string groups, each with a list of string children. addChild builds
 * the data: groups keeps group names in the order they first appear, and children maps each name
 * to its list of texts. The view methods find a group by position in groups, then its list in
 * children, and bind rows through ChildViewHolder and GroupViewHolder tags. Group and child ids
 * are plain positions.
 */
package object.p2pipcam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Group names in first-added order; group position i of the expandable list is groups.get(i).
     */
    private List groups;
    /**
     * Group name to its List of child strings; addChild adds a name to groups and to this map
     * together, so each listed group has an entry.
     */
    private Map children;

    public GroupListAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        groups = new ArrayList();
        children = new HashMap();
    }

    /**
     * Finds the group's name by position, then its list by name; an out-of-range position throws.
     */
    public String getChildText(int groupPosition, int childPosition) {
        String group = (String) groups.get(groupPosition);
        List lists = (List) children.get(group);
        return (String) lists.get(childPosition);
    }

    /**
     * A new group is appended with a fresh list, while a repeated group only gains the text, and
     * repeated texts are stored again. For example, adding ("A","x"), ("B","y"), ("A","z") gives
     * groups [A, B] and A -> [x, z].
     */
    public void addChild(String group, String text) {
        if (!groups.contains(group)) {
            groups.add(group);
            // This local list shadows the field, which is why the map is reached through
            // this.children.
            List children = new ArrayList();
            children.add(text);
            this.children.put(group, children);
        } else {
            List children = (List) this.children.get(group);
            children.add(text);
        }
    }

    /**
     * Returns the name and the child count as text; for group A holding [x, z] it is {"A", "2"}.
     */
    public String[] getGroupInfo(int groupPosition) {
        String[] info = new String[2];
        info[0] = (String) groups.get(groupPosition);
        info[1] = String.valueOf(((List) children.get(info[0])).size());
        return info;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groups.get(groupPosition)))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group, so each group's children are numbered from 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflate and look up the text view only for a new row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.camera_file_item, null);
            holder = new ChildViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.camera_file_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        String text = (String) ((List) children.get(groups.get(groupPosition)))
                .get(childPosition);
        holder.text.setText(text);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) children.get(groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new group row gets its name, count and arrow views looked up once and stored in the
        // tag.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater
                    .inflate(R.layout.change_pwd_dialog_layout, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.camera_group_name);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.camera_group_count);
            holder.arrow = (ImageView) convertView
                    .findViewById(R.id.camera_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow image is set on every bind, so recycled rows follow the current expanded
        // state.
        if (isExpanded)
            holder.arrow.setImageResource(R.drawable.abc_ic_voice_search_api_mtrl_alpha);
        else
            holder.arrow.setImageResource(R.drawable.abc_ic_search_api_mtrl_alpha);
        String group = (String) groups.get(groupPosition);
        List lists = (List) children.get(group);

        holder.nameText.setText(group);
        // For a name without a list, the count text keeps whatever a recycled row last showed.
        if (lists != null)
            holder.countText.setText(String.valueOf(lists.size()));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Reports stable ids, telling the list that an id keeps referring to the same item across
        // data changes.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
