package app.routelist6

import cache.CachePolicy
import app.clientservice.ServiceOptionsFunction
import app.concurrent.ThreadPools
import app.converters.LocalCommentsMapper
import app.dao.FlatLookupCallable
import app.dao.HouseInfoLoadCallable
import app.mappers.ResultMapper
import app.routelist7.RouteListManager
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.net.entity.routelist.GetFlatCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCommentsRequest
import com.evrevex.mobileagent.util.ContinuationMapper
import com.evrevex.mobileagent.util.JsonStringUtils

class HouseCommentsLoader(val repository: RouteListManager) {

    fun getFlatComments(updateCache: Boolean,
                        houseId: Long,
                        flatId: String?,
                        flat: String): Task<List<Comment>> {
        // With neither a flat id nor a flat number there is nothing to look up, so store and
        // network are skipped.
        if (flatId == null && JsonStringUtils.isEmpty(flat)) {
            return Task.forResult(emptyList<Comment>())
        }

        // Offline, the local house card store is searched by house id and flat number; flatId and
        // updateCache are ignored.
        if (repository.settings.isOffline) {
            return Task
                    .callInBackground(FlatLookupCallable(houseId, repository.houseCardStore, flat), ThreadPools.singleExecutor)
                    .onSuccess(LocalCommentsMapper(3))
        } else if (flatId != null) {
            val request = GetFlatCommentsRequest(flatId, true)
            val policy = CachePolicy.of(updateCache)
            return repository.provider
                    .load<List<Comment>, GetFlatCommentsRequest>(request, policy)
                    .onSuccess(ContinuationMapper(18))
                    .onSuccess(ResultMapper(18))
        } else {
            // Online requests need a flat id, so a flat number alone yields an empty list.
            return Task.forResult(emptyList<Comment>())
        }
    }

    fun getHouseComments(houseId: String?, updateCache: Boolean): Task<List<Comment>> {
        if (houseId == null) {
            return Task.forResult(emptyList<Comment>())
        }

        // Offline, the id is parsed on the calling thread, so a non-numeric id throws here instead
        // of failing the task. Online it is sent as a string.
        return if (repository.settings.isOffline) {
            Task
                    .callInBackground(HouseInfoLoadCallable(repository.houseCardStore, houseId.toLong()), ThreadPools.singleExecutor)
                    .onSuccess(ResultMapper(2))
        } else {
            val request = GetHouseCommentsRequest(houseId)
            val policy = CachePolicy.of(updateCache)
            repository.provider.load<List<Comment>, GetHouseCommentsRequest>(request, policy).onSuccess(ServiceOptionsFunction<Any, Any>(23))
        }
    }
}
