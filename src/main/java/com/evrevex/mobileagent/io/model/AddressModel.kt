/*
 * Mutable address holder that pairs each nullable text field with its own StateModel.
 */
package com.evrevex.mobileagent.io.model

class AddressModel {

    var region: String? = null
    var city: String? = null
    var street: String? = null
    var house: String? = null
    var flat: String? = null
    var postcode: String? = null
    var phone: String? = null

    /**
     * Every state starts as a separate default StateModel, so none is null and none is shared
     * between instances.
     */
    var regionState = StateModel()
    var cityState = StateModel()
    var streetState = StateModel()
    var houseState = StateModel()
    var flatState = StateModel()
    var postcodeState = StateModel()
    var phoneState = StateModel()
}
