/*
 * Moves a dragged row from startItem to endItem. It moves the entry in deviceList and the key in
 * the parallel macs array, then asks the adapter to redraw.
 */
package com.oblator.swit.smartqlinker;

import java.util.Collections;
import java.util.HashMap;

class ItemDragListener implements OnItemMoveListener {

    final Group1FolderActivity activity;

    ItemDragListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(int startItem, int endItem) {
        // The dragged row's map is saved so it can be written back at endItem at the end.
        HashMap<String, Object> map = (HashMap<String, Object>) activity.deviceList.get(startItem);
        // Adjacent swaps carry the dragged row step by step to endItem. For example, a move from 1
        // to 3 swaps (1,2) and then (2,3).
        if (startItem < endItem) {
            for (int i = startItem; i < endItem; i++) {
                Collections.swap(activity.deviceList, i, i + 1);
            }
        } else if (startItem > endItem) {
            for (int i = startItem; i > endItem; i--) {
                Collections.swap(activity.deviceList, i, i - 1);
            }
        }
        // The keys in macs move the same way, so every row keeps its own key.
        String mac = activity.macs[startItem];
        if (startItem < endItem) {
            // For a move from 1 to 3, this shifts macs[2..3] into slots 1 and 2, and the saved key
            // then goes into slot 3. Equal indexes change nothing.
            System.arraycopy(activity.macs, startItem + 1, activity.macs, startItem, endItem - startItem);
        } else if (startItem > endItem) {
            System.arraycopy(activity.macs, endItem, activity.macs, endItem + 1, startItem - endItem);
        }
        activity.macs[endItem] = mac;
        activity.deviceList.set(endItem, map);
        activity.deviceAdapter.notifyDataSetChanged();
    }
}
