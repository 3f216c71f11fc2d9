/*
 * Keeps the state of a client search (method, searched value and an address) and runs the search
 * through the RequestCache. It then makes the chosen client the application's client. Changes are
 * reported first to the registered callbacks, then through the application repository's
 * notifyListeners. Searches dereference the region, and for address searches the city, street and
 * house, so those must be set before searchClients.
 */
package app.application.logic;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

import app.repository.RegionRepository;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.SearchClientInfoByIdRequest;

import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SearchPresenter2 {

    public final ApplicationRepository applicationRepository;
    public final RegionRepository directoryRepository;
    public final RequestCache provider;

    /**
     * Copy-on-write, so notifyChanged walks a snapshot even if callbacks are added or removed
     * meanwhile.
     */
    public final CopyOnWriteArrayList<Callback> listeners;
    /**
     * Held for callers; searchClients takes its method as an argument instead.
     */
    public ClientSearchMethod searchMethod;
    /**
     * The number or account typed by the user; used by every search method except ADDRESS.
     */
    public String searchValue;
    public Application application;
    public Address address;

    public SearchPresenter2(ApplicationRepository applicationRepository, RegionRepository directoryRepository, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.directoryRepository = directoryRepository;
        this.provider = provider;
        // Starts as an empty Address, so a search before a region is set throws
        // NullPointerException.
        this.address = new Address();
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public Task<List<FixClientInfo>> searchClients(ClientSearchMethod method, boolean pullToRefresh) {
        // Pull-to-refresh skips the cache, for example `true` gives NETWORK_ONLY, while a normal
        // search reads the cache first.
        CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;

        if (method == ClientSearchMethod.APPLICATION_NUMBER) {
            Region region = address.getRegion();
            // All four searches map their answer through clientsOf, which expects a
            // SearchAndCheckClientStationaryRequest.Response.
            return provider.load(new SearchClientInfoByIdRequest(searchValue, region.id), cachePolicy)
                    .onSuccess(SearchPresenter2::clientsOf);
        } else if (method == ClientSearchMethod.ADDRESS) {
            Region region = address.getRegion();
            // The house supplies both its id and its value, and the flat is passed as it stands.
            return provider.load(new SearchAndCheckClientStationaryRequest(region, address.getCity().id,
                    address.getStreet().id, address.getHouse().id, address.getHouse().value, address.getFlat()),
                    cachePolicy).onSuccess(SearchPresenter2::clientsOf);
        } else if (method == ClientSearchMethod.ACCOUNT) {
            Region region = address.getRegion();
            // The boolean tells the request an account (true) from a service number (false).
            return provider.load(new SearchAndCheckClientStationaryRequest(region, searchValue, true),
                    cachePolicy).onSuccess(SearchPresenter2::clientsOf);
        } else if (method == ClientSearchMethod.SERVICE_NUMBER) {
            Region region = address.getRegion();
            return provider.load(new SearchAndCheckClientStationaryRequest(region, searchValue, false),
                    cachePolicy).onSuccess(SearchPresenter2::clientsOf);
        } else {
            // Any other method, null included, sends no request and gives an already completed
            // empty list.
            return Task.forResult(Collections.emptyList());
        }
    }

    public void selectClient(FixClientInfo clientInfo) {
        // continueWith runs applyClient whether or not the application task succeeded, and the
        // task it returns is not kept, so callers cannot wait for the change.
        applicationRepository.getApplicationTask().continueWith(task -> applyClient(task, clientInfo));
    }

    /**
     * The picked client becomes the application's (TaskDispatcher's case 9): an application that
     * had another client starts over.
     */
    public Object applyClient(Task task, FixClientInfo clientInfo) {
        Application application = (Application) task.getResult();

        // Picking a client for an application that already has one resets it, so for example the
        // old client's SIM cards, paid amount and comment go away.
        if (application.getClientInfo() != null) {
            application.removeSimCards();
            application.setSubscriberData(new SubscriberData());
            Address registration = new Address();
            // Both new addresses start with the country set to "Россия".
            registration.setCountry("Россия");
            application.setRegistration(registration);

            Address residential = new Address();
            residential.setCountry("Россия");
            application.setResidential(residential);

            application.setAddress(new Address());
            application.setDocuments(new Documents());

            application.setContractType(ContractType.REGULAR);
            application.setPaid(null);
            application.setCodeword(null);
            application.setComment(null);
            // Cleared here as part of the reset; it is set again just below.
            application.setClientInfo(null);
            application.setErrorMessage(null);
            application.setPackageOffer(false);
            application.setPackageOfferConfirmationShown(false);
            application.setAccount(null);
        }

        // Runs even for a null client, which leaves the application with no client and no names.
        application.setClientInfo(clientInfo);
        application.setContractType(ContractType.REGULAR);

        SubscriberData subscriberData = application.getSubscriberData();
        FixClientInfo.ClientInfo info = clientInfo != null ? clientInfo.getClientInfo() : null;
        if (info != null) {
            subscriberData.setFirstName(info.getName());
            subscriberData.setMiddleName(info.getPatronymic());
            // The last name is cleared in both branches; only the first and middle names come from
            // the client.
            subscriberData.setLastName(null);
        } else {
            subscriberData.setFirstName(null);
            subscriberData.setMiddleName(null);
            subscriberData.setLastName(null);
        }

        // A null origin means every callback is told.
        notifyChanged(null);

        return null;
    }

    /** The first client found is picked (PresenterTask's case 28); the clients go on. */
    public List selectFirstClient(Task task) throws Exception {
        // On a failed search no client is picked, and the error is rethrown so the task stays
        // faulted.
        if (task.isFaulted()) {
            selectClient(null);
            throw task.getError();
        }
        List clientsList = (List) task.getResult();
        // A null or empty list picks no client, which still resets an application that had one;
        // the list is returned unchanged.
        selectClient(CollectionUtils.isNotEmpty(clientsList) ? (FixClientInfo) clientsList.get(0) : null);
        return clientsList;
    }

    /** The clients of a client search's answer. */
    public static List<FixClientInfo> clientsOf(Task task) {
        return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
    }

    /** Tells the listeners that the search's parameters changed, then the application's listeners. */
    public void notifyChanged(Callback origin) {
        for (Callback listener : listeners) {
            // Compared by identity, so the callback that caused the change is not told of it.
            if (listener != origin) {
                listener.onDone();
            }
        }
        // Called after the loop, whichever callbacks were skipped.
        applicationRepository.notifyListeners();
    }

    /**
     * Whether the worker's organisation works in the region: one of the worker data's
     * organisation regions has the region's KLADR id.
     */
    public Task<Boolean> isOrganizationRegion(Region region) {
        return directoryRepository.getOrganizationRegions().onSuccess(task -> {
            for (WorkerInfo.OrganizationRegion organizationRegion : task.getResult()) {
                // A region with a null KLADR id never matches, so the result is false; an id K is
                // true as soon as any organisation region's getKladr() equals K.
                if (region.getKladrId() != null && region.getKladrId().equals(organizationRegion.getKladr())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Called by notifyChanged unless the callback is the change's origin.
     */
    public interface Callback {
        void onDone();
    }
}
