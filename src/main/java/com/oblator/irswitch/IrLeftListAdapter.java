/*
 * Adapter that shows IrDeviceItem entries in the left list, each row with the item's image and
 * name.
 */
package com.oblator.irswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.List;

public class IrLeftListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements getView casts to IrDeviceItem; a null list gives zero rows.
     */
    private List items;

    public IrLeftListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view brings back the holder set on it when it was inflated.
        IrLeftCellHolder holder;
        if (convertView == null) {
            holder = new IrLeftCellHolder();
            // Inflated without a parent, so layout params from the row layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ir_left_listcell, null);
            convertView.setTag(holder);
        } else {
            holder = (IrLeftCellHolder) convertView.getTag();
        }
        // Both child views are looked up again on every call, even when a recycled holder exists.
        holder.image = (ImageView) convertView
                .findViewById(R.id.ir_leftcell_image);
        holder.text = (TextView) convertView
                .findViewById(R.id.ir_leftcell_textview);
        holder.image.setImageResource(((IrDeviceItem) items.get(position))
                .getImageRes());
        holder.text.setText(((IrDeviceItem) items.get(position)).getName());
        return convertView;
    }
}
