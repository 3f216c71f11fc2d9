/*
 * Converts a finished bolts Task's result into the shape one caller expects, picked by the integer
 * mode fixed at construction. Each branch either delegates to a helper, unwraps a field from a
 * response object, or casts the result directly. Any mode above 16 falls to
 * RouteListHouseRepository.withLocalStatuses, which treats the task as holding a javatuples Pair.
 */
package app.ui

import app.delivery3.DeliveryOrgsInteractor
import app.messages2.TextMessage as MessageException
import bolts.Task
import app.routelist6.RouteListHouseRepository
import bolts.Continuation
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod
import com.evrevex.mobileagent.io.model.BooleanResult
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.device.Model
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal
import com.evrevex.mobileagent.io.model.routelist.local.toComment
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest
import com.evrevex.mobileagent.net.entity.SearchTariffResponse
import com.evrevex.mobileagent.net.entity.SetIntervalRequest
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervalReserve
import com.evrevex.mobileagent.net.entity.mvno.GetRegionsResponse
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest
import com.evrevex.mobileagent.net.entity.routelist.GetTerritoryDictRequest
import com.evrevex.mobileagent.net.entity.routelist.toTerritoryDict
import com.evrevex.mobileagent.util.CollectionUtils
import ru.rt.webcomponent.model.entities.Poc

// Each mode maps the task result for a different caller.
class ResultMapper(val mode: Int) : Continuation<Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            0 -> return OrderDevices.of(task)
            1 -> return listOf(Poc(task.result as String))
            2 -> {
                val list = task.result as List<*>
                // This assumes at least three elements, so a shorter list throws
                // IndexOutOfBoundsException; any extra elements are ignored.
                return Triple(list[0], list[1], list[2])
            }
            3 -> {
                // A null result maps to an empty list, and each element must be a FlatComment or
                // the cast throws.
                val list = task.result as List<*>?
                return (list ?: emptyList<Any?>()).map { (it as FlatComment).toComment() }
            }
            4 -> return com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods.openDeliveryMethods(task)
            5 -> return (task.result as TechCapabilityData).existingServices
            6 -> {
                val arrayList = ArrayList<Any?>()
                // The result is copied into a new ArrayList, so the caller always gets a mutable
                // list; a null result yields an empty list rather than null.
                if (task.result != null) {
                    arrayList.addAll(task.result as Collection<Any?>)
                }
                return arrayList
            }
            // Returns SUCCESS regardless of what the task produced.
            7 -> return BooleanResult.SUCCESS
            8 -> return task.result as List<*>?
            9 -> return (task.result as DeliveryOrgsInteractor.OrgsListResult).takeAwayOrgs
            // The nested result field is cast to a nullable type, so a null inner result passes
            // through as null, while a null response itself would throw.
            10 -> return (task.result as SetIntervalRequest.Response).result as InstallationIntervalReserve?
            11 -> return (task.result as NewApplication).selectedDevices
            12 -> return task.result as SaleDeviceRequest.Data?
            13 -> return (task.result as GetRegionsResponse).result as Map<*, *>?
            14 -> {
                // The nullable cast lets a missing response map to null instead of throwing.
                val response = task.result as GetWorkerDataRequest.Response?
                return response?.workerInfo
            }
            15 -> return (task.result as SearchTariffResponse).tariffs
            16 -> return (task.result as GetTerritoryDictRequest.Response).toTerritoryDict()
            else ->
                return RouteListHouseRepository.withLocalStatuses(task as Task<org.javatuples.Pair<Any, Any>>)
        }
    }
}
