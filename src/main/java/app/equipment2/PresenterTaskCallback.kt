/*
 * A bolts continuation that finishes a load for one of four presenters, picked by the kind given
 * at construction. Kinds 0, 2 and 3 pass the whole task, with its result or error, on to the
 * presenter. Kind 1 builds the house group list here from the presenter's filter, statuses,
 * services, counters and expanded groups. Every branch returns null, so later continuations get no
 * value from this step.
 */
package app.equipment2

import app.equipment.EquipmentOrderData
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter
import com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenter
import com.evrevex.mobileagent.util.CollectionUtils

class PresenterTaskCallback(val presenter: BasePresenter, val kind: Int) : bolts.Continuation<Any?, Any?> {
    override fun then(task: bolts.Task<Any?>): Any? {
        when (kind) {
            0 -> (presenter as EquipmentOrderPresenter).onModelLoaded(task)
            1 -> {
                // When task.isFaulted() is true, the view is left unchanged.
                if (task.isFaulted()) return null
                val info = task.getResult() as HouseGroupInfo
                val currentHouseGroupInfoPresenter = presenter as HouseGroupInfoPresenter
                // filterHouses is used only to choose between the empty screen and the list.
                // buildItems is given the info as loaded.
                if (CollectionUtils.isEmpty(
                                HouseGroupInfoPresenter.filterHouses(info, currentHouseGroupInfoPresenter.filter))) {
                    currentHouseGroupInfoPresenter.viewState.showEmpty()
                } else {
                    currentHouseGroupInfoPresenter.viewState.showItems(currentHouseGroupInfoPresenter.buildItems(
                            info,
                            currentHouseGroupInfoPresenter.statuses,
                            currentHouseGroupInfoPresenter.services,
                            currentHouseGroupInfoPresenter.counters,
                            currentHouseGroupInfoPresenter.expandedGroups))
                }
            }
            // This cast is unchecked, so a wrong result type only shows up when the presenter
            // reads the result.
            2 -> (presenter as ServicesRootPresenter).onWorkerLoaded(task as bolts.Task<WorkerInfo>)
            else -> (presenter as CommonServicePresenter).onOrderInfoLoaded(task as bolts.Task<OrderInfoResponse>)
        }

        return null
    }
}
