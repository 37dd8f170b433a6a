/*
 * Worker thread that turns Wi-Fi on, polls the connection info for the device's MAC address,
 * publishes it through ListDeviceActivity's static wifiMac and parseMac, and turns Wi-Fi off
 * again.
 */
package com.oblator.swit.smartqlinker;

import android.net.wifi.WifiManager;

/**
 * 本机WiFi MAC地址获取线程。
 * <p>
 * 流程如下：
 * <ol>
 *   <li>开启手机WiFi；</li>
 *   <li>最多循环10次(每次间隔500毫秒)读取WifiInfo中的MAC地址；</li>
 *   <li>非null时保存到 {@link ListDeviceActivity#wifiMac} 并交给parseMac处理；</li>
 *   <li>最后关闭WiFi。</li>
 * </ol>
 */
final class WifiMacThread extends Thread {
	/** 手机WiFi管理器，用于获取WifiInfo信息 */
	final WifiManager wifiManager;

	/** 构造函数，传入WifiManager对象 */
	WifiMacThread(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	@Override
	public void run() {
		// 开启手机WiFi并反复读取MAC地址
		this.wifiManager.setWifiEnabled(true);
		// At most ten reads with a 500 ms sleep after each miss, so it gives up after about five
		// seconds with wifiMac left null.
		for (int i = 0; i < 10; i++) {
			ListDeviceActivity.wifiMac = this.wifiManager.getConnectionInfo()
					.getMacAddress();
			if (ListDeviceActivity.wifiMac != null) {
				ListDeviceActivity.parseMac(ListDeviceActivity.wifiMac);
				break;
			}
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached on both the found and the not-found path, so Wi-Fi is switched off either way.
		this.wifiManager.setWifiEnabled(false);
	}
}
