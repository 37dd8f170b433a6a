package com.example.smartlinklib;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Smart link run: while running, broadcasts the Wi-Fi name and password to port 49999, one
 * datagram every 200 ms, each holding [ssid length][ssid bytes][password length][password bytes]
 * (UTF-8). SearchTimeoutTask then asks the devices with "smartlinkfind"; a device that has joined
 * answers with the text "ip,mac,name", which becomes a DeviceInfo reported once per MAC.
 */
public class SmartLinkManager implements Runnable {

    volatile boolean running;
    UdpClient udpClient;
    final List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    LinkCallback callback;
    final String address = "255.255.255.255";
    final String tag = "SmartLinkManager";

    private byte[] payload;

    private SmartLinkManager() {
    }

    public static SmartLinkManager create(Context context) {
        return new SmartLinkManager();
    }

    /** The callers set it just after start(): devices that answered in between are reported here. */
    public void setCallback(LinkCallback callback) {
        synchronized (devices) {
            this.callback = callback;
            for (DeviceInfo info : devices) {
                callback.onDeviceFound(info);
            }
        }
    }

    public void start(String ssid, String password) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
        payload = new byte[name.length + pwd.length + 2];
        payload[0] = (byte) name.length;
        System.arraycopy(name, 0, payload, 1, name.length);
        payload[name.length + 1] = (byte) pwd.length;
        System.arraycopy(pwd, 0, payload, name.length + 2, pwd.length);

        devices.clear();
        running = true;
        udpClient = new UdpClient(this);
        udpClient.openSocket();
        if (udpClient.socket == null) {
            running = false;
            return;
        }
        udpClient.startReceiving();
        new Thread(this).start();
        new Thread(new SearchTimeoutTask(this)).start();
    }

    public void stop() {
        if (udpClient != null) {
            udpClient.stopReceiving();
            udpClient.closeSocket();
        }
        running = false;
    }

    /** Sends the credentials until the run stops. */
    @Override
    public void run() {
        while (running) {
            udpClient.sendBytes(payload);
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignore) {
            }
        }
    }

    /** Waits for one datagram; a device's "ip,mac,name" answer is reported once per MAC. */
    void receiveOnce() {
        DatagramPacket packet = udpClient.receivePacket;
        try {
            packet.setLength(udpClient.buffer.length);
            udpClient.socket.receive(packet);
        } catch (IOException e) {
            running = false;
            return;
        }
        // Our own credential broadcasts start with a length byte and are not answers.
        if (packet.getLength() == 0 || packet.getData()[packet.getOffset()] < 0x20) {
            return;
        }
        String[] fields = new String(packet.getData(), packet.getOffset(), packet.getLength()).trim().split(",");
        if (fields.length < 3) {
            return;
        }
        synchronized (devices) {
            for (DeviceInfo known : devices) {
                if (fields[1].equals(known.getMac())) {
                    return;
                }
            }
            DeviceInfo info = new DeviceInfo();
            info.setIp(fields[0]);
            info.setMac(fields[1]);
            info.setName(fields[2]);
            devices.add(info);
            Log.d(tag, "found " + fields[1]);
            if (callback != null) {
                callback.onDeviceFound(info);
            }
        }
    }
}
