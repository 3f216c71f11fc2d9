package repositories;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.net.RequestRunner;
import com.evrevex.mobileagent.net.entity.CreateAddressQueueRequest;
import com.evrevex.mobileagent.net.entity.CreateAddressQueueResponse;
import com.evrevex.mobileagent.net.entity.ManualTechResearchRequest;
import com.evrevex.mobileagent.net.entity.ManualTechResearchResponse;

import java.util.ArrayList;
import java.util.List;

import payload.InspectionPayload;

/**
 * The inspection and the address queue of the application being drawn up (written from their
 * presenters): the order directories read through the request cache; the technologies of the
 * application's address to check; the manual technical research and the address queue asked of
 * the server for the checked ones, whose answer brings the application's Lira orders.
 */
public final class InspectionRepository {
    public final RequestCache requestExecutor;
    public final RequestRunner api;
    public final ApplicationRepository applicationRepository;

    public InspectionRepository(RequestCache requestExecutor, RequestRunner api, ApplicationRepository applicationRepository) {
        this.requestExecutor = requestExecutor;
        this.api = api;
        this.applicationRepository = applicationRepository;
    }

    /** The application's technologies, none checked (one without a technical parameter can't be asked for), and its address. */
    public InspectionPayload payloadOf(NewApplication application) {
        List<TechnologyInfo> technologies = application.getTechData() != null ? application.getTechData() : new ArrayList<>();
        List<StateModel> states = new ArrayList<>();
        for (TechnologyInfo info : technologies) {
            states.add(new StateModel(false, info.getTpParam() == null));
        }
        ConnectionAddress address = application.getConnectionAddress();
        return new InspectionPayload(technologies, states, address != null ? address.getFullAddress() : null);
    }

    public Task<ManualTechResearchResponse> research(String comment, List<TechnologyInfo> technologies) {
        NewApplication application = applicationRepository.application;
        return api.execute(new ManualTechResearchRequest(application.getId(), comment, tpParams(technologies)))
                .onSuccess(task -> keepOrders(application, task.getResult().getOrdersLira(), task.getResult()));
    }

    public Task<CreateAddressQueueResponse> addToQueue(String comment, String address, List<TechnologyInfo> technologies) {
        NewApplication application = applicationRepository.application;
        return api.execute(new CreateAddressQueueRequest(application.getId(), comment, address, tpParams(technologies)))
                .onSuccess(task -> keepOrders(application, task.getResult().getOrdersLira(), task.getResult()));
    }

    private static List<Long> tpParams(List<TechnologyInfo> technologies) {
        List<Long> params = new ArrayList<>();
        for (TechnologyInfo info : technologies) {
            if (info.getTpParam() != null) {
                params.add(info.getTpParam());
            }
        }
        return params;
    }

    /** The Lira orders that the answer brings become the application's orders (the linked orders' list reads them). */
    private <T> T keepOrders(NewApplication application, List<com.evrevex.mobileagent.io.model.lira.Order> orders, T response) {
        if (orders != null) {
            application.setOrders(orders);
        }
        return response;
    }
}
