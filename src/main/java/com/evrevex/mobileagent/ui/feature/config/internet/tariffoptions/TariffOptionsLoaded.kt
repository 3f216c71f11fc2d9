package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions

import bolts.Task
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.Option
import com.evrevex.mobileagent.io.model.TariffOption
import com.evrevex.mobileagent.io.model.TariffOptionPstn
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.Collections

/**
 * The group's options loaded (PresenterTaskCallback 19): the enabled options of the group are
 * kept for the item clicks and shown as items, or the error is shown.
 */
fun TariffOptionsPresenter.onOptionsLoaded(task: Task<*>): Any? {
    val presenter = this
    return presenter.run {
        if (!task.isFaulted()) {
            // A null value, or a type other than TariffOption or TariffOptionPstn,
            // leaves options empty.
            when (task.getResult()) {
                null -> Collections.emptyList<Option>()
                else -> {
                    when (task.getResult()) {
                        is TariffOption -> TariffOptionsPresenter.filterEnabled((task.getResult() as TariffOption).options)
                        is TariffOptionPstn -> TariffOptionsPresenter.filterEnabled((task.getResult() as TariffOptionPstn).options)
                        else -> Collections.emptyList<Option>()
                    }
                }
            }.also { options = it }
            viewState.showData(options
                    .let {
                        val items = arrayListOf<Item>()
                        if (CollectionUtils.isNotEmpty(it)) {
                            // Each item id is the option id as a string, paired with
                            // the option title.
                            it.forEach { tariffOption -> items.add(Item(tariffOption.id.toString(), tariffOption.title)) }
                        }
                        items
                    })
        } else {
            // The error state is shown only in this branch.
            viewState.showError()
            viewState.showErrorMessage(errorMessageFactory.create(task.getError()))
        }
        null
    }
}
