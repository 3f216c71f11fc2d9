package com.evrevex.mobileagent.ui.feature.equipment.search

import app.ui.item.GenericValueItem
import app.ui.item.ItemSubtitle
import bolts.Task
import com.evrevex.mobileagent.net.entity.device.Device
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.concurrent.CancellationException

/**
 * The serial search's result: the devices as rows for the query, or the error (moved from
 * app.ui.adapters.TaskContinuation's case 0).
 */
fun EquipmentSerialsPresenter.onSearchResult(task: Task<*>, param: String?): Any? {
    val presenter = this
        // Throwing here makes the chain end as cancelled rather than showing an empty
    // list.
    if (task.isCancelled) {
        throw CancellationException()
    }
    if (!task.isFaulted) {
        presenter.devices = task.result as List<Device>?
        val viewState = presenter.viewState
        val devices: List<Device>? = presenter.devices
        val list = ArrayList<GenericValueItem<*>>()
        // A null or empty device list still reaches showSerials, with an empty list.
        if (CollectionUtils.isNotEmpty(devices)) {
            for (device in devices!!) {
                val seriesId = device.seriesId
                val conditionName = device.model?.conditionName
                // The title is the device name, followed by the condition in
                // parentheses when it is known, e.g. "name (condition)".
                val title = StringBuilder().append(device.deviceName)
                    .append(if (conditionName != null) " ($conditionName)" else "")
                    .toString()
                val modelName = device.model?.name
                // seriesId is passed twice.
                val item = ItemSubtitle(seriesId, title, modelName, device.seriesId)
                list.add(GenericValueItem(1, item))
            }
        }
        viewState.showData(param, list)
    } else {
        presenter.viewState.showError()
        presenter.viewState.showError(presenter.errorMessages.create(task.error))
    }
    return null
}
