/*
 * Wraps one ClientSearchParams and edits it in place; every setter that changes something then
 * calls each listener in changes, in the order it was added, passing the same mutable params
 * object rather than a copy. The address setters cascade downward: a new region clears city and
 * everything below it, a new city clears street and below, and a new street clears house, building
 * and flat. Most setters return early without notifying when the new value is non-null and equal
 * to the current one. A null value is always written and always notifies, except in setAddress,
 * which ignores null.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod

class ClientSearchParamsModel(
        val params: ClientSearchParams
) {
    /**
     * Listeners are never removed here, so each one added keeps being called for every later
     * change.
     */
    val changes = mutableListOf<(ClientSearchParams) -> Unit>()

    private fun notifyChanged() {
        changes.forEach { function -> function.invoke(params) }
    }

    fun setAddress(address: Address?) {
        val currentAddress = params.address
        // Fields are copied into the existing address object instead of replacing it, so anyone
        // holding params.address keeps a live reference.
        if (address == null || address == currentAddress) {
            return
        }
        currentAddress.country = address.country
        currentAddress.region = address.region
        currentAddress.city = address.city
        currentAddress.street = address.street
        currentAddress.house = address.house
        currentAddress.building = address.building
        currentAddress.flat = address.flat
        currentAddress.postcode = address.postcode

        notifyChanged()
    }

    fun setCity(city: City?) {
        val address = params.address
        // Passing null skips the equality check, so setCity(null) always clears the lower address
        // parts and notifies, even if city was already null.
        if (city != null && city == address.city) {
            return
        }
        address.city = city
        address.street = null
        address.house = null
        address.building = null
        address.flat = null

        notifyChanged()
    }

    fun setFlat(flat: String?) {
        val address = params.address
        if (flat != null && flat == address.flat) {
            return
        }
        address.flat = flat

        notifyChanged()
    }

    fun setHouse(house: House?) {
        val address = params.address
        if (house != null && house == address.house) {
            return
        }
        address.house = house

        notifyChanged()
    }

    /**
     * Listeners are notified even when the method is unchanged; only a real change clears the
     * previously entered value.
     */
    fun setMethod(method: ClientSearchMethod) {
        if (method != params.method) {
            params.method = method
            params.value = null
        }

        notifyChanged()
    }

    fun setRegion(region: Region?) {
        val address = params.address
        if (region != null && region == address.region) {
            return
        }
        address.region = region
        address.city = null
        address.street = null
        address.house = null
        address.building = null
        address.flat = null

        // Address search is reset for regions of the VOLGA branch
        if (region != null && region.mrf == Region.Mrf.VOLGA && params.method == ClientSearchMethod.ADDRESS) {
            params.method = null
        }

        notifyChanged()
    }

    fun setStreet(street: Street?) {
        val address = params.address
        if (street != null && street == address.street) {
            return
        }
        address.street = street
        address.house = null
        address.building = null
        address.flat = null

        notifyChanged()
    }

    fun setValue(value: String?) {
        params.value = value
        notifyChanged()
    }

    /**
     * The new House always carries just this value and is never null, so the House overload
     * notifies unless it equals the stored house.
     */
    fun setHouse(value: String?) {
        val house = House()
        house.value = value
        setHouse(house)
    }
}
