package app.order2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.AppComponentHolder;
import app.di.AppComponent;
import backend.Backend;
import bolts.Task;
import intents.FragmentIntents;

import static org.robolectric.Shadows.shadowOf;

/** Which technologies an address supports, as the server's tech possibility answers it. */
@RunWith(RobolectricTestRunner.class)
public class TechCapabilityTest {

    private TechCapabilityInteractor interactor;

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponent component = AppComponentHolder.component;
        component.userContextProvider.get().session = backend.openSession("agent");
        interactor = new TechCapabilityInteractorProvider(component.regionRepositoryProvider,
                component.requestCacheProvider, component.applicationRepositoryProvider).get();
    }

    private static ConnectionAddress tverskaya(String houseId, String number) {
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        City city = new City();
        city.id = "7700000000000";
        address.setCity(city);
        Street street = new Street();
        street.id = "77000000000071300";
        address.setStreet(street);
        House house = new House();
        house.id = houseId;
        house.value = number;
        address.setHouse(house);
        address.setFlat("12");
        return address;
    }

    private TechCapabilityData check(ConnectionAddress address) throws InterruptedException {
        Task<TechCapabilityData> task = interactor.checkTechCapability(address, false);
        assertTrue(task.waitForCompletion(10, TimeUnit.SECONDS));
        assertFalse(String.valueOf(task.getError()), task.isFaulted());
        return task.getResult();
    }

    /** The screen the connection address opens, started as the app starts it. */
    @Test
    public void screenListsTheTechnologiesOfTheApplicationsAddress() throws Exception {
        AppComponentHolder.component.applicationRepositoryProvider.get().application
                .setConnectionAddress(tverskaya("h-7713-7", "7"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(TechnicalCapabilityFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectText(list.getChildAt(i), shown);
        }
        // The internet header, its FTTB technology with the capability, and no phone.
        assertTrue(shown.toString(), shown.toString().startsWith("Интернет|FTTB||Есть ТХВ|"));
        assertTrue(shown.toString(), shown.toString().contains("Телефония|Не определена||Нет техвозможности"));
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void capabilityDiffersByHouse() throws Exception {
        TechCapability internet = check(tverskaya("h-7713-7", "7")).getByServiceType(ServiceType.INTERNET);
        assertTrue(internet.hasOneAvailable());
        assertEquals("FTTB", internet.getData().get(0).getTechName());
        assertEquals(Capability.YES, internet.getCapability().getRes());

        TechCapability none = check(tverskaya("h-7713-1", "1")).getByServiceType(ServiceType.INTERNET);
        assertFalse(none.hasOneAvailable());
        assertEquals(Capability.NO, none.getCapability().getRes());
    }

    @Test
    public void incompleteAddressIsNotChecked() throws Exception {
        ConnectionAddress address = tverskaya("h-7713-7", "7");
        address.setHouse((House) null);
        assertNull(check(address));
    }
}
