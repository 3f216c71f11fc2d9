/*
 * Bundles an equipment order's region, client with a clientNone flag, and its DeviceEntity list,
 * which defaults to empty.
 */
package com.evrevex.mobileagent.io.model.equipment_sale

import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.WorkerInfo
import java.io.Serializable

data class EquipmentOrder(
    val organizationRegion: WorkerInfo.OrganizationRegion? = null,
    val client: FixClientInfo? = null,
    val clientNone: Boolean = false,
    val devices: List<DeviceEntity> = emptyList()
) : Serializable
