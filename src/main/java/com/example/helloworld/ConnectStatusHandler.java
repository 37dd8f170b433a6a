/*
 * Reacts to P2P connection status messages on the UI thread. Every message first resets statusText
 * to the connecting text and nameText to deviceModel. Only what 0 is then examined, with the
 * status read from the bundle key msgparam and the device id from did. Failure statuses report
 * through fragment.onConnectError and stop the session for that id.
 */
package com.example.helloworld;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;

import object.p2pipcam.nativecaller.NativeCaller;

// 连接状态处理器 - 处理P2P连接状态消息
class ConnectStatusHandler extends Handler {
    // 持有Fragment的引用
    final MyFragment fragment;

    // 构造函数，传入Fragment实例
    ConnectStatusHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    // 处理连接状态变化消息
    @Override
    public void handleMessage(Message msg) {
        // 更新连接状态文本显示 - 显示"正在连接"
        this.fragment.statusText.setText(R.string.connecting);
        // This runs before the switch for every message, including what values other than 0, so
        // status 4 overwrites it with the disconnect text straight after.
        this.fragment.statusText.setVisibility(View.VISIBLE);
        // 更新设备名称显示
        this.fragment.nameText.setText(this.fragment.deviceModel);

        // 获取消息参数
        Bundle msgData = msg.getData();
        // 从消息中获取连接状态参数
        int paramStatus = msgData.getInt("msgparam");
        // 获取消息类型
        int connectionStatus = msg.what;
        // 从消息中获取设备ID
        String did = msgData.getString("did");

        // 根据消息类型进行不同处理
        switch (connectionStatus) {
            // Only what 0 carries a status; any other what value gets the header update above and
            // nothing else.
            case 0: // 连接状态变化消息
                // 根据具体的状态参数值进行不同处理
                switch (paramStatus) {
                    case 0: // PPPP_STATUS_CONNECTING - 正在连接
                        Log.d("IPstate", "PPPP_STATUS_CONNECTING");
                        break;

                    // Being online only logs here; nothing in this handler hides statusText.
                    case 2: // PPPP_STATUS_ON_LINE - 设备在线
                        Log.d("IPstate", "PPPP_STATUS_ON_LINE");
                        break;

                    // Failure statuses show an error and call StopPPPP with the did from the
                    // message bundle, not fragment.deviceId.
                    case 3: // PPPP_STATUS_CONNECT_FAILED - 连接失败
                        Log.d("IPstate", "PPPP_STATUS_CONNECT_FAILED");
                        this.fragment.onConnectError(R.string.connectfailed);
                        NativeCaller.StopPPPP(did);
                        break;

                    // Status 4 is the only one that clears liveStarted and uses a long Toast
                    // instead of onConnectError.
                    case 4: // 连接断开
                        // 更新连接状态文本为"断开连接"
                        this.fragment.statusText.setText(R.string.disconnect);
                        // Clearing it makes StopCameraTask later also call StopPPPP, since that
                        // task does so only while liveStarted is false.
                        this.fragment.liveStarted = false;
                        Toast.makeText(MYApplication.getAppContext(), R.string.disconnect, Toast.LENGTH_LONG).show();
                        NativeCaller.StopPPPP(did);
                        break;

                    case 5: // PPPP_STATUS_INVALID_ID - 无效ID
                        // 显示错误消息
                        this.fragment.onConnectError(R.string.invalidID);
                        Log.d("IPstate", "PPPP_STATUS_INVALID_ID");
                        NativeCaller.StopPPPP(did);
                        break;

                    case 6: // PPPP_STATUS_DEVICE_NOT_ON_LINE - 设备不在线
                        this.fragment.onConnectError(R.string.notonline);
                        Log.d("IPstate", "PPPP_STATUS_DEVICE_NOT_ON_LINE");
                        NativeCaller.StopPPPP(did);
                        break;

                    // Timeout and wrong password (7 and 8) show their message and stop the session
                    // without logging.
                    case 7: // 连接超时
                        this.fragment.onConnectError(R.string.connecttimeout);
                        NativeCaller.StopPPPP(did);
                        break;

                    case 8: // 用户密码错误
                        this.fragment.onConnectError(R.string.pwdwrong);
                        NativeCaller.StopPPPP(did);
                        break;
                }
                break;
        }
    }
}
