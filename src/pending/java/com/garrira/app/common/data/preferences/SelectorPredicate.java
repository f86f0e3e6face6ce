/*
 * One Predicate class whose test picks its check by the integer kind given at construction, with
 * value as the fixed first argument: kind 0 checks a SettingsType against a config string, kind 1
 * checks a DisplayParameterType against a parameter-type string, and any other kind checks a
 * PhysiologicalLog against the stored log. The and, negate and or overrides return the interface's
 * default composition for every kind.
 */
package com.garrira.app.common.data.preferences;

import com.garrira.app.feature.incentive.common.domain.DisplayParameterType;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;

import java.util.function.Predicate;

public final class SelectorPredicate implements Predicate {
    public final int kind;
    public final Object value;

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0: {
                return Predicate.super.and(predicate);
            }
            case 1: {
                return Predicate.super.and(predicate);
            }
            default:
                break;
        }
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0: {
                return Predicate.super.negate();
            }
            case 1: {
                return Predicate.super.negate();
            }
            default:
                break;
        }
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0: {
                return Predicate.super.or(predicate);
            }
            case 1: {
                return Predicate.super.or(predicate);
            }
            default:
                break;
        }
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Both value and obj are cast to the types of the chosen kind, so a mismatched pair throws
        // ClassCastException; kind 0 with value "insights" is true only for INSIGHTS.
        switch (this.kind) {
            case 0: {
                return SettingsType.matchesConfig((String) this.value, (SettingsType) obj);
            }
            case 1: {
                return DisplayParameterType.matchesParameterType((String) this.value, (DisplayParameterType) obj);
            }
            default: {
                return PhysiologicalDataService.isFollowingTimingLog((PhysiologicalLog) this.value, (PhysiologicalLog) obj);
            }
        }
    }

    /**
     * Arguments come value first, then kind; any kind other than 0 or 1 selects the log
     * comparison.
     */
    public SelectorPredicate(Object object, int n) {
        this.kind = n;
        this.value = object;
    }
}
