/*
 * Stand-in for the IR blaster (device kind 6), a part of DeviceStandIn: a device, so only played
 * well enough for the app's IR screens and scene runs. DeviceStandIn hands it the frames with cmd
 * 0x21 (learn) and 0x20 (emit) for a kind-6 device; the slot is the frame's value byte.
 *   learn 0x21 -> the blaster captures a new code into the slot and answers "learned" 0x21
 *   emit  0x20 -> the emit is recorded with the slot and the code held there (-1 when none was
 *                 learned); answered with the ack 0x25
 * Replies carry the slot: 0xAA,32,10,reply,MAC,6,slot (LAN) or
 * 0xCC,phone MAC,MAC,44,10,reply,MAC,6,slot (relay, when asked in that form).
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IrFrames {

	/** One emit the blaster made: its MAC, the slot asked for and the code learned there (-1 for none). */
	public static final class Emit {
		public final String mac;
		public final int slot;
		public final int code;

		Emit(String mac, int slot, int code) {
			this.mac = mac;
			this.slot = slot;
			this.code = code;
		}
	}

	/** Learned codes per blaster MAC, by slot. */
	private final Map<String, Map<Integer, Integer>> learned = new ConcurrentHashMap<>();
	private final List<Emit> emits = new CopyOnWriteArrayList<>();
	private int captured;

	/** The reply to a learn or emit frame for the blaster d. */
	synchronized byte[] answer(DeviceStandIn.Device d, int cmd, int slot, byte[] phone) {
		Map<Integer, Integer> slots = learned.computeIfAbsent(d.macString(), k -> new ConcurrentHashMap<>());
		int reply;
		if (cmd == 0x21) {
			slots.put(slot, ++captured);
			reply = 0x21;
		} else {
			Integer code = slots.get(slot);
			emits.add(new Emit(d.macString(), slot, code == null ? -1 : code));
			reply = 0x25;
		}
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
		r[base + 1] = (byte) reply;
		System.arraycopy(d.mac, 0, r, base + 2, 6);
		r[base + 8] = 6;
		r[base + 9] = (byte) slot;
		return r;
	}

	/** The emits so far, in order. */
	public List<Emit> emits() {
		return new ArrayList<>(emits);
	}

	/** The code learned in a slot of a blaster (MAC as 12 upper-case hex digits), or null. */
	public Integer learned(String mac, int slot) {
		Map<Integer, Integer> slots = learned.get(mac);
		return slots == null ? null : slots.get(slot);
	}
}
