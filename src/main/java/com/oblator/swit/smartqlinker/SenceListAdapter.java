/*
 * Builds each scene row by inflating a fresh layout, taking the name from the activity's scene
 * list and an optional picture from external storage, and wiring the click handlers. The name view
 * and the icon view each carry their position as an Integer tag, which the listeners read back to
 * index senceNames. getView also writes each name into senceNames, so that array follows the list
 * order as rows are drawn.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Custom ListAdapter for the sence activity list.
 *
 * Overriding getView() so we can setup item-specific long-click and click handlers
 * based on item position.
 */
class SenceListAdapter extends SimpleAdapter {
    final SenceActivity activity;
    /** Layout of the currently highlighted item */
    LinearLayout selectedItem = null;

    public SenceListAdapter(SenceActivity SenceActivity, Context context,
                            List<HashMap<String, Object>> data, int resource, String[] from,
                            int[] to) {
        super(context, data, resource, from, to);
        activity = SenceActivity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SenceViewHolder viewHolder = new SenceViewHolder(this);
        convertView = LayoutInflater.from(activity).inflate(R.layout.sence_layout,
                null);
        viewHolder.nameView = (TextView) convertView
                .findViewById(R.id.sence_name);
        viewHolder.icon = (ImageView) convertView
                .findViewById(R.id.sence_kind);
        convertView.setTag(viewHolder);
        String str = (String) ((HashMap) activity.senceList
                .get(position)).get("sencename");
        // This keeps senceNames in step after a drag reorder, because the reorder listener calls
        // notifyDataSetChanged and the rows are drawn again here.
        activity.senceNames[position] = str;
        viewHolder.nameView.setText(str);
        viewHolder.nameView.setTag(Integer.valueOf(position));
        viewHolder.nameView.setOnLongClickListener(new SenceNameLongClickListener(this));
        viewHolder.nameView.setOnClickListener(new SenceItemClickListener(this));
        viewHolder.icon.setTag(Integer.valueOf(position));
        String storageState = Environment.getExternalStorageState();
        // For example, a scene named Kitchen is looked up as AMYPIC/Kitchen.jpg under the external
        // storage root.
        File imageFile = new File(
                Environment.getExternalStorageDirectory() + "/AMYPIC", str
                + ".jpg");
        // The picture is decoded only when storage is mounted and the file exists. Otherwise no
        // bitmap is set on the icon here.
        if (storageState.equals("mounted")) {
            if (imageFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile
                        .getAbsolutePath());
                viewHolder.icon.setImageBitmap(bitmap);
            }
        }
        viewHolder.icon.setOnLongClickListener(new SenceItemLongClickListener(this));
        viewHolder.icon.setOnClickListener(new SenceItemSelectClickListener(this));
        LinearLayout linearLayout = (LinearLayout) convertView
                .findViewById(R.id.new_list_item_sence_linearlayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout
                .getLayoutParams();
        // Layout margins are in pixels, so each row gets a 1 px margin on every side.
        params.topMargin = 1;
        params.bottomMargin = 1;
        params.leftMargin = 1;
        params.rightMargin = 1;
        linearLayout.setLayoutParams(params);
        // This replaces the holder tag set earlier, so the row view ends up tagged with its
        // position.
        convertView.setTag(position);
        return convertView;
    }
}
