/*
 * Describes a service category by type string and ids, and derives its ServiceType and group flags
 * from them. Lookups return either fixed entries from a built-in table or entries built from an
 * OrderInfoResponse's services. COMPARATOR orders entries by their ServiceDirectoryComparator
 * position.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryComparator
import com.evrevex.mobileagent.io.model.directory.toServiceTypeInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

import java.io.Serializable
import java.util.Comparator

data class ServiceTypeInfo(
        val type: String? = null,
        val id: Int,
        val localId: Int? = null,
        val svcClassId: Int? = null,
        val isTyped: Boolean = false,
        val name: String? = null,
        val operatorType: OperatorConnect.OperatorType = OperatorConnect.OperatorType.RTK) : Serializable
{
    val categoryId: Int
        get() = id
    // The isTyped flag overrides the type string, so a typed entry reports TYPED whatever its
    // type.
    val serviceType: ServiceType
        get() = if (isTyped) ServiceType.TYPED else ServiceType.getByType(type)
    val isFixed: Boolean
        get() = ServiceType.FIXED.contains(serviceType)
    val isMultiroom: Boolean
        get() = ServiceType.MULTIROOM.contains(serviceType)
    val isTelevision: Boolean
        get() = serviceType == ServiceType.IPTV || serviceType == ServiceType.WINK

    companion object {

        val COMPARATOR = Comparator<ServiceTypeInfo> { o1, o2 -> compareValues(ServiceDirectoryComparator.getPosition(o1), ServiceDirectoryComparator.getPosition(o2)) }

        /**
         * These sentinels fill every id with Integer.MIN_VALUE or -1 and, unlike the table's
         * entries, set localId but no name.
         */
        @JvmField
        val BUNDLE = ServiceTypeInfo(ServiceType.BUNDLE.type, Integer.MIN_VALUE, localId = Integer.MIN_VALUE, svcClassId = Integer.MIN_VALUE)
        @JvmField
        val UNKNOWN = ServiceTypeInfo(ServiceType.UNKNOWN.type, -1, localId = -1, svcClassId = -1)

        /**
         * Entries are keyed by ServiceType and leave localId null. svcClassId need not equal id:
         * IPTV has id 5 but class 2, and SMART_HOUSE shares class 5 with MULTIROOM_B.
         */
        private val local = mapOf(
                ServiceType.INTERNET to ServiceTypeInfo(ServiceType.INTERNET.type, 1, svcClassId = 1, name = "Домашний интернет"),
                ServiceType.IPTV to ServiceTypeInfo(ServiceType.IPTV.type, 5, svcClassId = 2, name = "Интерактивное ТВ"),
                ServiceType.WINK to ServiceTypeInfo(ServiceType.WINK.type, 18, svcClassId = 18, name = "Wink ТВ Онлайн"),
                ServiceType.PSTN to ServiceTypeInfo(ServiceType.PSTN.type, 2, svcClassId = 3, name = "Домашний телефон"),
                ServiceType.GSM to ServiceTypeInfo(ServiceType.GSM.type, 4, svcClassId = 4, name = "Мобильная связь"),
                ServiceType.MULTIROOM_B to ServiceTypeInfo(ServiceType.MULTIROOM_B.type, 9, svcClassId = 5, name = "Мультирум Б"),
                ServiceType.MULTIROOM_C to ServiceTypeInfo(ServiceType.MULTIROOM_C.type, 10, svcClassId = 6, name = "Мультирум В"),
                ServiceType.SMART_HOUSE to ServiceTypeInfo(ServiceType.SMART_HOUSE.type, 16, svcClassId = 5, name = "Умный дом"),
                ServiceType.BUNDLE to ServiceTypeInfo(ServiceType.BUNDLE.type, Integer.MIN_VALUE, svcClassId = Integer.MIN_VALUE, name = "Пакет услуг"),
                ServiceType.TYPED to ServiceTypeInfo(ServiceType.TYPED.type, 0, svcClassId = 0, name = ""),
                ServiceType.UNKNOWN to ServiceTypeInfo(ServiceType.UNKNOWN.type, -1, svcClassId = -1, name = ""))

        @JvmStatic
        fun get(type: ServiceType, info: OrderInfoResponse): ServiceTypeInfo {
            // Response data is used only for non-TYPED types and only when at least one service in
            // the response has an itemCode. Otherwise the table entry is returned.
            if (type != ServiceType.TYPED && info.services.any { it.itemCode != null })
                return info.getServiceByType(type).toServiceTypeInfo(info)
            else return local[type]!!
        }

        @JvmStatic
        fun get(type: ServiceType) = local[type]!!
        @JvmStatic
        fun getById(id: Int?, info: OrderInfoResponse): ServiceTypeInfo? =
                info.getServiceById(id)?.toServiceTypeInfo(info)
        /**
         * A null id matches nothing and returns null. Otherwise the first table entry with that id
         * wins, so 5 gives the IPTV entry.
         */
        @JvmStatic
        fun getById(id: Int?): ServiceTypeInfo? = local.values.find { id?.let { i -> it.id == i } ?: false }
    }
}
