/*
 * Holds one device model and exposes it as a directory entry keyed by modelId.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import com.evrevex.mobileagent.io.model.DirectoryEntity

import java.io.Serializable

data class DeviceModel(
    val productId: Int? = null,
    val modelId: Int? = null,
    val modelName: String? = null,
    val workerCreateId: Long? = null,
    val length: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val remains: Int? = null,
    val isSmallPiece: Boolean = false
) : Serializable, DirectoryEntity {
    override fun getEntityId(): String {
        return modelId.toString()
    }

    override fun getEntityName(): String? {
        // Stock is shown only when it is positive: modelName "X" with remains 3 gives "X (3 шт.)",
        // while remains 0 or null gives "X".
        return if (remains != null && remains > 0) "$modelName ($remains шт.)" else modelName
    }
}
