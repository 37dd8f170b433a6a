/*
 * Part of the device stand-in (DeviceStandIn): the other phone of the config tab's share/receive exchange
 * (DeviceConnection mode 21; control frames of 14 bytes, text lines "TT/data/text/NN"). It keeps what the app
 * shares and serves it back when the app asks, so that share, then receive, restores the data.
 *   receive() (its user taps "receive")  -> 01 x4 to the app's port 8866
 *   app 02 02 02 02 count                -> the kept lines are dropped; 03 03 03 03 0 asks for line 0
 *   app text line NN                     -> kept; 03 03 03 03 NN+1 until count lines are kept
 *   app 01 01 01 01 (the app receives)   -> 02 02 02 02 count, when it keeps lines
 *   app 03 03 03 03 index                -> the kept line of that index
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ShareFrames {

	private final DeviceStandIn standIn;
	private final List<String> lines = new ArrayList<>();
	private int count;
	private boolean receiving;

	ShareFrames(DeviceStandIn standIn) {
		this.standIn = standIn;
	}

	/** The lines kept from the last share, in order. */
	public synchronized List<String> lines() {
		return new ArrayList<>(lines);
	}

	/** Asks the app (port 8866 on this machine, where the phones' broadcasts arrive) to share its data. */
	public synchronized void receive() throws IOException {
		receiving = true;
		standIn.send(frame(1, 1), new InetSocketAddress(InetAddress.getLoopbackAddress(), 8866));
	}

	/** The replies to a share frame or line, or null when the frame is none of these. */
	synchronized List<byte[]> answer(byte[] f, SocketAddress from) {
		List<byte[]> replies = new ArrayList<>();
		int type = f.length >= 5 && f[0] == f[1] && f[1] == f[2] && f[2] == f[3] ? f[0] : 0;
		if (type == 2 && receiving) {
			count = f[4] & 0xFF;
			lines.clear();
			replies.add(frame(3, 0));
		} else if (type == 1) {
			if (!lines.isEmpty()) {
				replies.add(frame(2, lines.size()));
			}
		} else if (type == 3) {
			int index = f[4] & 0xFF;
			if (index < lines.size()) {
				replies.add(lines.get(index).getBytes(StandardCharsets.UTF_8));
			}
		} else if (type == 0 && receiving && isLine(f)) {
			String line = new String(f, StandardCharsets.UTF_8).trim();
			String[] parts = line.split("/");
			int index = Integer.parseInt(parts[parts.length - 1], 16);
			if (index == lines.size()) {
				lines.add(line);
			}
			if (lines.size() < count) {
				replies.add(frame(3, lines.size()));
			} else {
				receiving = false;
			}
		} else {
			return null;
		}
		return replies;
	}

	private static boolean isLine(byte[] f) {
		return new String(f, StandardCharsets.UTF_8).trim().matches("[0-9A-Fa-f]{2}/.*/[0-9A-Fa-f]+");
	}

	/** A 14-byte control frame: the type four times, the value, then the type again. */
	private static byte[] frame(int type, int value) {
		byte[] f = new byte[14];
		java.util.Arrays.fill(f, (byte) type);
		f[4] = (byte) value;
		return f;
	}
}
