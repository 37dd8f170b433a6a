/*
 * Groups the image, text and button views behind a camera panel together with a reference to the
 * given ControlPanel; the view fields are public and are filled in by the code that creates the
 * set.
 */
package object.p2pipcam.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 摄像机面板后面的视图集
 */
public final class ControlViews {
    final ControlPanel panel;
    public ImageView image;          //图像
    public TextView sizeText;        //尺寸名字
    public TextView countText;       //个数
    public TextView nameText;        //机名
    public ImageButton button;      //按钮

    /**
     * 初始化指定面板视图集
     *
     * @param panel 面板
     */
    public ControlViews(ControlPanel panel) {
        this.panel = panel;
    }
}
