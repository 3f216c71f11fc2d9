package address;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;
import backend.Backend;
import bolts.Task;
import com.evrevex.mobileagent.io.model.AddressFeatures;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Address features: the back end tells by the building's registry id whether an application is processed automatically. */
@RunWith(RobolectricTestRunner.class)
public class AddressFeaturesTest {

    private static AddressFeatures check(AddressFeaturesLoader loader, String orponId) throws Exception {
        ConnectionAddress address = new ConnectionAddress();
        House house = new House();
        house.orponId = orponId;
        address.setHouse(house);
        address.setFlat("12");
        Task<AddressFeatures> task = loader.loadAddressFeatures(address);
        await(task::isCompleted);
        if (task.isFaulted()) throw task.getError();
        return task.getResult();
    }

    @Test
    public void autoProcessByBuilding() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        AddressFeaturesLoader loader = AppComponentHolder.component.addressFeaturesLoaderProvider.get();

        assertTrue(check(loader, "1001").isAutoProcess());
        assertFalse(check(loader, "2002").isAutoProcess());
        // A registry id that is no number is sent as no building.
        assertFalse(check(loader, "n/a").isAutoProcess());
    }
}
