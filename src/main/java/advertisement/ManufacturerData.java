/*
 * Turns the raw manufacturer bytes of one advertisement into a device model and wraps it in an
 * advertisement record. The record also keeps the raw array itself and the moment it was parsed.
 */
package advertisement;

import android.bluetooth.BluetoothDevice;

import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.Util;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import util.TimestampUtils;

/**
 * Manufacturer data of sensors that also advertise a 16-bit service UUID: two bytes of company id,
 * the advertisement result (1 pairing mode, 2 new data), the battery level, the sensor's clock in
 * seconds since 1970 (four bytes, high first), then the serial number in ASCII.
 */
public final class ManufacturerData {
    public final byte[] bytes;
    public final int length;

    public ManufacturerData(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }

    public AdvertisementRecord toRecord(BluetoothDevice bluetoothDevice, String address, String deviceName) {
        // The top byte is widened to a long, so values from 0x80 upward stay positive; bytes 00 01
        // 00 00 give 65536 seconds, a Date 65536000 ms after 1970.
        long clockSeconds = ((bytes[4] & 0xFFL) << 24) | ((bytes[5] & 0xFF) << 16) | ((bytes[6] & 0xFF) << 8) | (bytes[7] & 0xFF);
        // The serial text runs from index 8 up to length, not to the end of the array; a length
        // below 8 makes the String constructor throw.
        String serial = Util.getAlphanumericOnly(new String(bytes, 8, length - 8, StandardCharsets.US_ASCII));
        SmartInhalerDevice device = new SmartInhalerDevice(serial, bytes[3] & 0xFF, new Date(clockSeconds * 1000));
        device.bluetoothDevice = bluetoothDevice;
        device.address = address;
        device.deviceName = deviceName;
        device.startLogId = 0;
        device.endLogId = 0;
        AdvertisementRecord record = new AdvertisementRecord(device, bytes[2] & 0xFF);
        record.rawManufacturerBytes = bytes;
        record.timestamp = new Date();
        return record;
    }

    @Override
    public String toString() {
        return TimestampUtils.bytesToString(bytes);
    }
}
