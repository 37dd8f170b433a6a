/*
 * Wraps one broadcast-enabled DatagramSocket for the manager. The constructor resolves
 * manager.address once and openSocket binds local port 49999. The send methods address datagrams
 * to that host: sendBytes uses port 49999, while the find and assist packets use 48899. Every send
 * passes through redirect first. Receiving runs on a separate ReceiveLoop thread, ended by the
 * manager's shared running flag.
 */
package com.example.smartlinklib;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

class UdpClient {
	final SmartLinkManager manager;

    private DatagramPacket packet;
    DatagramPacket receivePacket;
    DatagramSocket socket;
    /**
     * receivePacket wraps this same 512-byte array, so each receive into that packet overwrites
     * the previous datagram's bytes.
     */
    byte[] buffer;
    private InetAddress address;
    private int port;

    UdpClient(SmartLinkManager manager) {
    	this.manager = manager;
        port = 49999;
        buffer = new byte[512];
        try {
            // If resolution fails, the exception is only printed and address stays null.
            address = InetAddress.getByName(manager.address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开UDP Socket
     */
    public void openSocket() {

        try {
            // If binding throws, the error is printed and socket stays null, so openSocket has to
            // succeed before any send.
            socket = new DatagramSocket(port);
            socket.setBroadcast(true);

        } catch (SocketException e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送一段byte数组
     */
    public void sendBytes(byte[] bytes) {
        // Targets the manager's address on the same port the socket is bound to, unless redirect
        // changes it.
        packet = new DatagramPacket(bytes, bytes.length, address, port);
        try {
            redirect(packet);
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the system property smarthome.udp.redirect (host:port on this machine) is set, the
     * datagram goes there instead of the broadcast address and port it names.
     */
    private static void redirect(DatagramPacket p) throws UnknownHostException {
        String target = System.getProperty("smarthome.udp.redirect");
        if (target != null && target.lastIndexOf(':') > 0) {
            int colon = target.lastIndexOf(':');
            p.setAddress(InetAddress.getByName(target.substring(0, colon)));
            p.setPort(Integer.parseInt(target.substring(colon + 1)));
        }
    }

    /**
     * 关闭socket
     */
    public void closeSocket() {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * 发送探测命令包
     */
    public void sendFindPacket() {
        System.out.println("smartlinkfind");
        // The payload is the literal's bytes, sent to port 48899 rather than the bound port.
        packet = new DatagramPacket("smartlinkfind".getBytes(), "smartlinkfind".getBytes().length, address, 48899);
        try {
            redirect(packet);
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 HF-A11ASSISTHREAD 命令包
     */
    public void sendAssistPacket() {
        System.out.println("smartlinkfind");
        packet = new DatagramPacket("HF-A11ASSISTHREAD".getBytes(), "HF-A11ASSISTHREAD".getBytes().length, address, 48899);
        try {
            redirect(packet);
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始接收返回数据
     */
    public void startReceiving() {
        // Each call makes a new packet over the shared buffer before the receive thread starts
        // reading manager.running.
        receivePacket = new DatagramPacket(buffer, buffer.length);
        new Thread(new ReceiveLoop(manager)).start();
    }


    /**
     * 停止接收返回数据
     */
    public void stopReceiving() {
        Log.e(manager.tag,"stopReceive");
        // Only clears the flag; the loop exits once its current receiveOnce returns, and closing
        // the socket is left to closeSocket.
        manager.running = false;
    }

}
