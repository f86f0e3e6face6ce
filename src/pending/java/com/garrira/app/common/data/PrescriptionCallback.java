/*
 * Applies one of two DataManager steps to a PrescriptionPresentationModel using a fixed int value:
 * caseId 0 uses applyPrescription, and any other caseId uses convertPrescription.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;

import rx.functions.Func1;

// Func1 whose body is chosen by caseId.
public final class PrescriptionCallback implements Func1 {
    public final int caseId;
    public final int value;

    public PrescriptionCallback(int value, int caseId) {
        this.caseId = caseId;
        this.value = value;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        // The Func1 entry point only forwards, so call and call_2 yield the same result for the
        // same item.
        return call_2(obj);
    }

    public final Object call_2(Object obj) {
        int i = this.caseId;
        int value = this.value;
        switch (i) {
            case 0:
                return DataManager.applyPrescription(value, (PrescriptionPresentationModel) obj);
            default:
                return DataManager.convertPrescription(value, (PrescriptionPresentationModel) obj);
        }
    }
}
