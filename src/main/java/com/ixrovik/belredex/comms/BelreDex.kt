package com.ixrovik.belredex.comms

import android.content.Context
import app.ble.BleScanManager
import kotlinx.coroutines.flow.Flow
import com.ixrovik.belredex.exceptions.LicenseVerificationException
import com.garrira.model.Region
import com.garrira.model.BelreDexNotificationSafe
import com.garrira.model.SmartInhalerDevice
import com.garrira.model.SmartInhalerLog
import com.garrira.model.SmartinhalerReminder
import app.belredex.BelreDexImpl
import java.util.Observer

/**
 * An Interface which provides access to library functionality.
 */
interface BelreDex {

    /**
     * Enum of possible log levels for the library to output
     */
    enum class LogLevel {
        /**
         * Levels run from most to least severe, with NONE last.
         */
        ERROR,
        WARNING,
        INFO,
        NONE
    }

    /**
     * Initialize BelreDex SDK.
     *
     * @param context Any application context instance
     * @param licenseFile Name of the file containing client license information.
     */
    @Throws(LicenseVerificationException::class)
    fun init(context: Context, licenseFile: String): Array<String>

    /**
     * Initialize BelreDex SDK with specified log output.
     *
     * @param context Any application context instance
     * @param licenseFile Name of the file containing client license information.
     * @param logLevel Logger verbosity.
     */
    @Throws(LicenseVerificationException::class)
    fun init(context: Context, licenseFile: String, logLevel: LogLevel): Array<String>

    /**
     * Sets the activity context used by BelreDex.
     */
    fun setServiceActivityContext(context: Context)

    /**
     * Sets whether BelreDex is running in the background
     *
     * @param isBackgroundMode True if the SDK is running in the background. False otherwise.
     */
    fun setBackgroundMode(isBackgroundMode: Boolean)


    /**
     * Start listening for advertised SmartInhalerDevices that have been paired
     */
    fun listen()

    /**
     * Get the list of SmartInhalerDevices that have been paired
     */
    fun getPairedDevices(): List<SmartInhalerDevice>

    /**
     * Get the list of SmartInhalerDevices addresses that have been paired
     */
    fun getPairedDeviceAddresses(): Set<String>

    /**
     * Get the list of SmartInhalerDevices devices found during the current discovery scan.
     */
    fun devicesFoundDuringCurrentDiscoveryScan(): List<SmartInhalerDevice>

    /**
     * Get the list of paired SmartInhalerDevices devices found during the current discovery scan.
     */
    fun pairedDevicesFoundDuringCurrentDiscoveryScan(): List<SmartInhalerDevice>

    /**
     * Stop listening for advertised devices.
     */
    fun cancelListen()

    /**
     * Pairs the given device.
     *
     * @param smartinhalerDevice device to pair
     */
    fun pair(smartinhalerDevice: SmartInhalerDevice)

    /**
     * Unpairs the device with the given serial number.
     *
     * @param serialNumber to unpair
     * @param callback Unpair callback when success or failure
     */
    fun unpair(serialNumber: String, callback: BelreDexUnpairCallback?)

    /**
     * Start a discovery scan for SmartInhalerDevice devices that are advertising in range.
     */
    fun discover()

    /**
     * Adds an Observer to the manager
     *
     * @param observer to add
     */
    fun addObserver(observer: Observer)

    /**
     * Deletes the given Observer from the manager
     *
     * @param observer to delete
     */
    fun deleteObserver(observer: Observer)

    /**
     * Stop an active discovery scan that was triggered via [discover] call.
     */
    fun cancelDiscovery()

    /**
     * Get the available regions.
     * @return array of [Region] values
     */
    fun getAvailableRegions(): Array<Region>

    /**
     * Get current [Region].
     */
    fun getCurrentRegion(): Region

    /**
     * Sets the region with the specified region code.
     *
     * @param regionCode code of the region
     * @return the selected [Region]
     */
    @Throws(IllegalArgumentException::class)
    fun setRegion(regionCode: String): Region

    /**
     * Verifies the currently selected region.
     */
    fun verifyCurrentRegion(): Region

