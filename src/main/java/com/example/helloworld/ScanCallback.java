package com.example.helloworld;

import java.util.ArrayList;

/**
 * Told by MyFragment about a camera's Wi-Fi scan (the access points it sees) and about the result of a Wi-Fi
 * or password change (result 1 = saved, then the camera reboots; mode 1 = password, 2 = Wi-Fi).
 */
public interface ScanCallback {
    void onAccessPointsFound(ArrayList<AccessPoint> list);

    void onStateChanged(int result, int mode);
}
