package com.oblator.swit.smartqlinker;

import android.view.View;

class DragGridHideTask implements Runnable {

    final DragGridView gridView;

    DragGridHideTask(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    /**
     * Acts only while AppConfig.finished is true. It hides the pressed item and starts a
     * floating drag copy at the touch-down point.
     */
    @Override
    public void run() {
        if(AppConfig.finished) {
            gridView.draggedView.setVisibility(View.INVISIBLE);
            gridView.createDragView(gridView.dragBitmap, gridView.downX,
                    gridView.downY);
        }
    }
}
