/*
 * Edits the personal data and personal address that the shared DeliveryApplication keeps for a
 * delivery application. At construction the ConnectionAddressState is seeded with the stored
 * personal address and a listener is attached to it. Results from the address search screens,
 * keyed by buildKey, are fed into the interactor level by level. Each address change goes through
 * addressListener, which writes the interactor's address back into application.personalAddress and
 * re-renders. createPersonalData turns the application's state into the view model and decides
 * which address fields may be edited; onDestroy detaches the listener.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata

import android.os.Bundle
import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.AddressModel
import com.evrevex.mobileagent.io.model.City
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.Street
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.PhoneUtils
import app.order2.ConnectionAddressState
import app.order2.EmptyAddressListener
import app.mapping.AddressMapper
import moxy.InjectViewState
import app.delivery.personaldata.DeliveryPersonalDataModel
import app.delivery.personaldata.DeliveryPersonalDataView
import search.SearchType
import bolts.Task
import app.ui.ErrorMessageResolver
import app.ui.Scenario
import app.validation.ValidatorGroup
import app.delivery.PersonalDataValidator
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message

@InjectViewState
class DeliveryPersonalDataPresenter(
    @JvmField val addressInteractor: ConnectionAddressState,
    private val addressDataMapper: AddressMapper,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<DeliveryPersonalDataView>() {

    val application: DeliveryApplication = DeliveryApplication.getInstance()
    private var personalData: DeliveryPersonalDataModel = DeliveryPersonalDataModel()

    val subscriptions: ValidatorGroup = ValidatorGroup().also {
        // The first unfilled part is told in a dialog.
        val personalDataValidator = object : PersonalDataValidator(application) {
            override fun onError(msg: String) = viewState.showMessageDialog(Message("Внимание", msg))
        }
        it.add(personalDataValidator)
    }

    /**
     * The only code here that writes application.personalAddress. It maps the interactor's address
     * back and then rebuilds the model from the application.
     */
    private val addressListener: EmptyAddressListener = object : EmptyAddressListener() {

        override fun onAddressChanged() {
            application.personalAddress = AddressMapper.toAddress(addressInteractor.connectionAddress)
            setPersonalData(createPersonalData())
        }
    }

    init {
        // The seeding comes before the listener is added, so addressListener is not yet registered
        // when the interactor receives the stored address.
        addressInteractor.connectionAddress = AddressMapper.toConnectionAddress(application.personalAddress)
        addressInteractor.listeners.add(addressListener)

        // Results of the address search screens
        subscribe(buildKey("REGION")) { addressInteractor.setRegion(it as Region) }
        // openSearch sends buildKey(searchType.name) as the result id, and an enum's name is its
        // constant name, so SearchType.CITY pairs with this "CITY" key. A result of a type other
        // than the cast fails with ClassCastException.
        subscribe(buildKey("CITY")) { addressInteractor.setCity(it as City) }
        subscribe(buildKey("STREET")) { addressInteractor.setStreet(it as Street) }
        subscribe(buildKey("HOUSE")) { addressInteractor.setHouse(it as House) }
        // The flat comes back as a plain String, unlike the objects of the other levels.
        subscribe(buildKey("FLAT")) { addressInteractor.setFlat(it as String) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // Builds the state on the UI thread
        Task.forResult<Any?>(null).continueWith({ setPersonalData(createPersonalData()) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun setPersonalData(personalData: DeliveryPersonalDataModel) {
        this.personalData = personalData
        viewState.showPersonalData(this.personalData)
    }

    /**
     * Opens the search screen for one address level. The id tells where the chosen value must be
     * published, so that the matching subscribe in init receives it.
     */
    fun openSearch(searchType: SearchType) {
        val bundle = Bundle()
        bundle.putString("id", buildKey(searchType.name))
        bundle.putSerializable("scenario", Scenario.DELIVERY_APPLICATION)
        // A clone is handed over rather than application.personalAddress itself; the stored
        // address changes only through the interactor and addressListener.
        bundle.putParcelable("address", application.personalAddress.clone() as Address)
        bundle.putSerializable("search_type", searchType)
        bundle.putParcelable("entity", null)

        viewState.openAddressSearch(bundle)
    }

    override fun onDestroy() {
        // The interactor is passed in from outside, so without this removal it would keep this
        // presenter's listener registered after destruction.
        addressInteractor.listeners.remove(addressListener)
        super.onDestroy()
    }

    /**
     * No separator is added: buildKey("CITY") gives
     * "com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenterCITY".
     */
    fun buildKey(name: String): String {
        return DeliveryPersonalDataPresenter::class.java.name + name
    }

    /** An address field opens the search of its level. */
    fun onAddressFieldClick(id: Int) {
        // Ids other than the five address fields are ignored.
        when (id) {
            R.id.region_field -> openSearch(SearchType.REGION)
            R.id.city_field -> openSearch(SearchType.CITY)
            R.id.street_field -> openSearch(SearchType.STREET)
            R.id.house_field -> openSearch(SearchType.HOUSE)
            R.id.flat_field -> openSearch(SearchType.FLAT)
        }
    }

    /** The subscriber's name from the contact data becomes the personal data's name. */
    fun onCopyContactData() {
        val subscriber = application.subscriber
        // Only the three name parts are copied; the address is left as it is.
        application.personalData.firstName = subscriber.firstName
        application.personalData.middleName = subscriber.middleName
        application.personalData.lastName = subscriber.lastName
        setPersonalData(createPersonalData())
    }

    /** The delivery's connection address becomes the personal address. */
    fun onCopyAddress() {
        // application.connectionAddress is mapped to an Address and then to the interactor's form,
        // which replaces the whole personal address in one step. The listener is then called
        // directly, so the copy is stored and shown.
        addressInteractor.connectionAddress = AddressMapper.toConnectionAddress(AddressMapper.toAddress(application.connectionAddress))
        addressListener.onAddressChanged()
    }

    /**
     * Reads application.personalData and application.personalAddress at call time; a level that is
     * not set shows as null.
     */
    fun createPersonalData(): DeliveryPersonalDataModel {
        val personal = application.personalData

        val firstName = personal.firstName
        val middleName = personal.middleName
        val lastName = personal.lastName

        val address = application.personalAddress
        val addressModel = AddressModel()

        addressModel.region = if (address.region != null) address.region!!.name else null
        addressModel.city = if (address.city != null) address.city!!.name else null
        addressModel.street = if (address.street != null) address.street!!.name else null
        addressModel.house = if (address.house != null) address.house!!.value else null
        addressModel.flat = address.flat
        addressModel.postcode = address.postcode
        addressModel.phone = PhoneUtils.formatPhone(address.phone)

        // Fields open in address order. With no region, every field after it is disabled. With a
        // region, city and postcode are enabled, street needs a city, and house and flat need a
        // street. For example, region set and city null gives city and postcode enabled but
        // street, house and flat disabled. The region field's own state is not touched here.
        if (address.region == null) {
            addressModel.cityState.disabled = true
            addressModel.streetState.disabled = true
            addressModel.houseState.disabled = true
            addressModel.flatState.disabled = true
            addressModel.postcodeState.disabled = true
        } else {
            addressModel.cityState.disabled = false
            addressModel.streetState.disabled = address.city == null
            addressModel.houseState.disabled = address.street == null
            addressModel.flatState.disabled = address.street == null
            addressModel.postcodeState.disabled = false
        }
        return DeliveryPersonalDataModel(firstName, middleName, lastName, addressModel)
    }
}
