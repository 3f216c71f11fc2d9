package app.repository

import app.event.Event
import com.evrevex.mobileagent.io.model.notification.Notification

// Kind 0 marks notifications whose ids are in the captured list as read; other kinds call the captured function.
class NotificationFunction(private val kind: Int, private val captured: Any?) : Function1<Any?, Any?> {
    /**
     * For any other kind, p1 must be an Event. Its content is ignored and the function's result is
     * returned.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val notification = p1 as Notification
                val id = notification.id
                // Only the status changes, and the copy keeps every other field.
                if ((captured as List<*>).contains(id)) {
                    notification.copy(status = Notification.Status.READ)
                } else {
                    notification
                }
            }
            else -> {
                p1 as Event
                (captured as Function0<*>).invoke()
            }
        }
    }

}
