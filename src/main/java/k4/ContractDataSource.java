package k4;

import app.mapping.AddressMapper;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ContractData;
import com.evrevex.mobileagent.io.model.NewApplication;

import contract.AddressType;

/**
 * The contract data of the application being drawn up: its residential and registration
 * addresses, changed part by part from the contract data screen. Each change tells changeListener
 * (the screen's presenter redraws).
 */
public final class ContractDataSource {

    /** Told when the contract data changed. */
    public interface Listener {
        void onChanged();
    }

    public final NewApplication application;
    public Listener changeListener;
    public Listener updateListener;

    public ContractDataSource(NewApplication application) {
        this.application = application;
    }

    /** Only RESIDENTIAL and REGISTRATION are supported. */
    public Address getAddress(AddressType type) {
        ContractData contractData = application.getContractData();
        if (type == AddressType.RESIDENTIAL) {
            return contractData.getResidential();
        } else if (type == AddressType.REGISTRATION) {
            return contractData.getRegistration();
        } else {
            throw new IllegalArgumentException("Unsupported AddressType = " + type);
        }
    }

    public void notifyAddressChanged(AddressType type) {
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /** A flat that differs from the address's (null always) is written and told. */
    public void setFlat(String flat, AddressType type) {
        Address address = getAddress(type);
        if (flat == null || !flat.equals(address.getFlat())) {
            address.setFlat(flat);
            notifyAddressChanged(type);
        }
    }

    /** The address takes the application's connection address, part by part. */
    public void pasteConnectionAddress(AddressType type) {
        copyAddress(AddressMapper.toAddress(application.getConnectionAddress()), type);
    }

    /** The address takes the parts of the given one. */
    public void copyAddress(Address from, AddressType type) {
        Address address = getAddress(type);
        address.setRegion(from.getRegion());
        address.setCity(from.getCity());
        address.setStreet(from.getStreet());
        address.setHouse(from.getHouse());
        address.setBuilding(from.getBuilding());
        address.setFlat(from.getFlat());
        notifyAddressChanged(type);
    }
}
