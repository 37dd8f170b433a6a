/*
 * Part of the device stand-in (DeviceStandIn, a device, not rebuilt): the timer and delay frames of
 * the timer list (SetTimeList), the timer editor (WheelViewActivity) and the delay screens
 * (DelayMainActivity). Per device it keeps the four timer slots (three bytes each: enable and
 * weekday bits, hour and flag bits, minute) and the two delays, operation (sub 0xA1: minutes and
 * switch mask) and time (sub 0xA2: minutes and second value), which count down with the clock.
 *
 * Frames, LAN offsets (the relay form adds 12), all to one device:
 *   timer query  cmd 25, [13]=0                           -> status report, slots at [14..25]
 *   timer set    cmd 20, [13]=0, slots [14..25], date [26..31] -> slots stored; the same report
 *   delay query  cmd 25, [13]=0xA1/0xA2                   -> status report, [14] minutes left, [15] mask
 *   delay set    cmd 20, [13]=0xA1/0xA2, [14] minutes, [15] mask -> delay stored; the same report
 * The status report is DeviceStandIn's; these bytes follow its alarm byte.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerFrames {

	private static final class State {
		final byte[] slots = new byte[12];
		final int[] minutes = new int[2];
		final int[] mask = new int[2];
		final long[] setAt = new long[2];
	}

	private final Map<DeviceStandIn.Device, State> states = new ConcurrentHashMap<>();

	/**
	 * The bytes that follow the status report answering frame f (cmd at f[base]) to device d, or
	 * null when f is not a timer or delay frame.
	 */
	byte[] answer(byte[] f, int base, int cmd, DeviceStandIn.Device d) {
		if (cmd != 20 && cmd != 25) {
			return null;
		}
		State s = state(d);
		int sub = at(f, base + 10);
		if (sub == 0xA1 || sub == 0xA2) {
			int i = sub - 0xA1;
			if (cmd == 20) {
				s.minutes[i] = at(f, base + 11);
				s.mask[i] = at(f, base + 12);
				s.setAt[i] = System.currentTimeMillis();
			}
			return new byte[] { (byte) delayLeft(s, i), (byte) s.mask[i] };
		}
		if (cmd == 20) {
			for (int k = 0; k < 12; k++) {
				s.slots[k] = (byte) at(f, base + 11 + k);
			}
		}
		return s.slots.clone();
	}

	/** The device's four timer slots, 12 bytes. */
	public byte[] slots(DeviceStandIn.Device d) {
		return state(d).slots.clone();
	}

	/** Sets the device's timer slots, as another phone would. */
	public void setSlots(DeviceStandIn.Device d, byte[] slots) {
		System.arraycopy(slots, 0, state(d).slots, 0, 12);
	}

	/** Minutes left and mask of the device's delay sub (0xA1 operation, 0xA2 time). */
	public int[] delay(DeviceStandIn.Device d, int sub) {
		State s = state(d);
		return new int[] { delayLeft(s, sub - 0xA1), s.mask[sub - 0xA1] };
	}

	private State state(DeviceStandIn.Device d) {
		return states.computeIfAbsent(d, k -> new State());
	}

	private static int delayLeft(State s, int i) {
		long passed = (System.currentTimeMillis() - s.setAt[i]) / 60000;
		return (int) Math.max(0, s.minutes[i] - passed);
	}

	private static int at(byte[] f, int i) {
		return i < f.length ? f[i] & 0xFF : 0;
	}
}
