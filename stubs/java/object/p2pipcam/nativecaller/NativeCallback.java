package object.p2pipcam.nativecaller;

/**
 * Part of the stand-in for the P2P camera library: the call-backs the library makes on the object
 * handed to {@link NativeCaller#PPPPSetCallbackContext} (the app's camera bridge service implements
 * it). Argument orders are the ones the stand-in sends; see NativeCaller.
 */
public interface NativeCallback {
    void VideoData(String did, byte[] buf, int length, int width, int height, int time, int frameType);

    /** The stream as the camera encodes it, for recording (the stand-in sends the same frames as VideoData). */
    void CallBack_H264Data(String did, byte[] buf, int length, int time);

    void AudioData(byte[] buf, int length);

    void PPPPMsgNotify(String did, int msgType, int param);

    void PPPPSnapshotNotify(String did, byte[] buf, int length);

    void CallBack_RecordFileSearchResult(String did, String filename, int size, int count, int pageCount,
            int pageIndex, int pageSize, int end);

    void CallBack_AlarmNotify(String did, int alarmType);

    void CallBack_AlarmParams(String did, int motion_armed, int motion_sensitivity, int input_armed, int ioin_level,
            int iolinkage, int ioout_level, int mail, int snapshot, int record, int upload_interval, int record_times,
            int preset, int schedule_enable, int s0, int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8,
            int s9, int s10, int s11, int s12, int s13, int s14, int s15, int s16, int s17, int s18, int s19,
            int s20);

    void CallBack_CameraParams(String did, int resolution, int brightness, int contrast, int mode, int flip,
            int record, int framerate, int ver);

    void CallBack_DatetimeParams(String did, int now, int timezone, int ntp_enable, String ntp_svr, int cycle);

    void CallBack_FtpParams(String did, String svr, String user, String pwd, String dir, int mode, int port,
            int upload_interval);

    void CallBack_MailParams(String did, String svr, int port, String user, String pwd, int ssl, String sender,
            String receiver1, String receiver2, String receiver3, String receiver4);

    void CallBack_RecordSchParams(String did, int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8,
            int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17, int p18, int p19,
            int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27);

    void CallBack_SetSystemParamsResult(String did, int paramType, int result);

    void CallBack_UserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3,
            String pwd3);

    void CallBack_WifiParams(String did, int enable, String ssid, int channel, int mode, int authtype, int encrypt,
            int keyformat, int defkey, int link_status, String key1, String key2, String key3, String key4,
            int key1_bits, int key2_bits, int key3_bits, int key4_bits, String wpa_psk);

    void CallBack_WifiScanResult(String did, String ssid, String mac, int security, int dbm0, int dbm1, int mode,
            int channel, int bEnd);

    void SearchResult(int cameraType, String deviceName, String port, String did, String deviceIp, int deviceParam);

    void CallBack_PlaybackVideoData(String did, byte[] buf, int offset, int length, int width, int height, int time);
}
