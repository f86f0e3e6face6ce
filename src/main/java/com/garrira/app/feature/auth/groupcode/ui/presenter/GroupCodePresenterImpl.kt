/*
 * Checks an entered join code locally against PROGRAM_CODE. On an exact match it enables the
 * secondary config in the DataManager and tells the view the code is valid; otherwise it asks the
 * view to show the invalid-code error. The no-code action sends the view back.
 */
package com.garrira.app.feature.auth.groupcode.ui.presenter

import com.garrira.app.common.data.DataManager
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodeMvpView
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter

class GroupCodePresenterImpl(dataManager: DataManager) : BasePresenter<GroupCodeMvpView>(), GroupCodePresenter {

    init {
        setDataManager(dataManager)
    }

    override fun onActivityCreated() {

    }

    override fun onJoinClicked(groupCode: String) {
        // This is an exact, case-sensitive string comparison, so an empty or partial code fails
        // and goes to the error branch.
        if (groupCode == PROGRAM_CODE) {
            getDataManager().setSecondaryConfigEnabled(true)
            getMvpView()?.validProgramCode()
        } else
            getMvpView()?.showInvalidGroupCodeError()
    }

    override fun onDoNotHaveCodeClicked() {
        getMvpView()?.goBack()
    }
}
