/*
 * Edits one address of the loaded application, residential or registration, chosen in loadAddress
 * from the application task. storeAddress then keeps the loaded object in `address`, and every
 * setter changes that object in place, so it must run before any setter or copyFrom. The setters
 * cascade down country, region, city, street, house, building, flat and postcode: a real change to
 * one part clears every part below it and then calls notifyChanged. copyFrom instead overwrites
 * all eight parts at once from another address.
 */
package app.application.logic;

import address.AddressType;

import app.documents.contract.ApplicationRepository;

import app.listeners.ResultMapper;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.CityDirectoryEntity;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.StreetDirectoryEntity;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.util.JsonStringUtils;

public final class AddressPresenter {

    /**
     * Source of the application task that loadAddress reads the address from.
     */
    public final ApplicationRepository applicationRepository;

    /**
     * Held for callers; no method shown here reads or writes it.
     */
    public AddressType addressType;
    /**
     * The address being edited; null until storeAddress runs, and every setter and copyFrom
     * dereference it without a check.
     */
    public Address address;
    /**
     * Optional; notifyChanged skips it while null.
     */
    public Listener listener;

    public AddressPresenter(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    public Task<Address> loadAddress(AddressType addressType) {
        if (addressType == AddressType.RESIDENTIAL) {
            // The residential case maps the application through ResultMapper with code 16, while
            // the registration case uses registrationOf below.
            return applicationRepository.getApplicationTask().onSuccess(new ResultMapper(16));
        } else if (addressType == AddressType.REGISTRATION) {
            return applicationRepository.getApplicationTask().onSuccess(AddressPresenter::registrationOf);
        } else {
            // Any other value, null included, throws at once rather than returning a faulted task;
            // null gives the message "Unsupported AddressType = null".
            throw new IllegalArgumentException("Unsupported AddressType = " + addressType);
        }
    }

    /** The application's registration address (ResponseMapper 11). */
    public static Address registrationOf(Task<Application> task) {
        return ((Application) task.getResult()).getRegistration();
    }

    /** Keeps the loaded address as the one the setters edit (PresenterContinuation 27). */
    public Address storeAddress(Task<Address> task) {
        // Called as a success continuation, so the task has a result here; a null result would
        // leave `address` null for the setters.
        Address address = (Address) task.getResult();
        this.address = address;
        return address;
    }

    /**
     * Fills the edited address with the parts of the given one (the registration address, for the
     * residential screen's "same as registration"), so the application's own address object
     * takes them; the edited address is passed on.
     */
    public Task<Address> copyFrom(Task<Address> task) {
        // Each part is read from a clone of the given address, not from the given object itself.
        Address source = (Address) task.getResult().clone();
        // These are Address's own setters, not this class's, so no lower part is cleared and the
        // listener is not told.
        address.setCountry(source.getCountry());
        address.setRegion(source.getRegion());
        address.setCity(source.getCity());
        address.setStreet(source.getStreet());
        address.setHouse(source.getHouse());
        address.setBuilding(source.getBuilding());
        address.setFlat(source.getFlat());
        address.setPostcode(source.getPostcode());
        // An already completed task holding the edited address, not the source one.
        return Task.forResult(address);
    }

    /**
     * Each setter calls this exactly once, and only after it has really changed something.
     */
    public void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setCountry(String country) {
        // A non-null country equal to the current one returns with nothing reset, while null
        // always goes on, even if the country is already null; for example, setCountry("Россия")
        // on an address whose country is already "Россия" does nothing.
        if (country != null && country.equals(address.getCountry())) {
            return;
        }

        address.setCountry(country);
        // The emptiness test uses JsonStringUtils.isEmpty, and the Russia test ignores case,
        // unlike the equals check above.
        if (JsonStringUtils.isEmpty(country) || country.equalsIgnoreCase("россия")) {
            // An empty or Russian country leaves the region unpicked.
            address.setRegion(null);
        } else {
            // For any other country the region gets a placeholder Region with a null id and a
            // fixed name.
            Region region = new Region();
            region.id = null;
            region.name = "Не задан";
            address.setRegion(region);
        }

        // A new country makes every lower part stale.
        address.setCity(null);
        address.setStreet(null);
        address.setHouse(null);
        address.setBuilding(null);
        address.setFlat(null);
        address.setPostcode(null);
        notifyChanged();
    }

    public void setRegion(Region region) {
        // Same rule as setCountry: an equal non-null region is ignored, and null always clears the
        // lower parts.
        if (region != null && region.equals(address.getRegion())) {
            return;
        }

        address.setRegion(region);
        address.setCity(null);
        address.setStreet(null);
        address.setHouse(null);
        address.setBuilding(null);
        address.setFlat(null);
        address.setPostcode(null);
        notifyChanged();
    }

    public void setCity(CityDirectoryEntity cityEntity) {
        // A null entry leaves city null, which clears the city and everything below it.
        City city = null;
        if (cityEntity != null) {
            city = new City();
            city.id = cityEntity.getId();
            // name and fullName both take the entry's value, and kladrRegion takes its region id.
            city.name = cityEntity.getValue();
            city.fullName = cityEntity.getValue();
            city.kladrRegion = cityEntity.getRegionId();
        }

        // The freshly built City is compared with the current one through City.equals, so what
        // counts as the same city depends on that method.
        if (city != null && city.equals(address.getCity())) {
            return;
        }

        address.setCity(city);
        address.setStreet(null);
        address.setHouse(null);
        address.setBuilding(null);
        address.setFlat(null);
        address.setPostcode(null);
        notifyChanged();
    }

    public void setStreet(StreetDirectoryEntity streetEntity) {
        // Built the same way as the City in setCity, from the entry's id, value and region id.
        Street street = null;
        if (streetEntity != null) {
            street = new Street();
            street.id = streetEntity.getId();
            street.name = streetEntity.getValue();
            street.fullName = streetEntity.getValue();
            street.kladrRegion = streetEntity.getRegionId();
        }

        if (street != null && street.equals(address.getStreet())) {
            return;
        }

        address.setStreet(street);
        address.setHouse(null);
        address.setBuilding(null);
        address.setFlat(null);
        // Unlike the other setters, the postcode is not simply cleared: it takes the street
        // entry's info, or null when the entry is null.
        address.setPostcode(streetEntity != null ? streetEntity.getInfo() : null);
        notifyChanged();
    }

    /**
     * Told once for each setter call that changed the address.
     */
    public interface Listener {
        void onChanged();
    }
}
