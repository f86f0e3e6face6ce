/*
 * Defines the view contract for the registration detail screen. It covers network and generic
 * errors, logout and disconnect results, the social user list or its empty state, and per-field
 * control of six profile fields.
 */
package com.garrira.app.feature.register.ui.view.contract

import com.garrira.app.common.ui.presenter.contract.MvpView
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio

interface RegisterUserDetailMvpView : MvpView {

  fun showNoNetworkConnectionError()

  fun showGenericError()

  fun showNoNetworkConnection(title: String, message: String)

  fun showLoggedOut()

  fun showDisconnectedSuccess()

  fun showDisconnectedFailed()

  fun showUsers(users: List<SocialUserUio>)

  fun showNoUsers()

  /**
   * Each setRequiredTo method has a matching hide method for the same field.
   */
  fun setRequiredToGender()
  fun setRequiredToEthnicity()
  fun setRequiredToAge()
  fun setRequiredToHeight()
  fun setRequiredToWeight()
  fun setRequiredToSmoking()
  fun hideGender()
  fun hideEthnicity()
  fun hideAge()
  fun hideHeight()
  fun hideWeight()
  fun hideSmoking()
}
