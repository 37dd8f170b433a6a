/*
 * Part of the device stand-in (DeviceStandIn): Wi-Fi devices waiting in pairing (smart link) mode, listed in
 * pairing.txt beside the device list (same line format). They answer what the app sends while it configures
 * them (smartlinklib's SmartLinkManager and the config tab's discovery):
 *   [ssid length][ssid][password length][password] (from port 49999) -> the credentials are kept, every waiting
 *                                                   device joins (it is played from then on like the listed
 *                                                   devices) and reports itself as "ip,mac,name"
 *   "smartlinkfind"                               -> "ip,mac,name" of each device that joined
 *   discovery 0xAA,len,0xA0,9,0x70,0x71,server IP -> the server address is kept; a status report with cmd 9
 *                                                   from each device that joined
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartLinkFrames {

	private final DeviceStandIn standIn;
	private final List<DeviceStandIn.Device> waiting = new CopyOnWriteArrayList<>();
	private final List<DeviceStandIn.Device> joined = new CopyOnWriteArrayList<>();
	private volatile String ssid;
	private volatile String password;
	private volatile byte[] serverIp;

	SmartLinkFrames(DeviceStandIn standIn) {
		this.standIn = standIn;
	}

	/** Reads the devices waiting in pairing mode from a file in the device list's format, when it exists. */
	void load(File file) throws IOException {
		if (file.exists()) {
			waiting.addAll(DeviceStandIn.load(file));
		}
	}

	/** Puts a device in pairing mode. */
	public void addPairing(DeviceStandIn.Device device) {
		waiting.add(device);
	}

	/** The Wi-Fi name and password read from the last credentials datagram, or null. */
	public String ssid() {
		return ssid;
	}

	public String password() {
		return password;
	}

	/** The server address pushed by the last discovery, or null. */
	public byte[] serverIp() {
		return serverIp;
	}

	/** The replies to a smart link or discovery frame, or null when the frame is none of these. */
	List<byte[]> answer(byte[] f) {
		List<byte[]> replies = new ArrayList<>();
		if (isCredentials(f)) {
			int n = f[0] & 0xFF;
			ssid = new String(f, 1, n, StandardCharsets.UTF_8);
			password = new String(f, n + 2, f[n + 1] & 0xFF, StandardCharsets.UTF_8);
			for (DeviceStandIn.Device d : waiting) {
				waiting.remove(d);
				joined.add(d);
				standIn.addDevice(d);
				replies.add(found(d));
			}
			return replies;
		}
		if ("smartlinkfind".equals(new String(f, StandardCharsets.US_ASCII).trim())) {
			for (DeviceStandIn.Device d : joined) {
				replies.add(found(d));
			}
			return replies;
		}
		if (f.length >= 10 && f[0] == (byte) 0xAA && f[2] == (byte) 0xA0 && f[3] == 9 && f[4] == 0x70
				&& f[5] == 0x71) {
			serverIp = new byte[] { f[6], f[7], f[8], f[9] };
			for (DeviceStandIn.Device d : joined) {
				replies.add(DeviceStandIn.status(d, 9, null));
			}
			return replies;
		}
		return null;
	}

	/** [n][ssid n bytes][m][password m bytes], nothing more; text and 0xAA/0xCC frames never fit. */
	private static boolean isCredentials(byte[] f) {
		if (f.length < 2 || (f[0] & 0xFF) >= 0x20) {
			return false;
		}
		int n = f[0] & 0xFF;
		return n + 1 < f.length && n + 2 + (f[n + 1] & 0xFF) == f.length;
	}

	private static byte[] found(DeviceStandIn.Device d) {
		String name = d.names.isEmpty() ? d.macString() : d.names;
		return ("127.0.0.1," + d.macString() + "," + name).getBytes(StandardCharsets.UTF_8);
	}
}
