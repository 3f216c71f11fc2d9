/*
 * Holds an Android Context that EquipmentOrderPresenter reads string resources from.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import android.content.Context

class EquipmentOrderDataMapper(val context: Context)
