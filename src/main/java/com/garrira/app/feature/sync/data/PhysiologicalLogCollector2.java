/*
 * Callback that adds each accepted PhysiologicalLog to the list it was built with. This is the
 * medication model class, not the network model of the same name. The variant is stored, but
 * neither method depends on it: both andThen and accept behave the same for any value, so the
 * collector only gathers items into userData.
 */
package com.garrira.app.feature.sync.data;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class PhysiologicalLogCollector2 implements Consumer {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final List userData;

    public PhysiologicalLogCollector2(final int variant, final ArrayList userData) {
        this.variant = variant;
        this.userData = userData;
    }

    @Override
    public final Consumer andThen(final Consumer consumer) {
        switch (this.variant) {
            case 0: {
                return Consumer.super.andThen(consumer);
            }
            case 1: {
                return Consumer.super.andThen(consumer);
            }
            default: {
                return Consumer.super.andThen(consumer);
            }
        }
    }

    @Override
    public final void accept(final Object o) {
        switch (this.variant) {
            default: {
                // Anything other than a medication-model PhysiologicalLog throws
                // ClassCastException here; a null passes the cast and is added as a null element.
                this.userData.add((PhysiologicalLog)o);
            }
        }
    }
}
