/*
 * Callback that FileListAdapter rows invoke after their backup file has been deleted.
 */
package com.velmevan.demo;

public interface DeleteListener {
    void onDeleted();
}
