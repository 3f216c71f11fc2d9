/*
 * Keeps a DeliveryApplication in step with a serial storage cache under one key and announces
 * edits through one shared observable. withCache first copies the cached fields onto the receiver,
 * then registers an observer that writes the receiver back to the cache on each notifyChanges. The
 * observable is a single lazy instance shared by every DeliveryApplication, so a notification from
 * any instance reaches every registered observer.
 */
@file:JvmName("DeliveryApplicationExtKt")

package com.evrevex.mobileagent.io.model

import cache.SerialStorage
import com.evrevex.mobileagent.util.ObservableValue

private const val CACHE_KEY = "order_delivery"

private val changesObservable by lazy { ObservableValue<Unit>() }

val DeliveryApplication.changes: ObservableValue<Unit>
    get() = changesObservable

fun DeliveryApplication.notifyChanges() {
    changes.postValue(Unit)
}

/**
 * A null source, meaning nothing cached, leaves the instance untouched; only the listed fields are
 * assigned, by reference.
 */
private fun updateInstance(instance: DeliveryApplication, source: DeliveryApplication?) {
    if (source == null) {
        return
    }
    instance.apply {
        comment = source.comment
        connectionAddress = source.connectionAddress
        categories = source.categories
        chooseDevices = source.chooseDevices
        reservedIds = source.reservedIds
        methodType = source.methodType
        method = source.method
        takeAwayOrgs = source.takeAwayOrgs
        takeAwayOrg = source.takeAwayOrg
        pickupPoint = source.pickupPoint
        dateTakeAway = source.dateTakeAway
        deliveryDate = source.deliveryDate
        deliveryTimePeriod = source.deliveryTimePeriod
        deliveryCost = source.deliveryCost
        dateFromInMillis = source.dateFromInMillis
        dateToInMillis = source.dateToInMillis
        planDate = source.planDate
        deliveryType = source.deliveryType
        operatorConnect = source.operatorConnect
        fixClientInfo = source.fixClientInfo
        activeSeller = source.activeSeller
        subscriber = source.subscriber
        personalData = source.personalData
        personalAddress = source.personalAddress
        controlIndicatorInfo = source.controlIndicatorInfo
    }
}

fun clearCache(cache: SerialStorage) {
    cache.delete(CACHE_KEY)
}

/**
 * Removes a separate key, so the cached application itself is not affected.
 */
fun clearCacheSearchParams(cache: SerialStorage) {
    cache.delete("delivery_client_search_params")
}

fun DeliveryApplication.withCache(cache: SerialStorage): DeliveryApplication {
    // A cached value of another type makes this cast throw ClassCastException.
    updateInstance(this, cache.read(CACHE_KEY) as DeliveryApplication?)
    // Persist the application whenever a change is announced
    changes.addObserver { cache.write(this, CACHE_KEY) }
    // Each call adds one more observer, so calling it twice gives two writes per notification.
    return this
}
