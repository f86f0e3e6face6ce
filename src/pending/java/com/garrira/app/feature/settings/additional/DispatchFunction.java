/*
 * Puts two static mappings of AdditionalViewConfigUseCaseImpl behind one raw
 * java.util.function.Function, chosen by the int given at construction. With 0, apply turns a
 * FeatureDevice into its model number through getModelNumber. With any other value it maps a
 * SmartInhalerDevice through mapInhalerDevice. andThen and compose fall back to the interface
 * defaults in both cases.
 */
package com.garrira.app.feature.settings.additional;

import com.garrira.app.common.data.preferences.model.FeatureDevice;
import com.garrira.model.SmartInhalerDevice;

import java.util.function.Function;

public final class DispatchFunction implements Function {
    public final int switching_field;

    public DispatchFunction(final int switching_field) {
        this.switching_field = switching_field;
    }

    @Override
    public final Function andThen(final Function function) {
        switch (this.switching_field) {
            default: {
                return Function.super.andThen(function);
            }
            case 0: {
                return Function.super.andThen(function);
            }
        }
    }

    /**
     * Casts the input to the type its branch expects, so the other type throws ClassCastException;
     * for example, a mapper built with 0 fails when given a SmartInhalerDevice.
     */
    @Override
    public final Object apply(final Object o) {
        switch (this.switching_field) {
            default: {
                return AdditionalViewConfigUseCaseImpl.mapInhalerDevice((SmartInhalerDevice)o);
            }
            case 0: {
                return AdditionalViewConfigUseCaseImpl.getModelNumber((FeatureDevice)o);
            }
        }
    }

    @Override
    public final Function compose(final Function function) {
        switch (this.switching_field) {
            default: {
                return Function.super.compose(function);
            }
            case 0: {
                return Function.super.compose(function);
            }
        }
    }
}
