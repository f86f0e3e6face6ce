/*
 * Builds the prescription setup presenter by combining a DataManager with
 * PrescriptionSetupAnalytics into a new PrescriptionSetupPresenterImpl.
 */
package com.garrira.app.feature.prescription.common.injection

import com.garrira.app.common.data.DataManager
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics
import com.garrira.app.feature.prescription.setup.ui.presenter.PrescriptionSetupPresenterImpl
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter

class PrescriptionModule() {

    /**
     * This method returns a new instance on every call. It exposes only the contract type, so
     * callers never depend on the implementation.
     */
    fun providePrescriptionSetupPresenter(dataManager: DataManager, prescriptionSetupAnalytics: PrescriptionSetupAnalytics): PrescriptionSetupPresenter {
        return PrescriptionSetupPresenterImpl(dataManager, prescriptionSetupAnalytics)
    }
}
