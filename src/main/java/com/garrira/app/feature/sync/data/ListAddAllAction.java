/*
 * RxJava Action1 that appends every element of each emitted List to the list given at
 * construction. Every variant value takes the same default branch.
 */
package com.garrira.app.feature.sync.data;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class ListAddAllAction implements Action1 {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final List list;

    public ListAddAllAction(final int variant, final ArrayList list) {
        this.variant = variant;
        this.list = list;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            default: {
                // The emitted object must be a List, or the cast throws ClassCastException.
                this.list.addAll((List)o);
            }
        }
    }
}
