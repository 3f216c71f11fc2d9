/*
 * Loads the comments of one flat or one house as a Bolts task of Comment objects. When offline
 * mode is on, a callable reads the records kept on the device on the single-thread executor and
 * maps them into Comment. Otherwise it sends a request through the repository's provider, with a
 * cache policy built from updateCache, and turns a null result into an empty list. When there is
 * nothing to identify the flat or house, it returns a task that is already complete with no
 * comments.
 */
package app.routelist6

import cache.CachePolicy
import app.concurrent.ThreadPools
import app.dao.FlatLookupCallable
import app.dao.HouseInfoLoadCallable
import app.routelist7.RouteListManager
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHousesCommentsRequest
import com.evrevex.mobileagent.util.JsonStringUtils

class HouseCommentsLoader(val repository: RouteListManager) {

    fun getFlatComments(updateCache: Boolean,
                        houseId: Long,
                        flatId: String?,
                        flat: String): Task<List<Comment>> {
        // With neither an id nor flat text, no lookup is made at all.
        if (flatId == null && JsonStringUtils.isEmpty(flat)) {
            return Task.forResult(emptyList<Comment>())
        }

        // The offline lookup is keyed by house id and flat text, so it runs even when flatId is
        // null; each Comment takes its flatId from the stored record.
        if (repository.settings.isOfflineModeEnabled()) {
            return Task
                    .call(FlatLookupCallable(houseId, repository.houseCardStore, flat), ThreadPools.singleExecutor)
                    .onSuccess { (it.result as List<FlatComment>).map { Comment(flatId = it.flatId, date = it.createdAt, fio = it.author, comment = it.comment) } }
        } else if (flatId != null) {
            val request = GetFlatsCommentsRequest(listOf(flatId), true)
            val policy = CachePolicy.of(updateCache)
            return repository.provider
                    .load(request, policy)
                    .onSuccess { it.result.result.orEmpty() }
        } else {
            return Task.forResult(emptyList<Comment>())
        }
    }

    fun getHouseComments(houseId: String?, updateCache: Boolean): Task<List<Comment>> {
        if (houseId == null) {
            return Task.forResult(emptyList<Comment>())
        }

        // The offline path reads by the house id converted to a Long.
        return if (repository.settings.isOfflineModeEnabled()) {
            Task
                    .call(HouseInfoLoadCallable(repository.houseCardStore, houseId.toLong()), ThreadPools.singleExecutor)
                    .onSuccess { (it.result as List<HouseComment>?).orEmpty().map { Comment(houseId = it.houseId, date = it.createdAt, fio = it.author, comment = it.comment) } }
        } else {
            val request = GetHousesCommentsRequest(listOf(houseId))
            val policy = CachePolicy.of(updateCache)
            repository.provider.load(request, policy).onSuccess { it.result.result.orEmpty() }
        }
    }
}
