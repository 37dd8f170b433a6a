/*
 * Dispatches activity messages on the handler's thread. Code 0x03 parses a device reply frame from
 * "msgdata" in one of two layouts, told apart by the first byte. The frame then updates lock
 * state, confirms a command, or applies a device report. Other codes cover timeout, refresh,
 * wait-dialog closing, password results and WiFi status. Most reply paths clear connection.waiting
 * and call stopAndCheck before redrawing.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 主消息处理：设备回包、超时、WiFi 连接与修改密码结果等
 */
class MainMessageHandler extends Handler {
    /**
     * Weak, so a destroyed activity can be collected; its queued messages then stop at the null
     * check.
     */
    WeakReference activityRef;

    public MainMessageHandler(Group1FolderActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Group1FolderActivity self = (Group1FolderActivity) activityRef.get();
        if (self == null)
            return;
        switch (msg.what) {
            case 0x03:
                // Only a positive arg1 leads to reading the frame.
                if (msg.arg1 > 0) {
                    byte[] data = msg.getData().getByteArray("msgdata");

                    // 帧头 0xCC/0xAA 的处理
                    if (data[0] == (byte) 204 && data[14] == 0xA) {
                        // A kind-16 report during the curtain-time countdown only ends the polling.
                        if (data[22] == 16 && self.listening) {
                            self.reverseTimer.cancel();
                            break;
                        }
                        // Replies 23 and 24 answer ToggleStateClickListener's lock command.
                        // applyPowerState's result decides whether the list is redrawn.
                        if (data[15] == 23 || data[15] == 24) {
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            self.dismissWait();
                            boolean refresh = self.applyPowerState(7, data, (byte) 6, data[15]);
                            if (refresh)
                                self.refreshList();
                        } else if (data[15] == 26 || data[15] == 27 || data[15] == 28 || data[15] == 29) {
                            self.showToast(R.string.operationsuccessful);
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            self.dismissWait();
                        } else {
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            // While loading stays true, later reports do not dismiss the wait
                            // dialog again.
                            if (!self.loading) {
                                self.dismissWait();
                                self.loading = true;
                            }
                            // In this layout the report fields sit at 22, 23 and 24. The 0xAA
                            // layout holds them 12 bytes earlier (10, 11, 12), with the command at
                            // 3 and the marker at 2.
                            self.handleDeviceReport(7, data, data[23], (byte) 6, data[22], data[24]);
                            self.refreshList();
                        }
                    } else if (data[0] == (byte) 170 && data[2] == 0xA) {
                        if (data[10] == 16 && self.listening) {
                            self.reverseTimer.cancel();
                            break;
                        }
                        if (data[3] == 23 || data[3] == 24) {
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            // This lock branch dismisses only under the loading guard, unlike the
                            // 0xCC one.
                            if (!self.loading) {
                                self.dismissWait();
                                self.loading = true;
                            }
                            if (self.applyPowerState(4, data, (byte) 5, data[3]))
                                self.refreshList();
                        } else if (data[3] == 26 || data[3] == 27 || data[3] == 28 || data[3] == 29) {
                            self.showToast(R.string.operationsuccessful);
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            self.dismissWait();
                        } else {
                            if (self.connection != null) {
                                self.connection.waiting = false;
                                self.connection.stopAndCheck();
                            }
                            if (!self.loading) {
                                self.dismissWait();
                                self.loading = true;
                            }
                            self.handleDeviceReport(4, data, data[11], (byte) 5, data[10], data[12]);
                            self.refreshList();
                        }
                    }
                }
                break;
            // Timeout: the list is redrawn only if stopAndCheck returns true, and a toast always
            // follows.
            case 0x06:
                if (self.connection != null && self.connection.stopAndCheck())
                    self.refreshList();
                if (!self.loading) {
                    self.dismissWait();
                    self.loading = true;
                }
                self.showToast(R.string.dotimeout);
                break;
            case 0x0D:
                self.refreshList();
                break;
            // Closes the wait dialog under the same loading guard, without a toast.
            case 0x0E:
                if (!self.loading) {
                    self.dismissWait();
                    self.loading = true;
                }
                break;
            // Redraws whatever stopAndCheck returns.
            case 0x14:
                if (self.connection != null)
                    self.connection.stopAndCheck();
                self.refreshList();
                break;
            // 0x55 and 0x56 close the wait dialog, then report the password-change result in a
            // long toast.
            case 0x55:
                self.dismissWait();
                Toast.makeText(self, R.string.changepwdsuccesssful, Toast.LENGTH_LONG).show();
                break;
            case 0x56:
                self.dismissWait();
                Toast.makeText(self, R.string.changepwdfail, Toast.LENGTH_LONG).show();
                break;
            // 0x51 clears reloading directly, 0x52 sets it through setReloading, and 0x53 only
            // shows a toast.
            case 0x51:
                self.reloading = false;
                Toast.makeText(self, R.string.wificonnected, Toast.LENGTH_LONG).show();
                break;
            case 0x52:
                self.setReloading(true);
                break;
            case 0x53:
                Toast.makeText(self, R.string.dropcable, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
