/*
 * Converts the result of a finished bolts task into the value the next step of a chain needs, with
 * an integer kind fixed at construction choosing the conversion. Most kinds cast the result and
 * pick out a field, some copy or filter lists, and a few delegate to static helpers that receive
 * the whole task. Two kinds turn results into errors by throwing BaseMessage or ConfirmMessage,
 * which bolts reports as a faulted task.
 */
package app.mappers

import bolts.Task
import bolts.Continuation
import app.messages2.BaseMessage
import app.messages2.ConfirmMessage
import app.order2.TechCapabilityInteractor
import com.evrevex.mobileagent.io.bean.OrderBean
import com.evrevex.mobileagent.io.model.BooleanResult
import com.evrevex.mobileagent.io.model.Confirm
import com.evrevex.mobileagent.io.model.ConfirmType
import com.evrevex.mobileagent.io.model.OptionsTypedService
import com.evrevex.mobileagent.io.model.OrderSettings
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.mvno.RegionInfo
import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.io.model.routelist.toHouseCards
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.io.model.routelist.local.toComment
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse
import com.evrevex.mobileagent.net.entity.GetDeviceRequest
import com.evrevex.mobileagent.net.entity.GetIntervalRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest
import com.evrevex.mobileagent.net.entity.delivery.OrderCheckDuplicateRequest
import com.evrevex.mobileagent.net.entity.promo.GetPromoListRequest
import com.evrevex.mobileagent.net.entity.routelist.GetFreeCapacityRequest
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.Collections

/**
 * Task continuation that converts a finished task's result; [kind] selects the conversion.
 */
class ResultMapper(val kind: Int) : Continuation<Any?, Any?> {

    /**
     * Reads the finished task's result and returns the converted value. The kind must match the
     * result's runtime type or the cast throws, and under bolts any exception thrown here faults
     * the task the continuation produces.
     */
    override fun then(param1: Task<Any?>): Any? {
        when (this.kind) {
            // Nullable cast, so a null result passes through as null.
            0 -> return (param1.result as TechCapabilityInteractor.CapabilityHolder?)
            1 -> {
                // A null Region result becomes an error by throwing BaseMessage instead of
                // returning.
                return if (param1.result == null) {
                    throw BaseMessage("Произошла ошибка получения данных")
                } else param1.result as Region
            }
            2 -> {
                // A null list is treated as empty and gives an empty comment list; otherwise each
                // HouseComment is converted in order into a list presized to the input.
                val notifications = param1.result as List<HouseComment>?
                val houseComments = notifications ?: emptyList()
                val comments = ArrayList<Comment>(houseComments.size)
                for (comment in houseComments) {
                    comments.add(comment.toComment())
                }
                return comments
            }
            3 -> return (param1.result as OrderSettings)
            // Kinds 4, 5, 11, 16 and 17 hand the whole conversion to helpers that take the task
            // itself.
            4 -> return app.order2.ApplicationRepositories.departments(param1)
            5 -> return app.order2.ServiceOptionsInteractor.typedOptions(param1 as Task<OptionsTypedService>)
            // Non-null cast, so a null result fails here instead of returning null.
            9 -> return (param1.result as SearchAndCheckClientStationaryRequest.Response).clients
            6 -> {
                // Copies the result collection into a new mutable list, so a null result yields an
                // empty list rather than null.
                val langs = ArrayList<Any?>()
                if (param1.result != null) {
                    langs.addAll(param1.result as Collection<Any?>)
                }
                return langs
            }
            7 -> return (param1.result as TechCapabilityData)
            8 -> return (param1.result as WorkerInfo).pushCredentials
            10 -> {
                // The ids of the returned entities are gathered, and any ids turn into a
                // ConfirmMessage of type OrderDuplicates instead of a result.
                val response = param1.result as OrderCheckDuplicateRequest.Response?
                val responseEntities = response?.entities
                var entities: MutableList<Any?>? = null
                if (responseEntities != null) {
                    entities = ArrayList()
                    for (entity in responseEntities) {
                        entities.add(entity.id)
                    }
                }

                if (CollectionUtils.isNotEmpty(entities)) {
                    // The id list prints in list form, e.g. ids 12 and 15 give "[12, 15]",
                    // followed by a line asking whether to continue saving.
                    val sb = "Дубликат(ы) заявки: " + entities + "\n" +
                            "Продолжить сохранение заявки?"
                    throw ConfirmMessage(Confirm(ConfirmType.OrderDuplicates, text = sb))
                }

                // Reached when no duplicate ids were found, so the chain goes on with SUCCESS.
                return BooleanResult.SUCCESS
            }
            11 -> return com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter.intervalsOf(param1 as Task<GetIntervalRequest.Response>)
            12 -> {
                // Returns a completed Task rather than a plain Boolean: true only when info is
                // non-null and its isCanCreateWithoutSearchPhysical flag is set, and false for
                // null info.
                val info = param1.result as RegionInfo?
                return if (info != null && info.isCanCreateWithoutSearchPhysical) Task.forResult<Boolean>(true) else Task.forResult<Boolean>(false)
            }
            // The payload must be non-null or !! throws; it is converted with toHouseCards(true,
            // true).
            13 -> return (param1.result as GetFreeCapacityRequest.Response).result!!.toHouseCards(true, true)
            14 -> {
                // The detail response must carry an order, or !! throws; only its poc field is
                // returned.
                val order: OrderBean = (param1.result as GetApplicationDetailResponse).order!!
                return order.poc
            }
            15 -> return (param1.result as GetDeviceRequest.Response).result
            16 -> return app.repository.RegionRepository.organizationRegions(param1)
            17 -> return com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter.promoCodes(param1)
            else -> {
                // Default kind keeps every Comment whose isNote is false, in the original order,
                // so notes are dropped; each element must be a Comment or the cast throws.
                val comments = param1.result as Iterable<*>
                val destination = ArrayList<Any?>()
                for (element in comments) {
                    if (!(element as Comment).isNote) {
                        destination.add(element)
                    }
                }
                return destination
            }
        }
    }
}
