package com.evrevex.mobileagent.ui.adapter.item

import app.ui.item.GenericValueItem

/**
 * A list row of a view type holding a value (and optional int ids): the app's GenericValueItem,
 * under the name the Kotlin adapters and presenters use.
 */
typealias TypedItem<T> = GenericValueItem<T>
