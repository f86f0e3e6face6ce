/*
 * Declares a single accessor through which callers obtain the PrescriptionSetupPresenter contract.
 */
package com.garrira.app.feature.prescription.common.injection

import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter

interface PrescriptionComponent {
    fun prescriptionSetupPresenter(): PrescriptionSetupPresenter
}
