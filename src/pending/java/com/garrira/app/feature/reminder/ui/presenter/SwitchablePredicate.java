/*
 * Works like SwitchPredicate with four modes: 0 matches WeekdayPm alarms, 1 inhalation volume
 * params, 2 respiration timing logs, and any other value medication logs. Codes 1 and 2 take
 * different argument types (PhysioParams and PhysiologicalLog), so the code fixes which objects
 * may be tested.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.model.Alarm;
import com.garrira.model.PhysioParams;

import java.util.function.Predicate;

public final class SwitchablePredicate implements Predicate {
    public final int switching_field;

    public SwitchablePredicate(int i) {
        this.switching_field = i;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // Each branch uses the default Predicate combinator, so and, or and negate do not depend
        // on the code.
        switch (this.switching_field) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.switching_field) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.switching_field) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            case 2:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // The object is cast to the type its code needs; a mismatched type throws
        // ClassCastException.
        switch (this.switching_field) {
            case 0:
                Alarm alarm = (Alarm) obj;
                return alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm;
            case 1:
                return PhysiologicalDataService.isInhalationVolume((PhysioParams) obj);
            case 2:
                return PhysiologicalDataService.isRespirationTimingLog((PhysiologicalLog) obj);
            // Any code other than 0, 1 or 2, negative ones included, tests for a medication log.
            default:
                return PhysiologicalDataService.isMedicationLog((PhysiologicalLog) obj);
        }
    }
}
