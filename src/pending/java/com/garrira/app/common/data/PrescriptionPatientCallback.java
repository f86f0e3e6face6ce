/*
 * Binds a DataManager and an int value to one of two static DataManager steps. caseId 0 passes the
 * item as a PrescriptionPresentationModel to processPrescription, and any other caseId passes it
 * as a Patient to processPatient.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.prescription.common.data.model.Patient;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;

import rx.functions.Func1;

// Func1 whose body is chosen by caseId.
public final class PrescriptionPatientCallback implements Func1 {
    public final int caseId;
    public final DataManager dataManager;
    public final int value;

    /**
     * With new PrescriptionPatientCallback(dm, 4, 1), value is 4 and caseId is 1, so each item
     * goes to processPatient(dm, 4, item).
     */
    public PrescriptionPatientCallback(DataManager dataManager, int value, int caseId) {
        this.caseId = caseId;
        this.dataManager = dataManager;
        this.value = value;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return call_2(obj);
    }

    public final Object call_2(Object obj) {
        int i = this.caseId;
        int value = this.value;
        DataManager dataManager = this.dataManager;
        switch (i) {
            case 0:
                return DataManager.processPrescription(dataManager, value, (PrescriptionPresentationModel) obj);
            default:
                return DataManager.processPatient(dataManager, value, (Patient) obj);
        }
    }
}
