package app.registration.address;

import com.evrevex.mobileagent.io.model.StateModel;

/**
 * What an address form shows: each field's text and its state (a disabled field can't be opened).
 */
public final class RegistrationAddressData {
    public String country;
    public String region;
    public String city;
    public String street;
    public String house;
    public String flat;
    public String building;
    public String postcode;

    public StateModel countryState;
    public StateModel regionState;
    public StateModel cityState;
    public StateModel streetState;
    public StateModel houseState;
    public StateModel flatState;
    public StateModel buildingState;
    public StateModel postcodeState;
}
