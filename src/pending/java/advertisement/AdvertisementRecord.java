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

    public AdvertisementRecord(SmartInhalerDevice smartInhalerDevice, int result) {
        this.device = smartInhalerDevice;
        this.result = result;
    }

    public String toString() {
        // result is printed by name through StringUtils.nameOf, not as a raw number.
        return "AdvertisementResult{smartinhaler=" + this.device + ", result=" + StringUtils.nameOf(this.result) + ", rawManufacturerBytes=" + util.TimestampUtils.bytesToString(this.rawManufacturerBytes) + "}";
    }
}
