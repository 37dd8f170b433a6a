/*
 * Part of the device stand-in (DeviceStandIn, a device, not rebuilt): the device menu's frames of the
 * device list (ListDeviceActivity) that the gateway frames do not cover. Per device it keeps how often
 * each menu command came and, for a kind-16 curtain, its travel time.
 *
 * Frames, LAN offsets (the relay form adds 12), all to one device:
 *   menu command cmd 26 / 27                       -> counted; status report with that cmd (the app's
 *                                                    "operation successful")
 *   curtain time cmd 30 to kind 16, [13] = seconds  -> travel time stored; status report
 * The status report is DeviceStandIn's.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ControlFrames {

	private final Map<String, Integer> counts = new ConcurrentHashMap<>();
	private final Map<DeviceStandIn.Device, Integer> travel = new ConcurrentHashMap<>();

	/** The reply to frame f (cmd at f[base]) to device d, or null when f is none of these frames. */
	byte[] answer(byte[] f, int base, int cmd, DeviceStandIn.Device d, byte[] phone) {
		if (cmd == 26 || cmd == 27) {
			counts.merge(d.macString() + " " + cmd, 1, Integer::sum);
		} else if (cmd == 30 && d.kind == 16 && base + 10 < f.length) {
			travel.put(d, f[base + 10] & 0xFF);
		} else {
			return null;
		}
		return DeviceStandIn.status(d, cmd, phone);
	}

	/** How many menu commands cmd (26 or 27) the device got. */
	public int count(DeviceStandIn.Device d, int cmd) {
		return counts.getOrDefault(d.macString() + " " + cmd, 0);
	}

	/** The travel time in seconds last set on a curtain, or -1. */
	public int travelTime(DeviceStandIn.Device d) {
		return travel.getOrDefault(d, -1);
	}
}
