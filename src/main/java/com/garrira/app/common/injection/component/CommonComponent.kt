/*
 * Exposes application-wide dependencies as provision methods, so another component or feature code
 * can obtain them from the graph that implements this interface. Types that CommonModule binds
 * with @Singleton come back as the same instance on every call within that graph. Some
 * CommonModule bindings, such as ScheduleService, EncryptionService, RxSyncEventBus and
 * PhysiologicalDataService, have no method here, so code that depends only on this interface
 * cannot reach them. AuthenticatorAgent is consumed by CommonModule but is not exposed either.
 */
package com.garrira.app.common.injection.component

import com.ixrovik.belredex.comms.BelreDex
import com.garrira.app.common.analytics.data.encryption.EncryptionAgent
import com.garrira.app.common.analytics.domain.Analytics
import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.DataManager
import com.garrira.app.common.data.RegionRepository
import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProvider
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase
import com.garrira.app.feature.sync.data.BelreDexDataService

import retrofit2.Retrofit

/**
 * Common component that exposes application level dependencies
 */
interface CommonComponent {

    /**
     * The same library object that CommonModule wraps inside belreDexDataService.
     */
    fun belredex(): BelreDex
    fun retrofit(): Retrofit
    fun baseApi(): BaseApi
    /**
     * The one instance that CommonModule passes to the region repository and to the version and
     * additional-config use cases.
     */
    fun belreDexDataService(): BelreDexDataService
    fun analytics(): Analytics
    fun baseUrlRepository(): BaseUrlRepository
    fun dataManager(): DataManager

    fun getVersionNumberUseCase(): GetVersionNumberUseCase
    fun getRegionListUseCase(): GetRegionListUseCase
    fun changeRegionUseCase(): ChangeRegionUseCase
    fun getForgotUsernamePasswordTryUseCase(): ForgotUsernamePasswordTryUseCase

    fun getAdditionalConfigUseCase(): AdditionalViewConfigUseCase

    fun encryptionAgent(): EncryptionAgent

    fun regionRepository(): RegionRepository

    fun isNetworkConnectedUseCase(): IsNetworkConnectedUseCase

    /**
     * CommonModule builds PhysiologicalDataService from this helper's getBriteDb().
     */
    fun databaseHelper(): DatabaseHelper

    fun preferencesHelper(): PreferencesHelper

    fun reminderScheduleManager(): ReminderScheduleManager

    fun isEmailClientAvailableUseCase(): IsEmailClientAvailableUseCase

    fun stringResourceProvider(): StringResourceProvider

    fun deviceSetupTimingProvider(): DeviceSetupTimingProvider
}
