/*
 * Answers settings questions by reading the stored settings response under the key
 * "settings_response" and searching its settingsList for a named setting. Most methods pass a
 * Gson-serialized empty SettingsResponse as the fallback argument, while isAdditionalViewActive
 * passes an empty string. getAdditionalConfig is the only method that uses the two data services.
 * It merges the hardware models of paired inhalers with the device models found in physiological
 * logs, then matches them against the insight display features to choose what to show. The class
 * holds no mutable state.
 */
package com.garrira.app.feature.settings.additional

import com.google.gson.Gson
import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.common.data.preferences.SettingsType
import com.garrira.app.common.data.preferences.model.AdditionalSetting
import com.garrira.app.common.data.preferences.model.AppSetting
import com.garrira.app.common.data.preferences.model.DisplayFeature
import com.garrira.app.common.data.preferences.model.FeatureDevice
import com.garrira.app.common.data.preferences.model.SettingsResponse
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig
import com.garrira.app.feature.incentive.common.domain.DisplayParameterType
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog
import com.garrira.app.feature.sync.data.PhysiologicalDataService
import com.garrira.app.feature.sync.data.BelreDexDataService
import com.garrira.model.SmartInhalerDevice
import java.util.ArrayList
import java.util.stream.Collectors
import javax.inject.Inject
import timber.log.Timber

/**
 * Reads the additional view settings (incentives, insights, help URL, adherence colours and
 * prescription management) from the stored settings response.
 */
