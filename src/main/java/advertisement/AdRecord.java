/*
 * Splits a BLE advertisement's raw bytes into typed structures and finds one by type. Each record
 * keeps its type byte as an unsigned int and its own copy of the data bytes, which toString reads
 * as ASCII.
 */
package advertisement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One AD structure of a BLE scan record: a length byte, a type byte, then length - 1 bytes of data.
 */
public final class AdRecord {
    public static final int SERVICE_UUID_16 = 0x03;
    public static final int MANUFACTURER_DATA = 0xFF;

    public final int type;
    public final byte[] data;

    public AdRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The structures in order; parsing stops at a zero length, the padding after the last one.
     */
    public static ArrayList<AdRecord> parseAll(byte[] scanRecord) {
        ArrayList<AdRecord> records = new ArrayList<>();
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // Stops when a structure would run past the array: with 31 bytes and a length byte of
            // 5 at index 27, the last data byte would be at index 32, so parsing ends there.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, i + 2, data, 0, length - 1);
            records.add(new AdRecord(scanRecord[i + 1] & 0xFF, data));
            // Skips the length byte plus length bytes of type and data: bytes 02 01 06 give type 1
            // with data {6} and move i from 0 to 3.
            i += length + 1;
        }
        return records;
    }

    /**
     * The first structure of the type; null when there is none.
     */
    public static AdRecord find(List<AdRecord> records, int type) {
        for (AdRecord record : records) {
            if (record.type == type) {
                return record;
            }
        }
        return null;
    }

    /**
     * The data read as text, e.g. a name.
     */
    @Override
    public String toString() {
        return new String(data, StandardCharsets.US_ASCII);
    }
}
