package app.options;

import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;

import java.util.ArrayList;

import app.repository.ApplicationRepository;

/**
 * The equipment of the application being drawn up as options of its services: which chosen
 * devices a service's new technology leaves unsupported (ApplicationServicesInteractor asks before
 * a technology change and removes them).
 */
public final class OptionsInteractor {
    public final ApplicationRepository applicationRepository;

    public OptionsInteractor(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    /**
     * The application's chosen devices that do not support the technology. Devices carry no
     * service type, so every chosen device is checked whatever the service.
     */
    public ArrayList getIncompatibleEquipment(ServiceType serviceType, Technology technology) {
        ArrayList result = new ArrayList();
        NewApplication application = applicationRepository.application;
        if (technology == null || application == null || application.getSelectedDevices() == null) {
            return result;
        }
        for (DeviceInfo.Holder device : application.getSelectedDevices()) {
            if (device.getDeviceInfo() != null && !device.getDeviceInfo().isTechSupported(technology)) {
                result.add(device);
            }
        }
        return result;
    }
}
