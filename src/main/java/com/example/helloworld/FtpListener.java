package com.example.helloworld;

/**
 * Receives a camera's FTP settings and the result of saving them (OblatorBridgeService).
 */
public interface FtpListener {
    void onFtpParams(String did, String server, String user, String pwd, String dir, int mode, int port,
            int uploadInterval);

    void onSetResult(String did, int paramType, int result);
}
