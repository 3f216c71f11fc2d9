package app.order2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;
import backend.Backend;

/**
 * The services interactor of the application as AppComponent makes it: a typed service's tariff
 * is set once its options are loaded, with only the required ones (the back end's are optional).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationServicesTest {

    @Test
    public void aTypedTariffIsSetWithItsRequiredOptionsOnly() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        application.setConnectionAddress(address);
        ServiceTypeInfo typeInfo = new ServiceTypeInfo("typed", 9, 9, 9, true, "Умный дом", OperatorConnect.OperatorType.RTK);
        application.addService(typeInfo);
        ServiceTyped service = (ServiceTyped) application.getServiceById(9);
        TariffPlan tariff = new TariffPlan();
        tariff.setId("sh-1");
        tariff.setVersionId(300L);

        ApplicationServicesInteractor interactor = AppComponentHolder.component.applicationServicesInteractorProvider.get();
        bolts.Task<Void> set = interactor.setTariff(typeInfo, tariff, null);
        assertNull(service.getTariff());
        for (int i = 0; i < 200 && !set.isCompleted(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(set.isCompleted() && !set.isFaulted());
        assertSame(tariff, service.getTariff());
        assertTrue(service.getSelectedOptionsSet().isEmpty());
    }
}
