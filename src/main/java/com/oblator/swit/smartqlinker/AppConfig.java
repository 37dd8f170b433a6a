/*
 * Holds app-wide settings as public static fields that any class can read and change.
 */
package com.oblator.swit.smartqlinker;

public class AppConfig {
    public static boolean debugMode = false;

    public static boolean wifiConnected = false;

    public static boolean ready = true;

    public static String protocolName = "EHOME";

    public static boolean scanning = false;

    /**
     * Each list has a fixed 30 slots and a paired count field that starts at 0.
     */
    public static String[] ssidList = new String[30];
    public static int ssidCount = 0;

    public static String[] modeList = new String[30];
    public static int modeCount = 0;

    public static String[] nameList = new String[30];
    public static int nameCount = 0;


    /**
     * Server addresses are kept as four raw bytes. The primary, backup and fallback arrays hold
     * the same values, and the alternate array differs.
     */
    public static byte[] serverIpBytes = new byte[] {62, 90, -68, -125};
    public static byte[] backupServerIpBytes ={62, 90, -68, -125};
    public static byte[] alternateServerIpBytes ={103, 25, -53, 101};
    public static byte[] fallbackServerIpBytes = new byte[] {62, 90, -68, -125};

    public static boolean finished = false;
}
