/*
 * Holds one device category from the categories response and exposes it as a directory entry keyed
 * by id and labelled by name.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import com.evrevex.mobileagent.io.model.DirectoryEntity

import java.io.Serializable

data class DeviceCategory(
    val id: Int? = null,
    val parent: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val system: Int? = null,
    val isSim: Boolean = false, // SIM-карта
    val isSimTele2: Boolean = false,
    val isPromocode: Boolean = false // Промо-код
) : Serializable, DirectoryEntity {
    override fun getEntityId(): String {
        // A null id gives the string "null".
        return id.toString()
    }

    override fun getEntityName(): String? {
        return name
    }

    companion object {
        /**
         * Every field is null and every flag is false.
         */
        val EMPTY = DeviceCategory()
    }
}
