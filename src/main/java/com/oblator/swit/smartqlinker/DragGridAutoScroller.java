/*
 * Runs while an item is dragged in the grid. When moveY is beyond either scroll bound, it scrolls
 * the grid and reposts gridView.dragScrollRunnable every 2 ms; once moveY is back between the
 * bounds, it removes that callback. On every tick it also updates the drop target.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class DragGridAutoScroller implements Runnable {

    final DragGridView gridView;

    DragGridAutoScroller(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public void run() {
        // 拖动到上下边界外时自动滚屏
        int scrollY;
        // Below the bottom bound, the offset -80 asks the grid to place the drag item 80 px
        // higher, which moves the content up; above the top bound, +80 does the opposite.
        if (gridView.moveY > gridView.scrollBottomBound) {
            scrollY = -80;
            gridView.handler.postDelayed(gridView.dragScrollRunnable, 2);
        } else if (gridView.moveY < gridView.scrollTopBound) {
            scrollY = 80;
            gridView.handler.postDelayed(gridView.dragScrollRunnable, 2);
        } else {
            scrollY = 0;
            gridView.handler.removeCallbacks(gridView.dragScrollRunnable);
        }

        gridView.updateDropTarget(gridView.moveX, gridView.moveY);
        View dropItem = gridView
                .getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
        gridView.smoothScrollToPositionFromTop(gridView.dragPosition, dropItem.getTop()
                + scrollY);
    }
}
