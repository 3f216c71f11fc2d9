package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import android.os.Bundle
import app.device.pricing.OrderDataSource
import app.equipment.EquipmentOrderData
import app.navigation.SearchNavigator
import app.ui.BaseFragment
import app.ui.holders.CheckableItemHolder
import app.ui.holders.ItemHolder
import app.ui.item.BaseItem
import app.ui2.DividerItemDecoration
import bolts.Task
import com.evrevex.mobileagent.io.model.device.Price

/*
 * The names the EISSD order screen's files use for classes and members that stand in the build
 * under other names (another version of the same screen): each is the in-build one.
 */

/** A row of the order list; the presenter builds rows of mixed values. */
typealias GenericValueItem = app.ui.item.GenericValueItem<Any>

/** A key-value row (title, value, hint, enabled). */
typealias ItemModel = ItemHolder.Model<Any>

/** A checkbox row. */
typealias CheckedItem = CheckableItemHolder.CheckedItem<Any>

/** One more id of the row (the universal sale's rows carry 1000). */
fun BaseItem.addId(id: Int) = addIds(id)

/** SearchNavigator's search is a static call. */
fun SearchNavigator.startSearch(fragment: BaseFragment, bundle: Bundle, requestCode: Int) =
    SearchNavigator.startSearch(fragment, bundle, requestCode)

/** The interactor's fresh model. */
fun EquipmentOrderInteractor.createDefault(): EquipmentOrderData = createModel()

/** The host of the divider rules (the adapter) under the fragment's two names. */
var DividerItemDecoration.Builder.source: Any?
    get() = adapter
    set(value) { adapter = value }

var DividerItemDecoration.Builder.target: Any?
    get() = adapter
    set(value) { adapter = value }

/** The divider drawable's resource. */
var DividerItemDecoration.Builder.drawable: Int
    get() = drawableRes
    set(value) { drawableRes = value }

/**
 * The price of a SIM order: the cost of a SIM card of the chosen number type (the only price a
 * data source loads for a whole order model); no number type, no price.
 */
fun OrderDataSource.loadPrice(model: EquipmentOrderData): Task<Price?> {
    val numberType = model.numberType ?: return Task.forResult(null)
    return loadSimCost(numberType, model.tariff?.type).onSuccess { task ->
        (task.result as Long?)?.let { cost -> Price().apply { this.cost = cost } }
    }
}
