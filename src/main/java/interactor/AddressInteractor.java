package interactor;

import app.repository.ApplicationRepository;
import app.repository.RegionRepository;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;

/**
 * The application's connection address as the connection address screen fills it: the screen
 * sets its parts from the address search's results and tells the listener (its presenter) which
 * part changed. The saved region and city are the region directory's settings.
 */
public final class AddressInteractor {

    public final NewApplication application;
    public final ConnectionAddress connectionAddress;
    public final RegionRepository addressSettings;
    public Listener listener;

    public AddressInteractor(ApplicationRepository applicationRepository, RegionRepository addressSettings) {
        this.application = applicationRepository.application;
        this.connectionAddress = application.getConnectionAddress();
        this.addressSettings = addressSettings;
    }

    /** Told after a part of the address changed. */
    public interface Listener {
        void onRegionChanged();

        void onCityChanged();

        void onStreetChanged();

        void onHouseChanged();

        void onFlatChanged();
    }
}
