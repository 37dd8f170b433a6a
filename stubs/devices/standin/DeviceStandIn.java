/*
 * Stand-in for the smart-home hardware (gateway, relay server and Wi-Fi devices): a device, so it is
 * not rebuilt, only played well enough for the app's own code to run. A small UDP program that binds
 * 127.0.0.1 on a port of its own (never 8866, which the app binds), plays the devices listed in a data
 * file (devices.txt beside it) and answers each datagram to its sender with the frames the app parses
 * (DeviceConnection). The app reaches it through the system property smarthome.udp.redirect=host:port.
 *
 * Frames answered (LAN form 0xAA: cmd [3], device MAC [4..9], kind [10], value [11], args [12..13];
 * relay form 0xCC: phone MAC [7..12], cmd [15], device MAC [16..21], kind [22], value [23], args [24..25]):
 *   server login 0xAA,len,3,phone MAC[3..8]      -> 0xAA,14,2,0xCC,phone MAC
 *   query / search cmd 17, 25, 30                -> one status report per device (all devices when the
 *                                                   MAC is zero or FF, else the device named)
 *   control cmd 16                               -> value := [11] ([23]); status report
 *   lock cmd 23 / unlock cmd 24                  -> lock := 1 / 0; status report
 *   kind-13 PIN change cmd 36                    -> PIN := [11..13] ([23..25]); status report
 *   IR learn 0x21 / emit 0x20 to a kind-6 device -> IrFrames (the IR blaster): "learned" 0x21 / ack 0x25
 *   timer query 25 / set 20, delay query 25 / set 20 (sub 0xA1/0xA2 at [13]) to one device -> TimerFrames:
 *                                                   status report with the timer slots or the delay after it
 *   menu cmd 26 / 27, curtain time cmd 30 to kind 16 -> ControlFrames: counted / stored; status report
 *   Wi-Fi module AT text (HF-A11ASSISTHREAD, +ok, AT+...) -> recorded; "+ok" to AT+ commands
 *   smart link credentials, "smartlinkfind", discovery cmd 9 -> SmartLinkFrames (devices in pairing.txt)
 *   phone-to-phone share frames 01/02/03 and text lines       -> ShareFrames (the other phone)
 * A status report answers in the form it was asked in: 0xAA,32,10,cmd,MAC,kind,value,lock,alarm or
 * 0xCC,phone MAC,MAC,44,10,cmd,MAC,kind,value,lock,alarm. A kind-13 dongle reports its six PIN digits
 * as the nibbles, low first, of value, lock and alarm. Anything else is logged and left unanswered.
 * Each datagram in and out is logged on one line (standard output and log()).
 *
 * Usage: java standin.DeviceStandIn [port] [data file]   (defaults 18866, stubs/devices/standin/devices.txt)
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStandIn {

	/** One device: its MAC, kind and state (value, lock, alarm/temperature byte). */
	public static final class Device {
		public final byte[] mac;
		public final int kind;
		public final String names;
		public volatile int value;
		public volatile int lock;
		public volatile int alarm;

		/** state: the starting value, or for kind 13 the six-digit PIN. */
		public Device(String mac, int kind, String state, String names) {
			this.mac = parseMac(mac);
			this.kind = kind;
			this.names = names;
			if (kind == 13) {
				setPin(state);
			} else {
				value = Integer.parseInt(state);
			}
		}

		public String macString() {
			return hex(mac, mac.length, "").toUpperCase();
		}

		/** Sets a dongle's PIN: digits d0..d5 become value=(d1,d0), lock=(d3,d2), alarm=(d5,d4). */
		public void setPin(String digits) {
			int[] d = new int[6];
			for (int i = 0; i < 6; i++) {
				d[i] = digits.charAt(i) - '0';
			}
			value = d[1] << 4 | d[0];
			lock = d[3] << 4 | d[2];
			alarm = d[5] << 4 | d[4];
		}

		public String getPin() {
			int[] b = { value, lock, alarm };
			StringBuilder pin = new StringBuilder();
			for (int x : b) {
				pin.append(x & 0xF).append(x >> 4 & 0xF);
			}
			return pin.toString();
		}

		@Override
		public String toString() {
			return macString() + " kind " + kind + " value " + value + " lock " + lock + " alarm " + alarm
					+ (names.isEmpty() ? "" : " (" + names + ")");
		}
	}

	private final int port;
	private final List<Device> devices = new CopyOnWriteArrayList<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final List<String> atCommands = Collections.synchronizedList(new ArrayList<>());
	private final IrFrames ir = new IrFrames();
	private final TimerFrames timers = new TimerFrames();
	private final SmartLinkFrames smartLink = new SmartLinkFrames(this);
	private final ShareFrames share = new ShareFrames(this);
	private final ControlFrames controls = new ControlFrames();
	private DatagramSocket socket;
	private Thread thread;
	private volatile SocketAddress lastSender;

	public DeviceStandIn(int port, File dataFile) throws IOException {
		this.port = port;
		devices.addAll(load(dataFile));
		smartLink.load(new File(dataFile.getAbsoluteFile().getParentFile(), "pairing.txt"));
	}

	/** Reads a data file: one device a line, "MAC KIND STATE NAMES..."; '#' starts a comment line. */
	public static List<Device> load(File dataFile) throws IOException {
		List<Device> list = new ArrayList<>();
		try (BufferedReader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\s+", 4);
				list.add(new Device(f[0], Integer.parseInt(f[1]), f[2], f.length > 3 ? f[3] : ""));
			}
		}
		return list;
	}

	/** Binds 127.0.0.1 on the port (0 = any free port) and answers datagrams on a daemon thread. */
	public synchronized void start() throws SocketException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		thread = new Thread(this::receiveLoop, "device-stand-in");
		thread.setDaemon(true);
		thread.start();
		print("listening on 127.0.0.1:" + getPort() + " with " + devices.size() + " devices");
	}

	public synchronized void stop() {
		if (socket != null) {
			socket.close();
		}
		if (thread != null) {
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The bound port (the one asked for, or the free one picked for port 0). */
	public int getPort() {
		return socket.getLocalPort();
	}

	public List<Device> devices() {
		return devices;
	}

	/** The device with this MAC (12 hex digits, colons and case ignored), or null. */
	public Device device(String mac) {
		return find(parseMac(mac));
	}

	public void addDevice(Device device) {
		devices.add(device);
	}

	public void removeDevice(String mac) {
		devices.remove(device(mac));
	}

	/** The log lines so far ("in ..." / "out ..." one per datagram). */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	/** The Wi-Fi module text commands received so far, in order. */
	public List<String> atCommands() {
		synchronized (atCommands) {
			return new ArrayList<>(atCommands);
		}
	}

	/** The IR blaster's part: what was learned and emitted. */
	public IrFrames ir() {
		return ir;
	}

	/** The timers and delays each device keeps. */
	public TimerFrames timers() {
		return timers;
	}

	/** The devices in pairing mode and what they read from the smart link frames. */
	public SmartLinkFrames smartLink() {
		return smartLink;
	}

	/** The device menu's commands and curtain times each device got. */
	public ControlFrames controls() {
		return controls;
	}

	/** The other phone of the share/receive exchange. */
	public ShareFrames share() {
		return share;
	}

	/**
	 * Sends a device's status unasked (LAN form, cmd 17) to the last sender, or before anything was
	 * received to the app's port 8866 on this machine (a device's own report, e.g. its button pressed
	 * or its alarm set by a test).
	 */
	public void push(String mac) throws IOException {
		Device d = device(mac);
		if (d != null) {
			send(status(d, 17, null), lastSender != null ? lastSender
					: new InetSocketAddress(InetAddress.getLoopbackAddress(), 8866));
		}
	}

	private void receiveLoop() {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
				byte[] frame = new byte[packet.getLength()];
				System.arraycopy(buf, 0, frame, 0, frame.length);
				handle(frame, packet.getSocketAddress());
			} catch (IOException e) {
				if (!socket.isClosed()) {
					print("receive failed: " + e);
				}
			}
		}
	}

	private void handle(byte[] f, SocketAddress from) throws IOException {
		lastSender = from;
		String text = atText(f);
		print("in  " + from + " " + (text != null ? "\"" + text + "\"" : hex(f, f.length, " ")));
		if (text != null) {
			atCommands.add(text);
			if (text.startsWith("AT+")) {
				send("+ok\r\n\r\n".getBytes(StandardCharsets.US_ASCII), from);
			}
			return;
		}
		List<byte[]> own = smartLink.answer(f);
		if (own == null) {
			own = share.answer(f, from);
		}
		for (byte[] reply : own != null ? own : answer(f)) {
			send(reply, from);
		}
	}

	/** The replies to one frame; state changes as the frame asks. */
	private List<byte[]> answer(byte[] f) {
		List<byte[]> replies = new ArrayList<>();
		if (f.length >= 9 && f[0] == (byte) 0xAA && f[2] == 3) {
			byte[] reply = new byte[14];
			reply[0] = (byte) 0xAA;
			reply[1] = 14;
			reply[2] = 2;
			reply[3] = (byte) 0xCC;
			System.arraycopy(f, 3, reply, 4, 6);
			replies.add(reply);
			return replies;
		}
		int base;
		byte[] phone = null;
		if (f.length >= 10 && f[0] == (byte) 0xAA && f[2] == (byte) 0xA0) {
			base = 3;
		} else if (f.length >= 22 && f[0] == (byte) 0xCC && f[14] == (byte) 0xA0) {
			base = 15;
			phone = new byte[6];
			System.arraycopy(f, 7, phone, 0, 6);
		} else {
			return replies;
		}
		int cmd = f[base];
		byte[] mac = new byte[6];
		System.arraycopy(f, base + 1, mac, 0, 6);
		int value = at(f, base + 8);
		Device target = find(mac);
		byte[] timer = target == null ? null : timers.answer(f, base, cmd, target);
		if (timer != null) {
			byte[] r = status(target, cmd, phone);
			System.arraycopy(timer, 0, r, phone == null ? 14 : 26, timer.length);
			replies.add(r);
			return replies;
		}
		byte[] control = target == null ? null : controls.answer(f, base, cmd, target, phone);
		if (control != null) {
			replies.add(control);
			return replies;
		}
		switch (cmd) {
		case 17:
		case 25:
		case 30:
			if (isAll(mac)) {
				for (Device d : devices) {
					replies.add(status(d, cmd, phone));
				}
			} else if (target != null) {
				replies.add(status(target, cmd, phone));
			}
			break;
		case 16:
			if (target != null) {
				target.value = value;
				replies.add(status(target, cmd, phone));
			}
			break;
		case 23:
		case 24:
			if (target != null) {
				target.lock = cmd == 23 ? 1 : 0;
				replies.add(status(target, cmd, phone));
			}
			break;
		case 36:
			if (target != null && target.kind == 13) {
				target.value = value;
				target.lock = at(f, base + 9);
				target.alarm = at(f, base + 10);
				replies.add(status(target, cmd, phone));
			}
			break;
		case 0x20:
		case 0x21:
			if (target != null && target.kind == 6) {
				replies.add(ir.answer(target, cmd, value, phone));
			}
			break;
		default:
			break;
		}
		return replies;
	}

	/** A status report of a device, in the relay form when phone is given, else the LAN form. */
	static byte[] status(Device d, int cmd, byte[] phone) {
		byte[] r;
		int base;
		if (phone == null) {
			r = new byte[32];
			r[0] = (byte) 0xAA;
			r[1] = 32;
			base = 2;
		} else {
			r = new byte[44];
			r[0] = (byte) 0xCC;
			System.arraycopy(phone, 0, r, 1, 6);
			System.arraycopy(d.mac, 0, r, 7, 6);
			r[13] = 44;
			base = 14;
		}
		r[base] = 10;
		r[base + 1] = (byte) cmd;
		System.arraycopy(d.mac, 0, r, base + 2, 6);
		r[base + 8] = (byte) d.kind;
		r[base + 9] = (byte) d.value;
		r[base + 10] = (byte) d.lock;
		r[base + 11] = (byte) d.alarm;
		return r;
	}

	void send(byte[] data, SocketAddress to) throws IOException {
		socket.send(new DatagramPacket(data, data.length, to));
		print("out " + to + " " + hex(data, data.length, " "));
	}

	private Device find(byte[] mac) {
		for (Device d : devices) {
			if (java.util.Arrays.equals(d.mac, mac)) {
				return d;
			}
		}
		return null;
	}

	private static boolean isAll(byte[] mac) {
		boolean zero = true;
		boolean ff = true;
		for (byte b : mac) {
			zero &= b == 0;
			ff &= b == (byte) 0xFF;
		}
		return zero || ff;
	}

	private static int at(byte[] f, int i) {
		return i < f.length ? f[i] & 0xFF : 0;
	}

	/** The text of a Wi-Fi module command, or null for a binary frame. */
	private static String atText(byte[] f) {
		String s = new String(f, StandardCharsets.US_ASCII).trim();
		if (s.startsWith("HF-A11ASSISTHREAD") || s.startsWith("+ok") || s.startsWith("AT+")) {
			return s;
		}
		return null;
	}

	static byte[] parseMac(String mac) {
		String h = mac.replace(":", "").replace("-", "");
		byte[] b = new byte[6];
		for (int i = 0; i < 6; i++) {
			b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b, int len, String sep) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				s.append(sep);
			}
			s.append(String.format("%02x", b[i] & 0xFF));
		}
		return s.toString();
	}

	private void print(String line) {
		log.add(line);
		System.out.println("standin " + line);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18866;
		File data = new File(args.length > 1 ? args[1] : "stubs/devices/standin/devices.txt");
		DeviceStandIn standIn = new DeviceStandIn(port, data);
		for (Device d : standIn.devices()) {
			System.out.println("standin device " + d);
		}
		standIn.start();
		Thread.currentThread().join();
	}
}
