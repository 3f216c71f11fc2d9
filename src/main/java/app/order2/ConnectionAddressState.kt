/*
 * Holds the connection address being edited and tells registered AddressListeners after each
 * change. Region and city choices are also persisted through RegionRepository, so savedAddress can
 * restore them in a later session. Each setter skips notifying when a non-null value equals the
 * current one, but a null value always triggers the update. A region change calls onRegionChanged
 * on all listeners before any onAddressChanged.
 */
package app.order2

import app.repository.RegionRepository
import com.evrevex.mobileagent.io.model.City
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.Street
import com.evrevex.mobileagent.util.FilterPrefs
import com.evrevex.mobileagent.util.JsonStringUtils
import java.util.concurrent.CopyOnWriteArrayList

class ConnectionAddressState(val directoryRepository: RegionRepository) {
	/**
	 * A CopyOnWriteArrayList lets listeners be added or removed while a notification loop runs.
	 */
	val listeners = CopyOnWriteArrayList<AddressListener>()
	var connectionAddress: ConnectionAddress = ConnectionAddress()

	fun setCity(city: City?) {
		// A null city is always saved and announced, even when the city is already null.
		if (city == null || city != connectionAddress.city) {
			directoryRepository.saveCity(city)
			connectionAddress.setCity(city)
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		}
	}

	fun setFlat(flat: String?) {
		if (flat == null || flat != connectionAddress.flat) {
			connectionAddress.setFlat(flat)
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		}
	}

	fun setHouse(house: House?) {
		if (house == null || house != connectionAddress.house) {
			connectionAddress.setHouse(house)
			// The postcode follows the house, so clearing the house clears the postcode.
			connectionAddress.setPostcode(house?.postalCode)
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		}
	}

	fun setRegion(region: Region?) {
		var city: City? = null
		if (region == null) {
			directoryRepository.saveRegionId(null)
			directoryRepository.saveCity(null)
			connectionAddress.setRegion(null)
			for (listener in listeners) {
				listener.onRegionChanged(region)
			}
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		} else if (region != connectionAddress.region) {
			// A region other than the saved one replaces the saved id and drops the saved city.
			// The same region restores the saved city only if its kladrRegion equals the region
			// id.
			if (!JsonStringUtils.equalsSafe(directoryRepository.getSavedRegionId(), region.id)) {
				directoryRepository.saveRegionId(region.id)
				directoryRepository.saveCity(null)
			} else {
				val savedCity = FilterPrefs.loadFromPrefs(directoryRepository.context, City::class.java, "pref_city") as City?
				if (savedCity != null && JsonStringUtils.equalsSafe(savedCity.kladrRegion, region.id)) {
					city = savedCity
				}
			}
			connectionAddress.setRegion(region)
			// City is set after region, so every region change resets the city to null or to the
			// restored one.
			connectionAddress.setCity(city)
			for (listener in listeners) {
				listener.onRegionChanged(region)
			}
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		}
	}

	fun setStreet(street: Street?) {
		if (street == null || street != connectionAddress.street) {
			connectionAddress.setStreet(street)
			for (listener in listeners) {
				listener.onAddressChanged()
			}
		}
	}

	/**
	 * The address saved by an earlier session: the region whose id is the saved region id, and the
	 * saved city when it lies in that region.
	 */
	fun savedAddress(regionList: List<Region>?): ConnectionAddress {
		val regionId = directoryRepository.getSavedRegionId()
		// A null region list throws IllegalStateException.
		checkNotNull(regionList)
		val region = regionList.firstOrNull { it.id == regionId }
		val city = FilterPrefs.loadFromPrefs(directoryRepository.context, City::class.java, "pref_city") as City?
		val matchedCity = if (city != null && region != null && region.kladrId == city.kladrRegion) city else null
		val connectionAddress = ConnectionAddress()
		connectionAddress.setRegion(region)
		connectionAddress.setCity(matchedCity)
		return connectionAddress
	}
}
