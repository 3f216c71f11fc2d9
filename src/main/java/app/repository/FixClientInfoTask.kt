package app.repository

import com.evrevex.mobileagent.io.model.FixClientInfo
import java.util.concurrent.Callable

internal class FixClientInfoTask(
        private val store: EquipmentOrderStore,
        private val info: FixClientInfo?,
        private val keepLocal: Boolean
) : Callable<Unit> {
    /**
     * Swaps the client info and the local flag on a copy, then saves it. Saving also starts the
     * cache write.
     */
    public override fun call() {
        val order = store.order
        // The first property stays as it is; the list is replaced with an empty one.
        val newOrder = order.copy(
            order.component1(),
            info,
            keepLocal,
            emptyList()
        )
        store.updateOrder(newOrder)
    }
}
