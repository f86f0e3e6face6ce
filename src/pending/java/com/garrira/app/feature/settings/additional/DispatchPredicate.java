/*
 * Puts two device-matching tests into one raw java.util.function.Predicate, chosen by
 * switching_field, with captured holding the fixed argument each test needs. With 0, test asks
 * AdditionalViewConfigUseCaseImpl.deviceListContains whether the captured DisplayFeature covers
 * the tested String. With any other value, it asks BelreDexDataService.matchSerial whether the
 * tested SmartInhalerDevice matches the captured String. and, negate and or fall back to the
 * interface defaults in both branches.
 */
package com.garrira.app.feature.settings.additional;

import com.garrira.app.common.data.preferences.model.DisplayFeature;
import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.model.SmartInhalerDevice;

import java.util.function.Predicate;

public final class DispatchPredicate implements Predicate {
    public final int switching_field;
    /**
     * Its type depends on switching_field: a DisplayFeature for 0, a String otherwise. A mismatch
     * only shows up when test casts it.
     */
    public final Object captured;

    /**
     * Takes the captured value first and the selector second, the reverse of the field order.
     */
    public DispatchPredicate(final Object captured, final int switching_field) {
        this.switching_field = switching_field;
        this.captured = captured;
    }

    @Override
    public final Predicate and(final Predicate predicate) {
        switch (this.switching_field) {
            default: {
                return Predicate.super.and(predicate);
            }
            case 0: {
                return Predicate.super.and(predicate);
            }
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.switching_field) {
            default: {
                return Predicate.super.negate();
            }
            case 0: {
                return Predicate.super.negate();
            }
        }
    }

    @Override
    public final Predicate or(final Predicate predicate) {
        switch (this.switching_field) {
            default: {
                return Predicate.super.or(predicate);
            }
            case 0: {
                return Predicate.super.or(predicate);
            }
        }
    }

    /**
     * Both the captured value and the tested object are cast on every call, so a wrong type throws
     * ClassCastException here rather than returning false.
     */
    @Override
    public final boolean test(final Object o) {
        switch (this.switching_field) {
            default: {
                return BelreDexDataService.matchSerial((String)this.captured, (SmartInhalerDevice)o);
            }
            case 0: {
                return AdditionalViewConfigUseCaseImpl.deviceListContains((DisplayFeature)this.captured, (String)o);
            }
        }
    }
}
