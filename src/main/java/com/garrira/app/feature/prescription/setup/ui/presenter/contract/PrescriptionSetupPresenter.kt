/*
 * Contract for the presenter that drives prescription setup on a PrescriptionSetupMvpView. It sets
 * medication, strength, dosage and as-needed use, starts, loads or restarts prescriptions, and
 * handles back navigation.
 */
package com.garrira.app.feature.prescription.setup.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter
import com.garrira.app.feature.prescription.setup.PrescriptionSetupMvpView

interface PrescriptionSetupPresenter : Presenter<PrescriptionSetupMvpView> {

    fun setMedication(medication: String)

    fun setStrength(strength: String)

    fun confirmPrescriptionChanged()

    fun onStartPrescriptionTodaySelected()

    fun setAsNeeded(isPrnOnly: Boolean)

    /**
     * Prescriptions are addressed by inhaler serial here and in getCurrentPrescription, and by
     * numeric id in getCurrentPrescriptionById.
     */
    fun startNewPrescription(serial: String)

    fun getCurrentPrescription(serial: String)

    fun getCurrentPrescriptionById(id: Int)

    fun goBack(): Boolean

    fun backPressed()

    fun onPrescriptionUpdated()

    /**
     * This call and getMedicationListByPrescriptionId differ only in key, serial or prescription
     * id, and both take the same isNeedToPair flag.
     */
    fun getMedicationList(serial: String, isNeedToPair: Boolean)

    fun getMedicationListByPrescriptionId(prescriptionId: Int, isNeedToPair: Boolean)

    /**
     * maxDailyDoses is nullable, so callers may pass null here.
     */
    fun setDosage(maxDailyDoses: Int?, isPrnOnly: Boolean)

    fun setMedicationBySerial(serial: String, isNeedToPair: Boolean)

    fun restartClicked(inhalerId: Int)
}
