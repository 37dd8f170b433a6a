/*
 * Moves a row of the device list from fromPos to toPos by swapping neighbours one step at a time.
 * It then shifts deviceMacs the same way with arraycopy so each MAC stays aligned with its row,
 * and tells the adapter to redraw.
 */
package com.oblator.swit.smartqlinker;

import java.util.Collections;
import java.util.HashMap;

class ListItemMoveListener implements OnItemMoveListener {
    final ListDeviceActivity activity;

    ListItemMoveListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(int fromPos, int toPos) {
        HashMap moved = (HashMap) activity.deviceList.get(fromPos);
        int i;
        int j;
        if (fromPos < toPos) {
            for (i = fromPos; i < toPos; i++) {
                Collections.swap(activity.deviceList, i, i + 1);
            }
        } else if (fromPos > toPos) {
            for (j = fromPos; j > toPos; j--) {
                Collections.swap(activity.deviceList, j, j - 1);
            }
        }
        // The MAC array is rotated the same way as the list.
        String mac = activity.deviceMacs[fromPos];
        // Example: fromPos 1 and toPos 3 copies MACs 2..3 into 1..2, then the saved MAC is stored
        // at 3. Equal positions take the else branch with length 0, so nothing is copied.
        if (fromPos < toPos) {
            System.arraycopy(activity.deviceMacs, fromPos + 1, activity.deviceMacs, fromPos, toPos - fromPos);
        } else {
            System.arraycopy(activity.deviceMacs, toPos, activity.deviceMacs, toPos + 1, fromPos - toPos);
        }
        activity.deviceMacs[toPos] = mac;
        activity.deviceList.set(toPos, moved);
        activity.deviceAdapter.notifyDataSetChanged();
    }
}
