/*
 * Converts between the editable NewApplication model and the OrderOffline record stored for
 * applications drawn up without a connection. toNewApplication rebuilds an application from a
 * stored order. It resolves each product's service through an OrderInfoResponse and takes the full
 * Region from the caller, because the stored address keeps only the region id. toOrderOffline goes
 * the other way, turning string ids into numbers and dropping services that have no type info. An
 * application rebuilt here is flagged offline, so storing it again through toOrderOffline keeps
 * the same order id instead of zero.
 */
package app.providers

import com.evrevex.mobileagent.io.model.City
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServiceFactory
import com.evrevex.mobileagent.io.model.Street
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.io.model.directory.toServiceTypeInfo
import com.evrevex.mobileagent.io.model.offline.Address
import com.evrevex.mobileagent.io.model.offline.ContactInfo
import com.evrevex.mobileagent.io.model.offline.Order
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.io.model.offline.Product
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

object OrderOfflineMapper {
    
    /**
     * Builds an application marked offline from a stored order. The region argument is set on the
     * address as given and is not checked against the stored region id. Numeric ids come back as
     * strings, so a stored city id of 0 becomes "0".
     */
    @JvmStatic
    fun toNewApplication(orderOffline: OrderOffline, orderInfo: OrderInfoResponse, region: Region): NewApplication {
        val newApplication = NewApplication()
        newApplication.id = orderOffline.order.id.toString()
        // toOrderOffline keeps the order id only for offline applications; without this flag a
        // rebuilt application would be stored again with id 0.
        newApplication.isOffline = true
        newApplication.offlineCreated = orderOffline.created

        // Products whose service is missing from the order info are skipped
        val services = orderOffline.products.mapNotNull { product ->
            orderInfo.getServiceById(product.serviceId)
        }.map { service ->
            ServiceFactory.createService(service.toServiceTypeInfo(orderInfo))
        }
        newApplication.services = services

        val offlineAddress = orderOffline.address
        // Every address part is replaced. City, street and house names come from the stored
        // record, not from a directory lookup.
        val address = ConnectionAddress().apply {
            setRegion(region, true)
            setCity(City().apply {
                id = offlineAddress.cityId.toString()
                name = offlineAddress.cityName
            })
            setStreet(Street().apply {
                id = offlineAddress.streetId.toString()
                name = offlineAddress.streetName
            })
            setHouse(House().apply {
                id = offlineAddress.houseId.toString()
                value = offlineAddress.house
            })
            setFlat(offlineAddress.flat)
        }
        newApplication.connectionAddress = address

        val contactInfo = orderOffline.contactInfo
        val subscriber = Subscriber()
        subscriber.firstName = contactInfo.firstName
        subscriber.lastName = contactInfo.lastName
        subscriber.middleName = contactInfo.middleName
        subscriber.phone = contactInfo.phone
        
        newApplication.subscriber = subscriber
        newApplication.wishTimeStart = orderOffline.order.wishTimeStart
        newApplication.wishTimeEnd = orderOffline.order.wishTimeEnd
        newApplication.comment = orderOffline.order.comment
        
        return newApplication
    }

    /**
     * The order kept on the device for an application drawn up offline: wished time and comment,
     * the address (ids as numbers, the region by its id), the subscriber's name and phone, and a
     * product a service (its type id and technology). An application taken back from a kept order
     * (toNewApplication) keeps that order's id.
     */
    @JvmStatic
    fun toOrderOffline(application: NewApplication): OrderOffline {
        val address = application.connectionAddress
        val subscriber = application.subscriber
        // Ids that are null or not numeric are stored as 0: a city id "1234" becomes 1234, while
        // "abc" becomes 0. Missing wish times are also stored as 0. An application that is not
        // offline always gets order id 0. A service whose typeInfo is null yields no product, and
        // a null technology gives techId 0.
        return OrderOffline(
            Order(id = if (application.isOffline) application.id?.toLongOrNull() ?: 0 else 0,
                wishTimeStart = application.wishTimeStart ?: 0, wishTimeEnd = application.wishTimeEnd ?: 0,
                comment = application.comment),
            Address(region = address.region?.id ?: "", cityId = address.city?.id?.toLongOrNull() ?: 0,
                cityName = address.city?.name, streetId = address.street?.id?.toLongOrNull() ?: 0,
                streetName = address.street?.name, houseId = address.house?.id?.toLongOrNull() ?: 0,
                house = address.house?.value ?: "", flat = address.flat ?: ""),
            ContactInfo(firstName = subscriber.firstName, lastName = subscriber.lastName,
                middleName = subscriber.middleName, phone = subscriber.phone),
            application.services.mapNotNull { service ->
                service.typeInfo?.let { Product(serviceId = it.id, techId = service.technology?.id ?: 0) }
            })
    }
}
