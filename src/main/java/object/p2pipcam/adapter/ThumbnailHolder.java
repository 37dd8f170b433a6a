/*
 * Caches the image, name, count and progress views of one thumbnail cell, stored as the cell's tag
 * by ThumbnailAdapter.getView.
 */
package object.p2pipcam.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ThumbnailHolder {
    final ThumbnailAdapter adapter;
    ImageView image;//图像
    TextView nameText;//名字
    TextView countText;//个数

    ProgressBar progress;//进度条

    ThumbnailHolder(ThumbnailAdapter adapter) {
        this.adapter = adapter;
    }
}
