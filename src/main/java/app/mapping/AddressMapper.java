/*
 * Copies the shared address fields between the Address and ConnectionAddress models in both
 * directions. Each method is stateless and returns null for a null source, so an absent address
 * stays absent instead of becoming an empty object.
 */
package app.mapping;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ConnectionAddress;

public final class AddressMapper {
    /**
     * Converts {@link ConnectionAddress}
     * into {@link Address}
     */
    public static Address toAddress(ConnectionAddress from) {
        // Stays null when the source is null, so callers must handle a null result.
        Address address = null;
        if (from != null) {
            address = new Address();
            address.setRegion(from.getRegion());
            address.setCity(from.getCity());
            address.setStreet(from.getStreet());
            address.setHouse(from.getHouse());
            address.setFlat(from.getFlat());
            address.setBuilding(from.getBuilding());
            address.setPhone(from.getPhone());
        }

        return address;
    }

    /**
     * Copies the same fields as toAddress plus the postcode; toAddress leaves the postcode of the
     * resulting Address unset.
     */
    public static ConnectionAddress toConnectionAddress(Address from) {
        ConnectionAddress address = null;
        if (from != null) {
            address = new ConnectionAddress();
            address.setRegion(from.getRegion());
            address.setCity(from.getCity());
            address.setStreet(from.getStreet());
            address.setHouse(from.getHouse());
            address.setBuilding(from.getBuilding());
            address.setFlat(from.getFlat());
            address.setPhone(from.getPhone());
            address.setPostcode(from.getPostcode());
        }

        return address;
    }
}
