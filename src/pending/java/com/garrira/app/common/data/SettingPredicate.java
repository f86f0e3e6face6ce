/*
 * Wraps seven element checks behind one java.util.function.Predicate, picked once by caseId, for
 * checking app settings, alarms, physiological parameters and logs. test casts the element to the
 * type its case expects and returns the target static method's answer, so a wrong type throws
 * ClassCastException. and, negate and or branch on caseId, but each branch calls the interface
 * default, so composed predicates behave the same for every caseId and still route through this
 * test.
 */
package com.garrira.app.common.data;

import com.garrira.app.common.data.preferences.model.AppSetting;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.reminder.ui.presenter.AppReminderPresenterImpl;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCaseImpl;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.model.Alarm;
import com.garrira.model.PhysioParams;

import java.util.function.Predicate;

// Predicate whose test is chosen by caseId.
public final class SettingPredicate implements Predicate {
    /**
     * Cases 0 and 2 test an AppSetting, 1 tests an Alarm, 3 and the default test PhysioParams, and
     * 4 and 5 test a PhysiologicalLog; any value below 0 or above 5 uses checkPhysioParams.
     */
    public final int caseId;

    public SettingPredicate(int caseId) {
        this.caseId = caseId;
    }

    @Override // j$.util.function.Predicate
    public Predicate and(Predicate other) {
        // The default and short-circuits: when this test returns false, other is not evaluated.
        switch (this.caseId) {
            case 0:
                return Predicate.super.and(other);
            case 1:
                return Predicate.super.and(other);
            case 2:
                return Predicate.super.and(other);
            case 3:
                return Predicate.super.and(other);
            case 4:
                return Predicate.super.and(other);
            case 5:
                return Predicate.super.and(other);
            default:
                return Predicate.super.and(other);
        }
    }

    @Override // j$.util.function.Predicate
    public Predicate negate() {
        // The default negate wraps this instance, so negating a caseId 1 predicate yields true
        // exactly where testAlarm returns false.
        switch (this.caseId) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            case 5:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override // j$.util.function.Predicate
    public Predicate or(Predicate other) {
        switch (this.caseId) {
            case 0:
                return Predicate.super.or(other);
            case 1:
                return Predicate.super.or(other);
            case 2:
                return Predicate.super.or(other);
            case 3:
                return Predicate.super.or(other);
            case 4:
                return Predicate.super.or(other);
            case 5:
                return Predicate.super.or(other);
            default:
                return Predicate.super.or(other);
        }
    }

    @Override // j$.util.function.Predicate
    public final boolean test(Object obj) {
        // Cases that share an input type still call different methods: 0 uses
        // DataManager.testAppSetting and 2 uses AdditionalViewConfigUseCaseImpl.testAppSetting,
        // while 4 and 5 call testPhysiologicalLog and checkPhysiologicalLog.
        switch (this.caseId) {
            case 0:
                return DataManager.testAppSetting((AppSetting) obj);
            case 1:
                return AppReminderPresenterImpl.testAlarm((Alarm) obj);
            case 2:
                return AdditionalViewConfigUseCaseImpl.testAppSetting((AppSetting) obj);
            case 3:
                return PhysiologicalDataService.testPhysioParams((PhysioParams) obj);
            case 4:
                return PhysiologicalDataService.testPhysiologicalLog((PhysiologicalLog) obj);
            case 5:
                return PhysiologicalDataService.checkPhysiologicalLog((PhysiologicalLog) obj);
            default:
                return PhysiologicalDataService.checkPhysioParams((PhysioParams) obj);
        }
    }
}
