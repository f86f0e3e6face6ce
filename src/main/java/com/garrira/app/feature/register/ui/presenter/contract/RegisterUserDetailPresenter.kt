/*
 * Defines the presenter contract for the demographic-details step of registration. It covers view
 * readiness and refresh, unlinking a social account, parsing a demography string, and mapping
 * stored values to gender, ethnicity and smoking-status labels. It also supplies picker data: the
 * age options plus height and weight units, ranges and defaults.
 */
package com.garrira.app.feature.register.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio
import com.garrira.app.feature.register.ui.view.contract.RegisterUserDetailMvpView

interface RegisterUserDetailPresenter : Presenter<RegisterUserDetailMvpView> {
    companion object {
        const val IMPERIAL = "imperial"
        const val METRIC = "metric"
    }

    fun onViewReady()
    fun onViewRefresh()
    fun onDisconnected(socialUser: SocialUserUio)
    fun onDisconnectedSuccessClicked()
    fun extractDemographicInfo(demographicInfo: String)
    fun getRegionCode(registrationRegionCode: String): String
    fun getGenderByValue(value: String): String
    fun getEthnicityByValue(value: String): String
    fun getSmokingStatusByValue(value: String): String

    val smokingStatus: Array<String>
    val ethnicityOption: Array<String>
    val genderOption: Array<String>

    val ageRange: Array<String>
    val ageDefaultValue: Int
    /**
     * Unit, range and default for height and for weight each take the same type string. A screen
     * that switches unit systems must query all three again with the new value.
     */
    fun getHeightUnit(type: String): String
    fun getHeightRange(type: String): Array<String>
    fun getHeightDefaultValue(type: String): Int
    fun getWeightUnit(type: String): String
    fun getWeightRange(type: String): Array<String>
    fun getWeightDefaultValue(type: String): Int
}
