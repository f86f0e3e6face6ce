/*
 * Each event carries the inhaler device or the reminder it concerns, and because the interface is
 * sealed, a when over these cases can be exhaustive without an else branch.
 */
package com.garrira.model

/**
 * Chat messages that are safe to show as notification messages.
 */
sealed interface BelreDexNotificationSafe {
    data class PAIR_MODE_DETECTED(val device: SmartInhalerDevice) : BelreDexNotificationSafe
    data class BTH_PAIR_SUCCESS(val device: SmartInhalerDevice) : BelreDexNotificationSafe
    data class BTH_PAIR_FAIL(val device: SmartInhalerDevice) : BelreDexNotificationSafe
    data class SYNCH_COMPLETE(val device: SmartInhalerDevice) : BelreDexNotificationSafe
    data class REMINDER_SET(val reminder: SmartinhalerReminder) : BelreDexNotificationSafe
    data class REMINDER_SET_FAIL(val reminder: SmartinhalerReminder) : BelreDexNotificationSafe

}
