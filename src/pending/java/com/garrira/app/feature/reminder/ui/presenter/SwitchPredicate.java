/*
 * A single Predicate type whose test is chosen by the int given to its constructor: 0 matches
 * WeekdayAm alarms, 1 group preference settings, 2 adherence range settings, 3 significant inhaler
 * log events, 4 stored orientation params, and any other value exhalation detection params. The
 * caller must pass objects of the type its chosen code expects.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.common.data.preferences.model.AppSetting;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCaseImpl;
import com.garrira.app.feature.sync.background.service.BelreDexService;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.model.Alarm;
import com.garrira.model.PhysioParams;
import com.garrira.model.SmartInhalerLog;

import java.util.function.Predicate;

public final class SwitchPredicate implements Predicate {
    public final int switching_field;

    public SwitchPredicate(int i) {
        this.switching_field = i;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // Every branch defers to the default Predicate method, so and behaves the same whatever
        // the code.
        switch (this.switching_field) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            case 3:
                return Predicate.super.and(predicate);
            case 4:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        // As with and, each code uses the default negate, which flips this predicate's own test.
        switch (this.switching_field) {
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
            case 3:
                return Predicate.super.or(predicate);
            case 4:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Casts the argument to the type its code needs; an object of any other type throws
        // ClassCastException.
        switch (this.switching_field) {
            case 0:
                return ((Alarm) obj).getAlarmType() == Alarm.AlarmType.WeekdayAm;
            case 1:
                return AdditionalViewConfigUseCaseImpl.isGroupPreference((AppSetting) obj);
            case 2:
                return AdditionalViewConfigUseCaseImpl.isAdherenceRanges((AppSetting) obj);
            case 3:
                return BelreDexService.isSignificantEvent((SmartInhalerLog) obj);
            case 4:
                return PhysiologicalDataService.isOrientationStored((PhysioParams) obj);
            // Negative codes and codes above 4 all land here.
            default:
                return PhysiologicalDataService.isExhalationDetection((PhysioParams) obj);
        }
    }
}
