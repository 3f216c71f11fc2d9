package app.search2;

import static org.junit.Assert.assertEquals;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import org.junit.Test;

import java.util.List;

/**
 * The search methods the client search offers in a region: by account and service number always,
 * by application number where the region searches by request, by address outside the Volga branch,
 * and without a client only where the search asks for it.
 */
public class ClientSearchMethodsTest {

    private static List<ClientSearchMethod> methods(Region region, ClientSearchParams.Tag... tags) {
        Address address = new Address();
        address.setRegion(region);
        ClientSearchParams params = new ClientSearchParams(null, null, address).addTags(tags);
        return new ClientSearchInteractor(null).load(params).getResult();
    }

    private static Region region(int macroRegion, boolean searchByRequest) {
        Region region = new Region();
        region.macroRegion = macroRegion;
        region.searchByRequest = searchByRequest;
        return region;
    }

    @Test
    public void methodsFollowTheRegionAndTheSearchsTags() {
        assertEquals(List.of(), methods(null));
        assertEquals(List.of(ClientSearchMethod.ACCOUNT, ClientSearchMethod.SERVICE_NUMBER, ClientSearchMethod.ADDRESS),
                methods(region(8, false)));
        // The Volga branch has no address search; a region searching by request adds the application number.
        assertEquals(List.of(ClientSearchMethod.ACCOUNT, ClientSearchMethod.SERVICE_NUMBER, ClientSearchMethod.APPLICATION_NUMBER),
                methods(region(6, true)));
        assertEquals(List.of(ClientSearchMethod.ACCOUNT, ClientSearchMethod.SERVICE_NUMBER, ClientSearchMethod.ADDRESS, ClientSearchMethod.NONE),
                methods(region(1, false), ClientSearchParams.Tag.ADD_METHOD_NONE));
    }
}
