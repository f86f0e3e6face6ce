/*
 * Maps one Rx item using a fixed int value. caseId 0 sends a DevicePresentationModel to
 * DataManager.applyDevicePresentation, and any other caseId sends a PrescriptionPresentationModel
 * to AppReminderPresenterImpl.applyPrescription.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.reminder.ui.presenter.AppReminderPresenterImpl;

import rx.functions.Func1;

// Func1 whose body is chosen by caseId.
public final class DeviceOrPrescriptionCallback implements Func1 {
    public final int caseId;
    public final int value;

    /**
     * Arguments come in value-then-caseId order, the reverse of the field order, so new
     * DeviceOrPrescriptionCallback(7, 0) stores caseId 0 and value 7.
     */
    public DeviceOrPrescriptionCallback(int value, int caseId) {
        this.caseId = caseId;
        this.value = value;
    }

    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        int i = this.caseId;
        int value = this.value;
        switch (i) {
            case 0:
                return DataManager.applyDevicePresentation(value, (DevicePresentationModel) obj);
            default:
                return AppReminderPresenterImpl.applyPrescription(value, (PrescriptionPresentationModel) obj);
        }
    }
}
