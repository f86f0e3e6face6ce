/*
 * Forwards reads and writes of viewed marks and viewed screens to the shared preferences helper,
 * so the manager and presenter see the same stored state.
 */
package com.garrira.app.feature.help.coachmarks;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import java.util.Set;

public class CoachMarksPersistenceHelper {

    private PreferencesHelper preferencesHelper;

    /**
     * Fetched on the first call, not at construction, so creating this helper does not touch
     * preferences.
     */
    private PreferencesHelper getPreferencesHelper() {
        if (preferencesHelper == null)
            preferencesHelper = PreferencesHelper.getPrefsHelper();
        return preferencesHelper;
    }

    public void setCoachMarkAsViewed(String coachMark) {
        getPreferencesHelper().setCoachMarkAsViewed(coachMark);
    }

    public void setCoachMarkScreenAsViewed(String screenName) {
        getPreferencesHelper().setCoachMarkScreenAsViewed(screenName);
    }

    public Set<String> getCoachMarkScreensViewed() {
        return getPreferencesHelper().getCoachMarkScreensViewed();
    }

    public Set<String> getCoachMarksViewed() {
        return getPreferencesHelper().getCoachMarksViewed();
    }
}
