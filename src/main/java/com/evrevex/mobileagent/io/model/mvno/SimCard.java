/*
 * Represents one SIM card in an application: its numbers, SIM type, contract type, tariff,
 * looked-up info and the list of devices offered with it. Each new card gets a random UUID id, is
 * marked related, uses the REGULAR contract, and starts with one GSM phone and one USB modem;
 * clearDevices restores that pair. Devices are found by type through getGsmPhone and getUsbModem,
 * or by the checked flag through getSelectedDevice, which ApplicationData uses when patching the
 * first card.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SimCard implements Serializable {

    private boolean advertising;

    private String id;

    private ContractType contractType;

    private NumberType numberType;

    private String cardNumber;

    private String simType;

    private boolean packageSelectable;

    private String cityNumber;

    private String federalNumber;

    /**
     * This list object is never replaced. setDevices and clearDevices only change its content, so
     * a reference obtained from getDevices sees those changes.
     */
    private List<Device> devices = new ArrayList<Device>();

    private boolean searchInStock;

    private boolean related;

    private Tariff tariff;

    private SimCardInfo info;

    public SimCard() {
        id = UUID.randomUUID().toString();
        // related starts as true, unlike the other boolean flags, which default to false.
        related = true;
        devices.add(new Device(DeviceType.GSM_PHONE));
        devices.add(new Device(DeviceType.USB_MODEM));
        contractType = ContractType.REGULAR;
    }

    /**
     * Returns the first device of the given type. It returns null when setDevices has installed a
     * list without that type.
     */
    private Device getDevice(DeviceType type) {
        for (Device device : devices) {
            if (device.getType() == type) {
                return device;
            }
        }
        return null;
    }

    public void clearDevices() {
        devices.clear();
        devices.add(new Device(DeviceType.GSM_PHONE));
        devices.add(new Device(DeviceType.USB_MODEM));
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCityNumber() {
        return cityNumber;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public String getFederalNumber() {
        return federalNumber;
    }

    public Device getGsmPhone() {
        return getDevice(DeviceType.GSM_PHONE);
    }

    public String getId() {
        return id;
    }

    public SimCardInfo getInfo() {
        return info;
    }

    public NumberType getNumberType() {
        return numberType;
    }

    /**
     * The first checked device in list order is returned, and null when none is checked. Nothing
     * here stops more than one device from being checked.
     */
    public Device getSelectedDevice() {
        if (CollectionUtils.isNotEmpty((getDevices()))) {
            for (Device device : devices) {
                if (device.isChecked()) {
                    return device;
                }
            }
        }
        return null;
    }

    public String getSimType() {
        return simType;
    }

    public Tariff getTariff() {
        return tariff;
    }

    public Device getUsbModem() {
        return getDevice(DeviceType.USB_MODEM);
    }

    public boolean isAdvertising() {
        return advertising;
    }

    public boolean isPackageSelectable() {
        return packageSelectable;
    }

    public boolean isRelated() {
        return related;
    }

    public boolean isSearchInStock() {
        return searchInStock;
    }

    public void setAdvertising(boolean advertising) {
        this.advertising = advertising;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCityNumber(String cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setContractType(ContractType contractType) {
        this.contractType = contractType;
    }

    /**
     * Copies the given elements into the existing list instead of keeping the caller's list. A
     * null or empty argument leaves the card with no devices at all, unlike clearDevices, which
     * re-adds the default pair. Passing the card's own list from getDevices empties it, because
     * clear runs before addAll.
     */
    public void setDevices(List<Device> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    public void setFederalNumber(String federalNumber) {
        this.federalNumber = federalNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(SimCardInfo info) {
        this.info = info;
    }

    public void setNumberType(NumberType numberType) {
        this.numberType = numberType;
    }

    public void setPackageSelectable(boolean packageSelectable) {
        this.packageSelectable = packageSelectable;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public void setSearchInStock(boolean searchInStock) {
        this.searchInStock = searchInStock;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public void setTariff(Tariff tariff) {
        this.tariff = tariff;
    }

}
