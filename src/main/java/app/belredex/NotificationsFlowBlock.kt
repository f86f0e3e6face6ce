/*
 * Bridges the SDK's java.util.Observable notifications into a coroutine channel. invoke registers
 * an Observer that turns each notification of the six handled types into its safe counterpart,
 * with the same device or reminder payload, and sends it to the producer scope. The observer is
 * unregistered when the channel closes.
 */
package app.belredex

import com.garrira.model.BelreDexNotificationSafe
import com.garrira.model.SmartInhalerDevice
import com.garrira.model.SmartinhalerReminder
import com.ixrovik.belredex.comms.BelreDexNotification
import com.ixrovik.belredex.comms.BelreDexNotification.NotificationType
import java.util.Observer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Body of the notifications flow: while collected, the SDK's notifications that are safe to show
 * are sent on; the observer goes when collection ends.
 */
class NotificationsFlowBlock(
    private val belreDex: BelreDexImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (ProducerScope<BelreDexNotificationSafe>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<BelreDexNotificationSafe>) {
        val observer = Observer { _, arg ->
            val notification = arg as? BelreDexNotification ?: return@Observer
            val payload = notification.payload
            // Any other notification type maps to null and is dropped; each handled type's payload
            // must be a device or a reminder as shown, because the as cast throws otherwise.
            val safe = when (notification.type) {
                NotificationType.PAIR_MODE_DETECTED -> BelreDexNotificationSafe.PAIR_MODE_DETECTED(payload as SmartInhalerDevice)
                NotificationType.BTH_PAIR_SUCCESS -> BelreDexNotificationSafe.BTH_PAIR_SUCCESS(payload as SmartInhalerDevice)
                NotificationType.BTH_PAIR_FAIL -> BelreDexNotificationSafe.BTH_PAIR_FAIL(payload as SmartInhalerDevice)
                NotificationType.SYNCH_COMPLETE -> BelreDexNotificationSafe.SYNCH_COMPLETE(payload as SmartInhalerDevice)
                NotificationType.REMINDER_SET -> BelreDexNotificationSafe.REMINDER_SET(payload as SmartinhalerReminder)
                NotificationType.REMINDER_SET_FAIL -> BelreDexNotificationSafe.REMINDER_SET_FAIL(payload as SmartinhalerReminder)
                else -> null
            }
            if (safe != null) {
                // trySend never suspends, so the thread that notifies is never blocked; when the
                // channel can't accept the item, it is lost rather than queued.
                scope.trySend(safe)
            }
        }
        belreDex.addObserver(observer)
        // Keeps the block suspended for as long as the flow is collected; without it the block
        // would return at once and the observer would stay registered.
        scope.awaitClose { belreDex.deleteObserver(observer) }
    }
}
