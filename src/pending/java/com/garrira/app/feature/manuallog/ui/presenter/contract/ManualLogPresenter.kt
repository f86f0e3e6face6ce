package com.garrira.app.feature.manuallog.ui.presenter.contract

import ai.b_2

import com.garrira.app.common.ui.presenter.contract.Presenter

interface ManualLogPresenter : Presenter<ManualLogMvpView> {
    fun onTimeTakenClicked()
    /**
     * The time is passed as b_2, not as raw milliseconds, despite the parameter name.
     */
    fun addDoses(puffs: Int, timeInMillis: b_2, optionId: Int)
    fun onPuffOptionClicked()
}
