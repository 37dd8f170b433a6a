package com.example.helloworld;

/**
 * Receives connection messages (type 0: 0 connecting, 2 on line, 3 failed, 4 disconnected, 5 invalid id,
 * 6 off line, 7 timeout, 8 wrong password), the snapshot a camera sends once on line, and its user settings
 * (OblatorBridgeService).
 */
public interface IpcamClientListener {
    void onPpppMessage(String did, int msgType, int param);

    void onSnapshot(String did, byte[] data, int length);

    void onUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);
}
