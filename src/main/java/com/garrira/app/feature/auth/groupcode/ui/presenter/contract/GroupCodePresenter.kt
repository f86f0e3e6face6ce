/*
 * Declares the events the group-code screen forwards to its presenter: activity creation, join
 * clicks and no-code clicks.
 */
package com.garrira.app.feature.auth.groupcode.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter

interface GroupCodePresenter : Presenter<GroupCodeMvpView> {

    fun onActivityCreated()

    fun onJoinClicked(groupCode: String)

    fun onDoNotHaveCodeClicked()
}
