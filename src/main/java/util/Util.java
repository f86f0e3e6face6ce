/*
 * Appends a device to a list only when no listed device has its address.
 */
package util;

import com.garrira.model.SmartInhalerDevice;

import java.util.List;

public final class Util {

    /**
     * Adds the device unless one with the same address is already listed.
     */
    public static void addIfAbsent(List<SmartInhalerDevice> devices, SmartInhalerDevice device) {
        for (SmartInhalerDevice listed : devices) {
            // A listed entry with a null address never matches, so an incoming device with a null
            // address is always appended.
            if (listed.address != null && listed.address.equals(device.address)) {
                return;
            }
        }
        devices.add(device);
    }
}
