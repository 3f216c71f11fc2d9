package app.order2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NrfsEntry;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.messages2.ConfirmMessage;
import app.messages2.TextMessage;

/** The save's NRFS rule: a restriction being fixed is asked about once, one not worth fixing stops the order. */
@RunWith(RobolectricTestRunner.class)
public class NrfsCheckTest {

    @Test
    public void aRestrictionBeingFixedAsksOnceAndOneNotWorthFixingStopsTheOrder() throws Exception {
        ServiceTypeInfo typeInfo = new ServiceTypeInfo("typed", 9, 9, 9, true, "Умный дом", OperatorConnect.OperatorType.RTK);
        NewApplication application = new NewApplication();
        application.addService(typeInfo);
        Service service = application.getServiceById(9);
        service.setTechnology(new Technology(4));
        TechnologyInfo info = new TechnologyInfo();
        info.setTechId(4);
        info.setNrfsList(Collections.singletonList(new NrfsEntry(1L, 1, null)));
        info.setNrfsAggregateStatusCode(1);
        TechCapabilityData capability = new TechCapabilityData(Collections.singletonMap(typeInfo,
                new TechCapability(Collections.singletonList(info), null, null)));
        ConfirmResults confirms = new ConfirmResults();

        try {
            OrderInteractor2.checkNrfs(application, confirms, capability);
            fail("a restriction being fixed is asked about");
        } catch (ConfirmMessage asked) {
            assertSame(ConfirmType.NrfsWaitFixing, asked.confirm.getType());
        }
        confirms.put(ConfirmType.NrfsWaitFixing, true);
        assertEquals(Boolean.TRUE, OrderInteractor2.checkNrfs(application, confirms, capability));

        info.setNrfsAggregateStatusCode(2);
        try {
            OrderInteractor2.checkNrfs(application, confirms, capability);
            fail("a restriction not worth fixing stops the order");
        } catch (TextMessage stopped) {
            assertEquals("На адресе подключения обнаружено ограничение (NRFS), нецелесообразное для устранения. Создание заявки невозможно.",
                    stopped.getMessage());
        }
    }
}
