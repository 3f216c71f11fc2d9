/*
 * Immutable state for the delivery period screen: two loading flags, an optional organisations
 * result and the shown items, all with defaults.
 */
package app.delivery.period

import app.delivery3.DeliveryOrgsInteractor
import app.ui.item.GenericValueItem

data class DeliveryPeriodModel(
    val isSearchLoading: Boolean = false,
    val isPriceLoading: Boolean = false,
    val orgsListResult: DeliveryOrgsInteractor.OrgsListResult? = null,
    val items: List<GenericValueItem<Any>> = listOf()
)
