/*
 * Defines the closed set of events a period screen can receive: user choices, time changes, loaded
 * items and dialog actions. Because the set is closed, a when over PeriodIntent can be exhaustive.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.period

import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import java.util.Date

sealed interface PeriodIntent {
    /**
     * Events without a payload are classes, not objects, so each instance is distinct and compares
     * by identity.
     */
    class Reset : PeriodIntent

    class MethodSelected(val method: DeliveryMethod) : PeriodIntent

    class TakeAwayOrgSelected(val takeAwayOrg: TakeAwayOrg) : PeriodIntent

    class ItemsDateSelected(val items: ArrayList<*>, val date: Date) : PeriodIntent

    class ItemsSelected(val items: ArrayList<*>) : PeriodIntent

    class ItemsLoaded(val items: ArrayList<*>) : PeriodIntent

    class Cancel : PeriodIntent

    class Dismiss : PeriodIntent

    class Confirm : PeriodIntent

    class DeliveryTypeSelected(val deliveryType: DeliveryType) : PeriodIntent

    class StartTimeChanged(val startTime: Long) : PeriodIntent

    class EndTimeChanged(val endTime: Long) : PeriodIntent
}
