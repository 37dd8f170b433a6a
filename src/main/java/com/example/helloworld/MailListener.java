package com.example.helloworld;

/**
 * Receives a camera's mail settings and the result of saving them (OblatorBridgeService).
 */
public interface MailListener {
    void onMailParams(String did, String server, int port, String user, String pwd, int ssl, String sender,
            String receiver1, String receiver2, String receiver3, String receiver4);

    void onSetResult(String did, int paramType, int result);
}
