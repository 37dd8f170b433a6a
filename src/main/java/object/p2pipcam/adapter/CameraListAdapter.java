/*
 * Fills each row of a camera list from the shared CameraRegistry.cameras list, reusing inflated
 * rows through a CameraListHolder kept as the view's tag. getView reads a CameraInfo by position,
 * shows its bitmap or a fallback drawable, maps its status number to a string resource, and sets
 * the name, description and count texts. The mode field, changed through setMode, picks which of
 * the count, status and action views are visible. setShowProgress can force the progress bar
 * hidden, and row count and data come from the registry rather than from the constructor's list.
 */
package object.p2pipcam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;

import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.system.CameraRegistry;

public class CameraListAdapter extends BaseAdapter {
    /**
     * Read by getView: 1 shows the count and the action container, 2 shows the status text
     * instead, and any other value leaves visibility as the recycled row last had it.
     */
    public int mode = 1;                    //模式
    public final int listMode = 1;          //列表
    public final int gridMode = 2;          //矩阵

    /**
     * Despite the name, true means the progress bar is hidden on every bound row.
     */
    private boolean showProgress = false;            //为真时隐藏进度条
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    private CameraListHolder holder;
    private Context context;

    /**
     * The inputs list is not stored; every row is read from CameraRegistry.cameras.
     */
    public CameraListAdapter(Context context, ArrayList inputs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置是否隐藏进度条
     * @param b 为真时隐藏
     */
    public void setShowProgress(boolean b) {
        showProgress = b;
    }

    @Override
    public int getCount() {
        return CameraRegistry.cameras.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CameraInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // First use of this row: inflate it, look up its child views once and keep them in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.camera_list_item,
                    null);
            holder = new CameraListHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.camera_item_name);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.camera_item_id);

            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.camera_item_status);

            holder.titleText = (TextView) convertView
                    .findViewById(R.id.camera_item_count);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.camera_item_image);
            holder.progress = (ProgressBar) convertView
                    .findViewById(R.id.camera_item_progress);

            holder.container = convertView.findViewById(R.id.camera_item_actions);

            convertView.setTag(holder);
        } else {
            holder = (CameraListHolder) convertView.getTag();
        }

        CameraInfo info = (CameraInfo) CameraRegistry.cameras.get(position);
        Bitmap bitmap = info.getBitmap();
        int countValue = info.getCount();

        // With no bitmap, the progress bar keeps whatever visibility the layout or an earlier
        // binding of this recycled row left it with.
        if (bitmap != null) {
            holder.progress.setVisibility(View.GONE);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            holder.image.setBackgroundDrawable(drawable);
        } else {
            holder.image.setBackgroundResource(R.drawable.circle_menu_l_b);
        }

        // Hides the bar even when the bitmap is still missing.
        if (showProgress)
            holder.progress.setVisibility(View.GONE);

        // A count of 3 is shown as "(3)".
        holder.titleText.setText("(" + countValue + ")");

        String countText = info.getDescription();
        String nameText = info.getName();

        int sizeId = 0;
        // Statuses 0 to 6 map to named strings and 7 to a numeric resource id; any other value,
        // such as -1 or 8, falls to the wrong-password string, so getString never receives 0.
        switch (info.getStatus()) {
            case 0:
                sizeId = R.string.connecting;
                break;
            case 1:
                sizeId = R.string.camera_status_init;
                break;
            case 2:
                sizeId = R.string.camera_status_online;
                break;
            case 3:
                sizeId = R.string.connectfailed;
                break;
            case 4:
                sizeId = R.string.disconnect;
                break;
            case 5:
                sizeId = R.string.invalidID;
                break;
            case 6:
                sizeId = R.string.notonline;
                break;
            case 7:
                sizeId = 2131296306;
                break;
            default:
                sizeId = R.string.camera_status_wrong_pwd;
        }

        holder.sizeText.setText(context.getResources().getString(sizeId));
        holder.countText.setText(countText);
        holder.nameText.setText(nameText);

        // The same switch values as the mode field: list mode shows count and actions, grid mode
        // shows only the status text.
        switch (mode) {
            case 1:
                holder.titleText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.titleText.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

}
