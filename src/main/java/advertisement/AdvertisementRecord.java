package advertisement;

import common.StringUtils;

import com.garrira.model.SmartInhalerDevice;

/**
 * The class defines the advertisement result of the scanned SmartInhaler.
 * It includes SmartInhaler, the result, and the byte result of the advertisement manufacturer data.
 */
public final class AdvertisementRecord {
    public final SmartInhalerDevice device;
    public final int result;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public byte[] rawManufacturerBytes;
    /**
     * When the advertisement was heard; only sensors that send manufacturer data have it.
     */
    public java.util.Date timestamp;
    /**
     * 2 when the record stands for a Bluetooth connection rather than an advertisement.
     */
    public int origin;

    public AdvertisementRecord(SmartInhalerDevice smartInhalerDevice, int result) {
        this.device = smartInhalerDevice;
        this.result = result;
    }

    public String toString() {
        // result is printed by name through StringUtils.nameOf, not as a raw number.
        return "AdvertisementResult{smartinhaler=" + this.device + ", result=" + StringUtils.nameOf(this.result) + ", rawManufacturerBytes=" + util.TimestampUtils.bytesToString(this.rawManufacturerBytes) + "}";
    }
}
