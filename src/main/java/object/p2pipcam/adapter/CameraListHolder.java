/*
 * Caches the child views of one camera list row, so CameraListAdapter.getView can bind data
 * without repeated lookups; the adapter stores it as the row's tag.
 */
package object.p2pipcam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 摄像机图
 */
class CameraListHolder {
    final CameraListAdapter adapter;
    ImageView image;                 //图像
    TextView nameText;               //名字
    /**
     * Bound to the camera_item_id view and filled with the camera's description.
     */
    TextView countText;              //个数
    TextView sizeText;               //尺寸
    /**
     * Shows the bracketed count.
     */
    TextView titleText;              //标题
    View container;                  //容器

    ProgressBar progress;            //进度

    CameraListHolder(CameraListAdapter adapter) {
        this.adapter = adapter;
    }
}
