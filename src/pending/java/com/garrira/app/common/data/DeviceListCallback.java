/*
 * Routes an Rx item to a DataManager step chosen by caseId. A value of 0 treats the item as a
 * DeviceDataModel for processDeviceData, and any other value treats it as a List for processList;
 * the stored DataManager is passed each time.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.device.common.data.model.DeviceDataModel;

import java.util.List;

import rx.functions.Func1;

// Func1 whose body is chosen by caseId.
public final class DeviceListCallback implements Func1 {
    public final int caseId;
    public final DataManager dataManager;

    public DeviceListCallback(DataManager dataManager, int i) {
        this.caseId = i;
        this.dataManager = dataManager;
    }

    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        int i = this.caseId;
        DataManager dataManager = this.dataManager;
        // Any caseId other than 0, negative ones included, falls through to processList.
        switch (i) {
            case 0:
                return DataManager.processDeviceData(dataManager, (DeviceDataModel) obj);
            default:
                return DataManager.processList(dataManager, (List) obj);
        }
    }
}