    /**
     * Returns a Region without taking a region code, unlike setRegion.
     */
    fun getRegion(): Region

    /**
     * Gets a flow of BelreDex notifications.
     */
    fun getNotificationsFlow(): Flow<BelreDexNotificationSafe>

    /**
     * Get log information for the specified device.
     */
    fun getLogsForDevice(deviceSerialNumber: String, startLogId: Int, endLogId: Int): List<SmartInhalerLog>

    /**
     * Same as the range overload, limited to logs of the given category.
     */
    fun getLogsForDevice(
        deviceSerialNumber: String,
        category: SmartInhalerLog.Category,
        startLogId: Int,
        endLogId: Int
    ): List<SmartInhalerLog>

    /**
     * Get all log information for the specified device.
     */
    fun getAllLogsForDevice(deviceSerialNumber: String): List<SmartInhalerLog>

    /**
     * Same as getAllLogsForDevice(String), limited to logs of the given category.
     */
    fun getAllLogsForDevice(
        deviceSerialNumber: String,
        category: SmartInhalerLog.Category
    ): List<SmartInhalerLog>

    /**
     * Get the current reminder for the desired device.
     *
     * @param serialNumber The device to retrieve the reminder for.
     */
    fun getCurrentReminder(serialNumber: String): SmartinhalerReminder?

    /**
     * Get reminder for the desired device.
     *
     * @param serialNumber The device to retrieve the reminder for.
     */
    fun getReminderForDevice(serialNumber: String): SmartinhalerReminder?

    /**
     * Update a reminder.
     *
     * @param reminder the reminder to update
     */
    fun updateReminder(reminder: SmartinhalerReminder): Boolean

    /**
     * Cancels the pending reminder of the specified device.
     *
     * @param deviceSerial The device to update the notifications for.
     */
    fun cancelPendingReminder(deviceSerial: String)

    /**
     * Determine if the specified device supports reminders.
     *
     * @param serialNumber The device to check.
     */
    fun isReminderSupported(serialNumber: String): Boolean

    /**
     * Get data information for the specified device.
     */
    fun getLogData(
        serialNumber: String,
        startLogId: Int,
        endLogId: Int,
        downloadAllLogs: Boolean
    ): List<SmartInhalerLog>

    /**
     * Get physiological parameter data information for the specified device.
     */
    fun getPhysioParamLogsForDevice(
        serialNumber: String,
        startLogId: Int,
        endLogId: Int,
        downloadAllLogs: Boolean
    ): List<SmartInhalerLog>

    /**
     * Nullable, so callers must handle a missing version string.
     */
    fun getVersion(): String?

    companion object {
        /**
         * Default region.
         */
        @JvmField
        val REGION_DEFAULT: Region = BelreDexImpl.defaultRegion

        /**
         * Australia
         */
        @JvmField
        val REGION_AU: Region = BelreDexImpl.regionAu

        /**
         * United States
         */
        @JvmField
        val REGION_US: Region = BelreDexImpl.regionUs

        /**
         * United Kingdom
         */
        @JvmField
        val REGION_UK: Region = BelreDexImpl.regionUk

        /**
         * Hong Kong
         */
        @JvmField
        val REGION_HK: Region = BelreDexImpl.regionHk

        /**
         * Singapore
         */
        @JvmField
        val REGION_SG: Region = BelreDexImpl.regionSg

        /**
         * Demo region
         */
        @JvmField
        val REGION_DEMO: Region = BelreDexImpl.regionDemo

        /**
         * Returns an instance of BelreDex.
         */
        fun getInstance(): BelreDex = BelreDexImpl.INSTANCE

        /**
         * Returns the runtime permissions required to use the BelreDex library functionality.
         * @param context for this calculation
         */
        fun getRequiredRuntimePermissions(context: Context): Array<String> =
            BleScanManager.instance.getScanTargets()
    }


    /**
     * Helpers with empty bodies.
     */
    object NoOpHelpers {
        /**
         * Has an empty body, so calling it never changes SDK state.
         */
        @JvmStatic
        fun release() {}

        /**
         * Has an empty body, so calling it never changes SDK state.
         */
        @JvmStatic
        fun reset() {}
    }
}
