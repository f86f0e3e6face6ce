/*
 * Contract for the manual log presenter, bound to a ManualLogMvpView, covering time and
 * puff-option clicks and adding doses.
 */
package com.garrira.app.feature.manuallog.ui.presenter.contract

import org.joda.time.DateTime

import com.garrira.app.common.ui.presenter.contract.Presenter

interface ManualLogPresenter : Presenter<ManualLogMvpView> {
    fun onTimeTakenClicked()
    fun addDoses(puffs: Int, timeInMillis: DateTime, optionId: Int)
    fun onPuffOptionClicked()
}
