/*
 * Contract for the dashboard presenter that drives a DashboardMvpView. It loads prescriptions,
 * reacts to setup and prescription clicks, and reports whether each optional feature is supported.
 */
package com.garrira.app.feature.dashboard.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter

interface DashboardPresenter : Presenter<DashboardMvpView> {
    fun setupClicked(setup: Boolean)
    fun loadPrescriptions()
    fun onPrescriptionItemClicked()
    fun onAddDoseToPrescriptionClicked()
    fun supportOnlineStore(): Boolean
    fun supportPrescriptionManagement(): Boolean
    fun supportManualMedication(): Boolean
}
