/*
 * A continuation that replays one stored local request without reading the preceding task. Orders
 * are saved through the converter's order repository, while house comments, flat comments and flat
 * states become server requests through its provider. An unknown type yields a finished task
 * holding false, with no server call.
 */
package app.order2

import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.FlatState
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest
import com.evrevex.mobileagent.net.entity.routelist.CreateHouseCommentRequest
import com.evrevex.mobileagent.net.entity.routelist.SetFlatStateRequest

/**
 * Продолжение, выполняющее сохранённый локальный запрос.
 */
class OfflineRequestTask<TTaskResult, TContinuationResult>(val interactor: OfflineRequestsInteractor, val localRequest: LocalRequest<*>) : bolts.Continuation<TTaskResult, Any?> {
    override fun then(task: bolts.Task<TTaskResult>): Any? {
        val converter = interactor.offlineRequestsConverter
        // The data and payload casts must fit the type; a mismatch throws ClassCastException and
        // fails the continuation.
        return when (localRequest.type) {
            LocalRequest.Type.ORDER -> converter.orderRepository.saveOfflineOrder(localRequest.data as OrderOffline)
            LocalRequest.Type.HOUSE_COMMENT -> {
                val comment = localRequest.data as HouseComment
                // The house id is sent as text.
                converter.provider.load(CreateHouseCommentRequest(comment.houseId.toString(), comment.comment), null)
            }
            LocalRequest.Type.FLAT_COMMENT -> {
                val comment = localRequest.data as FlatComment
                val payload = localRequest.payload as Flat
                converter.provider.load(CreateFlatCommentRequest().apply {
                    // A flat with a known id is addressed by that id alone; otherwise it is
                    // addressed by house id plus flat number.
                    if (payload.flatId != null) {
                        flatId = payload.flatId.toString()
                    } else {
                        houseId = payload.houseId.toString()
                        flat = payload.flat
                    }
                    this.comment = comment.comment
                }, null)
            }
            LocalRequest.Type.FLAT_STATE -> {
                val state = localRequest.data as FlatState
                val payload = localRequest.payload as Flat
                converter.provider.load(SetFlatStateRequest().apply {
                    // The same addressing rule as for flat comments applies here.
                    if (payload.flatId != null) {
                        flatId = payload.flatId.toString()
                    } else {
                        houseId = payload.houseId.toString()
                        flat = payload.flat
                    }
                    statusId = state.status
                }, null)
            }
            LocalRequest.Type.UNKNOWN -> bolts.Task.forResult(false)
        }
    }
}
