/*
 * Wraps five single-argument mappings behind one java.util.function.Function, chosen once by
 * caseId at construction: 0 and 3 map an AppSetting, 1 and 2 a MedicationInfo, and any other value
 * a SmartInhalerDevice. apply casts the input to the type its case expects and returns whatever
 * the target static method returns. andThen and compose branch on caseId, but each branch calls
 * the interface default, so chaining behaves the same for every caseId.
 */
package com.garrira.app.common.data;

import com.garrira.app.common.data.preferences.model.AppSetting;
import com.garrira.app.feature.medication.common.data.network.model.MedicationInfo;
import com.garrira.app.feature.prescription.setup.ui.presenter.PrescriptionSetupPresenterImpl;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCaseImpl;
import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.model.SmartInhalerDevice;

import java.util.function.Function;

// Function whose body is chosen by caseId.
public final class FunctionDispatcher implements Function {
    /**
     * Fixed at construction; every value outside 0 to 3 selects the SmartInhalerDevice mapping.
     */
    public final int caseId;

    public FunctionDispatcher(int caseId) {
        this.caseId = caseId;
    }

    @Override // j$.util.function.Function
    public Function andThen(Function after) {
        switch (this.caseId) {
            case 0:
                return Function.super.andThen(after);
            case 1:
                return Function.super.andThen(after);
            case 2:
                return Function.super.andThen(after);
            case 3:
                return Function.super.andThen(after);
            default:
                return Function.super.andThen(after);
        }
    }

    @Override // j$.util.function.Function
    public final Object apply(Object obj) {
        // A mismatched input type throws ClassCastException before the target is called; for
        // example, caseId 1 given an AppSetting fails at the cast.
        switch (this.caseId) {
            case 0:
                return DataManager.applyAppSetting((AppSetting) obj);
            case 1:
                return PrescriptionSetupPresenterImpl.applyMedicationInfo((MedicationInfo) obj);
            case 2:
                return PrescriptionSetupPresenterImpl.convertMedicationInfo((MedicationInfo) obj);
            case 3:
                return AdditionalViewConfigUseCaseImpl.applyAppSetting((AppSetting) obj);
            default:
                return BelreDexDataService.applyDevice((SmartInhalerDevice) obj);
        }
    }

    @Override // j$.util.function.Function
    public Function compose(Function before) {
        switch (this.caseId) {
            case 0:
                return Function.super.compose(before);
            case 1:
                return Function.super.compose(before);
            case 2:
                return Function.super.compose(before);
            case 3:
                return Function.super.compose(before);
            default:
                return Function.super.compose(before);
        }
    }
}
