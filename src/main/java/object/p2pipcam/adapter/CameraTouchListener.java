/*
 * Touch listener for one camera position: on each touch event it reads that camera's status from
 * CameraRegistry and passes it to the cameraService methods of both client activities.
 */
package object.p2pipcam.adapter;

import android.view.MotionEvent;
import android.view.View;

import object.p2pcamcommon.client.IpcamClientActivity;
import object.p2pcamcommon.client.IpcamClientActivityFour;
import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.system.CameraRegistry;

/**
 * 摄像机触摸监视器
 */
class CameraTouchListener implements View.OnTouchListener {
    final ControlPanel panel;
    private int position;

    /**
     * 初始化指定面板和位置的实例
     * @param panel 面板
     * @param position 位置
     */
    public CameraTouchListener(ControlPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs for every action, including down, move and up, so both calls can happen several
        // times in one gesture; position must still be inside the registry list.
        CameraInfo info = (CameraInfo) CameraRegistry.cameras.get(position);
        IpcamClientActivity.cameraService(info.getStatus());
        IpcamClientActivityFour.cameraService(info.getStatus());
        // The event is left unconsumed.
        return false;
    }
}
