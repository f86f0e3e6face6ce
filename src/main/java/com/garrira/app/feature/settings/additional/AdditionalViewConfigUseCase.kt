/*
 * Declares the lookups for the additional view config, help link, adherence colour details,
 * whether that view is active and whether prescription management is on.
 */
package com.garrira.app.feature.settings.additional

import com.garrira.app.common.data.preferences.model.AdditionalSetting
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig

interface AdditionalViewConfigUseCase {

    fun getAdditionalConfig(): AdditionalViewConfig
    fun getHelpURL(): String?
    fun getInsightColorDetails(): AdditionalSetting?
    fun isAdditionalViewActive(): Boolean
    fun isPrescriptionManagementEnabled(): Boolean
}
