/*
 * A device-list item whose only value is the headerForPaired flag. builder() returns the concrete
 * Builder, and create sets the flag and builds in one call, so create cannot fail on a missing
 * property.
 */
package com.garrira.app.feature.device.common.domain.model;

import com.garrira.app.feature.inhaler.common.domain.model.InhalerDeviceListItemModel;

public abstract class DeviceItemHeaderModel implements InhalerDeviceListItemModel {

    public static Builder builder() {
        return new AutoValue_DeviceItemHeaderModel.Builder();
    }

    public static DeviceItemHeaderModel create(boolean headerForPaired) {
        return builder()
                .headerForPaired(headerForPaired)
                .build();
    }

    public abstract boolean headerForPaired();

    // item type of a header row in the device list
    @Override
    public int getItemType() {
        return 1;
    }

    public abstract static class Builder {
        public abstract Builder headerForPaired(boolean headerForPaired);

        public abstract DeviceItemHeaderModel build();
    }
}
