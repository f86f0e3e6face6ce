/*
 * Supplies the kits as a collection; the wildcard lets it hold any Kit subtype.
 */
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitsProvider {
    Collection<? extends Kit> getKits();
}
