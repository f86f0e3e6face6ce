/*
 * Stores and reads feature flags through PreferencesHelper, keyed by the FEATURE_ constants.
 * updateFeatures writes the flags, and the support and lite checks read them back one key at a
 * time.
 */
package com.garrira.app.common.domain;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import java.util.List;

import javax.inject.Inject;

public class FeatureManager {
    public static final String FEATURE_ONLINE_STORE = "OnlineStore";
    public static final String FEATURE_MANUAL_MEDICATION = "ManualMedicationManagement";
    public static final String FEATURE_PRESCRIPTION_MANAGEMENT = "PrescriptionManagement";
    public static final String FEATURE_STANDARD = "Standard";

    private final PreferencesHelper preferencesHelper;

    @Inject
    public FeatureManager(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Only sets the listed features to true. A feature missing from the list keeps whatever value
     * was stored before, so this method never clears a flag. An empty list changes nothing.
     */
    public void updateFeatures(List<String> features) {
        for (String feature : features)
            preferencesHelper.setFeatureSupport(feature, true);
    }

    private boolean supportFeature(String feature) {
        return preferencesHelper.getFeatureSupport(feature);
    }

    /**
     * True whenever the Standard flag is not stored as true.
     */
    public boolean isLiteApp() {
        return !supportFeature(FEATURE_STANDARD);
    }

    // The online store is switched off regardless of the stored feature flags.
    public boolean supportOnlineStore() {
        return false;
    }

    public boolean supportManualMedication() {
        return supportFeature(FEATURE_MANUAL_MEDICATION);
    }

    public boolean supportPrescriptionManagement() {
        return supportFeature(FEATURE_PRESCRIPTION_MANAGEMENT);
    }
}
