/*
 * Holds one alarm slot with its dose count and time string. A dose count above zero means enabled,
 * and disabling keeps the last set count so it can be restored.
 */
package com.garrira.model

data class Alarm(var alarmType: AlarmType, private var prescribedMedicationDoses: Int, var alarmTime: String) :
    Comparable<Alarm> {

    /**
     * Last count given through the constructor or setter, which setEnabled(true) copies back: with
     * doses 2, disabling gives 0 and enabling gives 2 again.
     */
    private var storedPrescribedMedicationDoses: Int = prescribedMedicationDoses

    fun getPrescribedMedicationDoses(): Int {
        return prescribedMedicationDoses
    }

    fun setPrescribedMedicationDoses(prescribedMedicationDoses: Int) {
        this.prescribedMedicationDoses = prescribedMedicationDoses
        this.storedPrescribedMedicationDoses = prescribedMedicationDoses
    }

    fun isEnabled(): Boolean {
        if (prescribedMedicationDoses > 0) {
            return true
        }
        return false
    }

    fun setEnabled(isEnable: Boolean) {
        if (isEnable) {
            this.prescribedMedicationDoses = this.storedPrescribedMedicationDoses
        } else {
            this.prescribedMedicationDoses = 0
        }
    }

    fun setPrescribedMedicationUsage(prescribedMedicationUsage: Int) {
        this.setPrescribedMedicationDoses(prescribedMedicationUsage)
    }

    fun getPrescribedMedicationUsage(): Int {
        return prescribedMedicationDoses
    }

    /**
     * Orders only by alarm type value, so two alarms of the same type compare as 0 even when their
     * times or doses differ.
     */
    override fun compareTo(other: Alarm): Int = when {
        this.alarmType.value < other.alarmType.value -> -1
        this.alarmType.value == other.alarmType.value -> 0
        else -> 1
    }

    enum class AlarmType(val value: Int) {
        WeekdayAm(0), WeekdayPm(1), WeekendAm(2), WeekendPm(3),
    }
}
