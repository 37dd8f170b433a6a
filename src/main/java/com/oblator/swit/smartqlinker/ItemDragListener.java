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
        // The moved row is taken before the swaps so it can be written back at endItem.
        HashMap<String, Object> map = (HashMap<String, Object>) activity.deviceList.get(startItem);
        // Adjacent swaps move the row one slot at a time. Moving 2 to 5 leaves it at 5 and shifts
        // rows 3 to 5 up by one.
        if (startItem < endItem) {
            for (int i = startItem; i < endItem; i++) {
                Collections.swap(activity.deviceList, i, i + 1);
            }
        } else if (startItem > endItem) {
            for (int i = startItem; i > endItem; i--) {
                Collections.swap(activity.deviceList, i, i - 1);
            }
        }
        // Only the two endpoint keys in macs trade places. Keys between them stay where they were.
        String mac = activity.macs[endItem];
        activity.macs[endItem] = activity.macs[startItem];
        activity.macs[startItem] = mac;
        activity.deviceList.set(endItem, map);
        activity.deviceAdapter.notifyDataSetChanged();
    }
}
