/*
 * Keeps one ConnectionAddress and changes its region, saving the region id and city through the
 * region repository and telling registered listeners. Listeners sit in public lists that callers
 * add to, and notification walks each list in list order. setRegion notifies the region listeners
 * first and then, through notifyAddressChanged, the address listeners.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.util.ObjectUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import app.repository.RegionRepository;

import java.util.ArrayList;

/**
 * Хранит адрес подключения и отвечает за его заполнение
 */
public final class ConnectionAddressHolder {
    public final RegionRepository directoryRepository;
    public final ConnectionAddress connectionAddress;

    /**
     * Callers add to these lists; in this class the holder only reads them while notifying.
     */
    public final ArrayList<AddressChangeListener> addressListeners;
    public final ArrayList<RegionChangeListener> regionListeners;
    public final ArrayList<CityChangeListener> cityListeners;

    public ConnectionAddressHolder(RegionRepository directoryRepository) {
        this.directoryRepository = directoryRepository;
        connectionAddress = new ConnectionAddress();

        addressListeners = new ArrayList<>();
        regionListeners = new ArrayList<>();
        cityListeners = new ArrayList<>();
    }

    public interface AddressChangeListener {
        void onChanged();
    }

    public interface RegionChangeListener {
        void onChanged();
    }

    public interface CityChangeListener {
        void onChanged();
    }

    /** Told when the phone of the address changes (the capability check by phone). */
    public final ArrayList<PhoneListener> phoneListeners = new ArrayList<>();

    public interface PhoneListener {
        void onPhoneChanged();
    }

    /**
     * Calls the address listeners in list order. The size is read once, so a listener added during
     * the loop is not called in this pass.
     */
    public final void notifyAddressChanged() {
        ArrayList<AddressChangeListener> addressListeners = this.addressListeners;
        int addressListenersSize = addressListeners.size();
        for (int i = 0; i < addressListenersSize; i++) {
            AddressChangeListener addressListener = addressListeners.get(i);
            addressListener.onChanged();
        }
    }


    public final void setRegion(Region region) {
        ConnectionAddress connectionAddress = this.connectionAddress;
        ArrayList<RegionChangeListener> regionListeners = this.regionListeners;
        RegionRepository directoryRepository = this.directoryRepository;
        // A null region clears the saved region id, the saved city and the address region, and it
        // notifies even when the region was already null.
        if (region == null) {
            directoryRepository.saveRegionId(null);
            directoryRepository.saveCity(null);
            connectionAddress.setRegion(null);
            int regionListenersSize = regionListeners.size();
            for (int i = 0; i < regionListenersSize; i++) {
                RegionChangeListener regionListener = regionListeners.get(i);
                regionListener.onChanged();
            }
            notifyAddressChanged();
            return;
        }

        Region currentRegion = connectionAddress.getRegion();
        // Setting the region the address already holds does nothing: nothing is saved and no one
        // is notified.
        if (!region.equals(currentRegion)) {
            String savedRegionId = directoryRepository.getSavedRegionId();
            boolean equalRegion = ObjectUtils.equalsSafe(savedRegionId, region.id);
            City city = null;
            // A region other than the saved one replaces the saved id and drops the saved city, so
            // the address starts with no city.
            if (!equalRegion) {
                directoryRepository.saveRegionId(region.id);
                directoryRepository.saveCity(null);
            } else {
                // Сохранённый город берётся, только если он из того же региона
                city = FilterPrefs.loadFromPrefs(directoryRepository.context, City.class, "pref_city");
                // Example: a saved city whose kladrRegion differs from region.id leaves city null,
                // and so does having no saved city.
                if (!(city != null && ObjectUtils.equalsSafe(city.kladrRegion, region.id))) {
                    city = null;
                }
            }
            connectionAddress.setRegion(region);
            // The city is set even when it is null, so a city left over from the previous region
            // does not stay on the address.
            connectionAddress.setCity(city);
            // Region listeners hear of the change before address listeners.
            int regionListenersSize = regionListeners.size();
            for (int i = 0; i < regionListenersSize; i++) {
                RegionChangeListener regionListener = regionListeners.get(i);
                regionListener.onChanged();
            }
            notifyAddressChanged();
        }
    }

}
