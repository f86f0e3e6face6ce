/*
 * Builds a Region from the code saved under PREF_REGION_CODE in the default shared preferences,
 * passing null to Region when no code is saved.
 */
package region;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garrira.model.Region;

public final class RegionResolver {

    /**
     * The region saved by BelreDex.setRegion; the default region when none is saved.
     */
    public static Region resolve(Context context) {
        return new Region(PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_REGION_CODE", null));
    }
}