class AdditionalViewConfigUseCaseImpl @Inject constructor(
  private val belreDexDataService: BelreDexDataService,
  private val physiologicalDataService: PhysiologicalDataService,
  private val preferencesHelper: PreferencesHelper
) : AdditionalViewConfigUseCase {

  /**
   * Uses the first setting in settingsList named either incentivisation or insights, so whichever
   * of the two comes first decides the result and the other is ignored. Any exception thrown
   * inside the try produces AdditionalViewConfig.Default().
   */
  override fun getAdditionalConfig(): AdditionalViewConfig {
    val strSettingResponse =
      preferencesHelper.getSettingsResponse("settings_response", Gson().toJson(SettingsResponse()))
    // This call sits outside the try, so an exception from it reaches the caller instead of
    // becoming Default().
    val pairedDevices = belreDexDataService.getPairedDevices()
    return try {
      val settingsResponse =
        strSettingResponse.settingsList.firstOrNull { it.settingName == SettingsType.INCENTIVISATION.settingsType || it.settingName == SettingsType.INSIGHTS.settingsType }
      if (settingsResponse == null) return AdditionalViewConfig.Default()
      when (settingsResponse.settingName) {
        SettingsType.INCENTIVISATION.settingsType ->
          if (settingsResponse.active) {
            val additionalResponse = settingsResponse.additional
            AdditionalViewConfig(
              SettingsType.INCENTIVISATION,
              settingsResponse.active,
              additionalResponse.currency,
              additionalResponse.duration,
            )
          } else AdditionalViewConfig.Default()

        SettingsType.INSIGHTS.settingsType ->
          if (settingsResponse.active) {
            // A paired device with a null hardwareModel contributes an empty string here.
            val devices = ArrayList(pairedDevices.stream()
              .map { smartInhalerDevice -> getHardwareModel(smartInhalerDevice) }
              .collect(Collectors.toList()))

            // Logged models are appended after the paired ones, so paired models keep their place
            // ahead of them after distinct().
            devices.addAll(ArrayList(getLogDeviceModelList()))
            // Paired and logged models without duplicates, keeping the first order.
            val pairedSensorModels = devices.distinct()
            calculateWhichPhysioParamToDisplay(pairedSensorModels, settingsResponse)
          } else AdditionalViewConfig.Default()

        else -> AdditionalViewConfig.Default()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      Timber.e("Error on getAdditionalConfig -> %s", e.message)
      AdditionalViewConfig.Default()
    }
  }

  /**
   * Matches the group preference setting by enum name, ignoring case. If getHelpUrlIfActive yields
   * null because the setting is inactive, Optional.map produces an empty Optional, so the result
   * is null, the same as when no setting is found.
   */
  override fun getHelpURL(): String? {
    return try {
      val res =
        preferencesHelper.getSettingsResponse("settings_response", Gson().toJson(SettingsResponse()))
      res.settingsList.stream()
        .filter { setting: AppSetting -> isGroupPreference(setting) }
        .findFirst()
        .map { obj: AppSetting -> getHelpUrlIfActive(obj) }
        .orElse(null)
    } catch (e: Exception) {
      Timber.e("getHelpURL error : %s", e.message)
      null
    }
  }

  /**
   * Returns the additional block of the first adherence ranges setting. It returns null if no such
   * setting exists or an exception is thrown.
   */
  override fun getInsightColorDetails(): AdditionalSetting? {
    return try {
      val res =
        preferencesHelper.getSettingsResponse("settings_response", Gson().toJson(SettingsResponse()))
      res.settingsList.stream()
        .filter { setting: AppSetting -> isAdherenceRanges(setting) }
        .findFirst()
        .map { obj: AppSetting -> extractAdditionalSetting(obj) }
        .orElse(null)
    } catch (e: Exception) {
      Timber.e("Error on getInsightColorDetails -> %s", e.message)
      null
    }
  }

  /**
   * The read happens outside the try, so only failures while searching the list become false.
   * Returns the active flag of the first insights or incentivisation setting, and false when
   * neither is present.
   */
  override fun isAdditionalViewActive(): Boolean {
    val res = preferencesHelper.getSettingsResponse("settings_response", "")
    return try {
      res.settingsList.stream().filter { setting: AppSetting -> isInsightsOrIncentive(setting) }
        .findFirst()
        .map { obj: AppSetting -> getActiveFlag(obj) }
        .orElse(false)
    } catch (e: Exception) {
      Timber.w("Error on isAdditionalViewActive -> %s", e.message)
      false
    }
  }

  /**
   * Returns false when settingsList is null or holds no prescription management setting. There is
   * no try here, so exceptions propagate to the caller.
   */
  override fun isPrescriptionManagementEnabled(): Boolean {
    val settingsResponse = preferencesHelper.getSettingsResponse(
      "settings_response",
      Gson().toJson(SettingsResponse())
    )

    val settingList = settingsResponse.settingsList
      ?: return false

    val setting = settingList.firstOrNull { it.settingName == SettingsType.PRESCRIPTIONMANAGEMENT.settingsType }

    return setting?.active ?: false
  }

  /**
   * With no known models, the result defaults to SHAKEDURATION without inspecting displayFeatures.
   * For example, no paired devices and no logs give INSIGHTS with SHAKEDURATION.
   */
  private fun calculateWhichPhysioParamToDisplay(pairedSensorModels: List<String>, settingsResponse: AppSetting): AdditionalViewConfig {
    var likeDisplayFeature: DisplayParameterType = DisplayParameterType.SHAKEDURATION
    if (pairedSensorModels.isNotEmpty()) {
      likeDisplayFeature = extracted(settingsResponse, pairedSensorModels)
    }
    return AdditionalViewConfig(
      SettingsType.INSIGHTS,
      settingsResponse.active,
      likeDisplayFeature
    )
  }

  /**
   * Keeps each display feature whose device list holds at least one of the given models, converts
   * its name through DisplayParameterType.getByValue, and keeps the order of displayFeatures.
   */
  private fun extracted(
    settingsResponse: AppSetting,
    pairedSensorModels: Collection<String>
  ): DisplayParameterType {
    val insightsDisplayFeatures = ArrayList<DisplayParameterType>()

    settingsResponse.additional.displayFeatures.stream()
      .filter { displayFeature: DisplayFeature ->
        pairedSensorModels.stream()
          .anyMatch { s: String -> deviceListContains(displayFeature, s) }
      }
      .forEach { displayFeature: DisplayFeature ->
        insightsDisplayFeatures.add(
          DisplayParameterType.getByValue(
            displayFeature.name
          )
        )
      }
    return mapDisplayFeature(insightsDisplayFeatures)
  }

  /**
   * toBlocking().first() blocks the calling thread until the observable emits. Collecting into a
   * set removes repeated models across logs.
   */
  private fun getLogDeviceModelList(): Collection<String> {
    val logs = physiologicalDataService.getFirstPhysioLogWhereDeviceModelNotNull().toBlocking().first()
    return logs.stream().map { getDeviceModel(it) }.collect(Collectors.toSet())
  }

  /**
   * For example, [SHAKEDURATION, INHALERORIENTATION] gives BOTH, [INHALERORIENTATION] gives
   * INHALERORIENTATION, and both [SHAKEDURATION] and an empty list give SHAKEDURATION.
   */
  private fun mapDisplayFeature(insightsDisplayFeatures: ArrayList<DisplayParameterType>): DisplayParameterType {
    val DISPLAY_FEATURE_BOTH_LIST: Array<DisplayParameterType> =
      arrayOf(DisplayParameterType.SHAKEDURATION, DisplayParameterType.INHALERORIENTATION)
    var displayFeature: DisplayParameterType = DisplayParameterType.SHAKEDURATION
    if (insightsDisplayFeatures.containsAll(DISPLAY_FEATURE_BOTH_LIST.toList())) {
      displayFeature = DisplayParameterType.BOTH
    } else if (insightsDisplayFeatures.contains(DisplayParameterType.INHALERORIENTATION)) {
      displayFeature = DisplayParameterType.INHALERORIENTATION
    }
    return displayFeature
  }

  /**
   * Function-typed properties passed as lambdas to the stream calls above.
   */
  companion object {

    private val isGroupPreference: (AppSetting) -> Boolean = { urlSettings: AppSetting ->
      urlSettings.settingName.equals(SettingsType.GROUPPREFERENCE.name, ignoreCase = true)
    }

    /**
     * True when s equals the modelNumber of any device listed on the display feature.
     */
    private val deviceListContains: (DisplayFeature, String) -> Boolean =
      { displayFeature: DisplayFeature, s: String ->
        displayFeature.devices.stream()
          .map { displayFeatureDevices: FeatureDevice -> displayFeatureDevices.modelNumber }
          .collect(Collectors.toList()).contains(s)
      }

    /**
     * A setting that is present but inactive yields no help URL.
     */
    private val getHelpUrlIfActive: (AppSetting) -> String? =
      { appSetting: AppSetting -> if (appSetting.active) appSetting.additional.helpURL else null }

    private val getHardwareModel: (SmartInhalerDevice) -> String =
      { smartInhalerDevice: SmartInhalerDevice -> smartInhalerDevice.hardwareModel.orEmpty() }

    /**
     * Reduces a log to its device model for the set built in getLogDeviceModelList.
     */
    private val getDeviceModel: (PhysiologicalLog) -> String =
      { it: PhysiologicalLog -> it.deviceModel() }

    private val isAdherenceRanges: (AppSetting) -> Boolean =
      { settingName: AppSetting -> settingName.settingName.equals(SettingsType.ADHERENCERANGES.name, ignoreCase = true) }

    /**
     * Matches by enum name ignoring case, so "insights" and "INSIGHTS" are treated alike.
     */
    private val isInsightsOrIncentive: (AppSetting) -> Boolean =
      { settingName: AppSetting ->
        settingName.settingName.equals(SettingsType.INSIGHTS.name, ignoreCase = true) || settingName.settingName.equals(SettingsType.INCENTIVISATION.name, ignoreCase = true)
      }

    private val extractAdditionalSetting: (AppSetting) -> AdditionalSetting =
      { appSetting: AppSetting -> appSetting.additional }

    /**
     * Supplies the boolean that isAdditionalViewActive returns for the matched setting.
     */
    private val getActiveFlag: (AppSetting) -> Boolean = { appSetting: AppSetting -> appSetting.active }
  }
}
