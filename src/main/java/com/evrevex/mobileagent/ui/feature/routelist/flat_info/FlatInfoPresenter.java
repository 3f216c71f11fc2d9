/*
 * Loads and manages one flat's data within a house and reacts to status changes. Construction
 * registers two listeners with the route list manager, and onDestroy removes them again.
 * onFirstViewAttach starts loadFlats, which chains house info, a loader step, the region lookup,
 * the tech capability check and a house load on tasks, then hands every result to a final
 * UI-thread step. Intermediate results travel between steps in ResultHolder objects. The address
 * built along the way stays in connectionAddress for the next button.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import app.ui.ErrorMessageResolver;
import app.order.FlatInfoLoader;
import app.order.FlatInfoLoader2;
import app.order.FlatInfoRefreshAction;
import app.order.HouseLoadTask;
import app.order.PresenterRefreshAction;
import app.order.SaleFormConfig;
import app.order.StatusChooserView;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;
import app.ui.item.BaseItem;
import app.holder.ResultHolder;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.routelist7.RouteListManager;
import app.routelist7.TerritoryDictRepository;
import app.navigation.MainNavigator;
import app.order2.ExistingServicesInteractor;
import app.order2.TechCapabilityInteractor;
import app.config2.OfflineSettings;

import bolts.Task;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class FlatInfoPresenter extends BasePresenter<StatusChooserView> {

    /**
     * Identity of the flat shown, taken from the fragment arguments; houseGroupId may be null.
     */
    public final String houseId;
    public final Integer houseGroupId;
    public final String flatNumber;

    public final RouteListHouseRepository interactor;
    public final HouseCommentsLoader commentsInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final ExistingServicesInteractor existingServicesInteractor;
    public final SaleFormConfig mapper;
    public final RouteListManager routeListRepository;
    public final TerritoryDictRepository dictionaryRepository;
    public final RegionRepository directoryRepository;
    public final ApplicationRepository applicationRepository;
    public final MainNavigator router;
    public final ErrorMessageResolver errorMessageFactory;
    public final OfflineSettings settings;

    /**
     * Set by checkTechCapability during loading. It stays null until then, which makes the next
     * button do nothing.
     */
    public ConnectionAddress connectionAddress;
    /**
     * The flat whose status the chooser changes; while it is null, status picks are ignored.
     */
    public HouseInfo.Flat flat;

    public ArrayList flatList;
    public final PresenterRefreshAction routeListListener = new PresenterRefreshAction(this, 0);
    public final FlatInfoRefreshAction flatListener = new FlatInfoRefreshAction(this);
    /**
     * Ids of collapsed groups, which arrangeFlats uses to hide their members.
     */
    public final HashSet hiddenFlatIds = new HashSet();

    public FlatInfoPresenter(
            final RouteListHouseRepository interactor,
            final HouseCommentsLoader commentsInteractor,
            final TechCapabilityInteractor technicalCapabilityInteractor,
            final ExistingServicesInteractor existingServicesInteractor,
            final SaleFormConfig mapper,
            final RouteListManager routeListRepository,
            final TerritoryDictRepository dictionaryRepository,
            final RegionRepository directoryRepository,
            final ApplicationRepository applicationRepository,
            final MainNavigator router,
            final ErrorMessageResolver errorMessageFactory,
            final OfflineSettings settings,
            final String houseId,
            final Integer houseGroupId,
            final String flatNumber
    ) {
        this.interactor = interactor;
        this.commentsInteractor = commentsInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.existingServicesInteractor = existingServicesInteractor;
        this.mapper = mapper;
        this.routeListRepository = routeListRepository;
        this.dictionaryRepository = dictionaryRepository;
        this.directoryRepository = directoryRepository;
        this.applicationRepository = applicationRepository;
        this.router = router;
        this.errorMessageFactory = errorMessageFactory;
        this.settings = settings;
        this.houseId = houseId;
        this.houseGroupId = houseGroupId;
        this.flatNumber = flatNumber;
        // Registering here ties the presenter to the manager until onDestroy removes both
        // listeners.
        routeListRepository.refreshListeners.add(routeListListener);
        routeListRepository.clearListeners.add(flatListener);
    }

    public final void loadFlats(final boolean force) {
        // A forced load shows the refresh indicator; an unforced load shows the full progress
        // view.
        if (force) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showProgress();
        }

        // Each holder carries one step's result forward to the final step, which receives all of
        // them.
        final ResultHolder houseInfoRef = new ResultHolder();
        final ResultHolder saleRef = new ResultHolder();
        final ResultHolder houseLoadRef = new ResultHolder();
        final ResultHolder completionRef = new ResultHolder();

        // Each onSuccessTask runs only if the step before it succeeded, so a fault skips ahead.
        // The continueWith step runs on the UI thread whether or not an earlier step failed.
        interactor.getHouseInfo(houseId, force)
                .onSuccessTask(new FlatInfoLoader(this, houseInfoRef, force))
                .onSuccessTask(task -> loadAddress(task, saleRef, houseInfoRef))
                .onSuccessTask(this::checkTechCapability)
                .onSuccessTask(new HouseLoadTask(this, houseLoadRef, houseInfoRef, 0))
                .continueWith(new FlatInfoLoader2(this, force, completionRef, houseInfoRef, houseLoadRef, saleRef), Task.UI_THREAD_EXECUTOR, null);
    }

    // For every collapsed group, drops the items that follow its header up to the last item belonging to it.
    public final ArrayList arrangeFlats(final List data) {
        // Works on a copy, so the caller's list is left as it is.
        ArrayList flats = new ArrayList(data);
        // Indices are looked up for each id in the list as already reduced by earlier ids.
        for (Integer id : (HashSet<Integer>) hiddenFlatIds) {
            // groupIndex finds the item with this id; lastIndex ends as the last position whose
            // containsId matches it.
            int groupIndex = CollectionUtils.indexOfItemById(flats, id);
            int groupId = id;
            int lastIndex;
            if (CollectionUtils.isEmpty(flats)) {
                lastIndex = -1;
            } else {
                lastIndex = -1;
                for (int index = 0; index < flats.size(); index++) {
                    if (((BaseItem) flats.get(index)).containsId(groupId)) {
                        lastIndex = index;
                    }
                }
            }
            // Example: with the header at 2 and the last member at 5, the range becomes 3 to 6,
            // and subList(3, 6) drops positions 3, 4 and 5 while keeping the header. A group with
            // nothing after its header is left alone.
            if (groupIndex != -1 && lastIndex != -1 && lastIndex > groupIndex) {
                groupIndex++;
                lastIndex++;
                if (CollectionUtils.isEmpty(flats)) {
                    continue;
                }
                flats.removeAll(new ArrayList<>(flats.subList(groupIndex, lastIndex)));
            }
        }
        return flats;
    }

    /** Keeps the loaded comments, then the region of the house, made into the flat's address. */
    public final Task loadAddress(Task task, ResultHolder commentsRef, ResultHolder houseInfoRef) {
        // The previous step's list result is stored in the first holder for the final step.
        List services = (List) task.getResult();
        commentsRef.value = services;
        HouseInfo.Address addr = ((HouseInfo) houseInfoRef.value).getAddress();
        // The region is looked up by the address's getRegionKladr value, and on success the region
        // and address are combined into a ConnectionAddress.
        return directoryRepository.getRegionById(addr.getRegionKladr())
                .onSuccess(regionTask -> toConnectionAddress(regionTask, addr, flatNumber));
    }

    /** The house's address in the region, with the flat. */
    public static ConnectionAddress toConnectionAddress(Task task, HouseInfo.Address houseAddress0, String flatNumber) {
        Region region = (Region) task.getResult();
        City city = new City();
        HouseInfo.Address houseAddress = houseAddress0;
        city.id = houseAddress.getCityId();
        city.name = houseAddress.getCity();
        Street street = new Street();
        street.id = houseAddress.getStreetId();
        street.name = houseAddress.getStreet();
        // The street name serves as both name and full name.
        street.fullName = houseAddress.getStreet();
        House house = new House();
        house.id = houseAddress.getHouseId();
        StringBuilder houseValue = new StringBuilder();
        houseValue.append(houseAddress.getHouse());
        String corpus;
        // The corpus is appended after a space only if it is non-empty: house 12 with corpus 2
        // gives "12 2", and without a corpus gives "12".
        if (JsonStringUtils.isNotEmpty(houseAddress.getCorpus())) {
           corpus = " " + houseAddress.getCorpus();
        } else {
           corpus = "";
        }

        houseValue.append(corpus);
        house.value = houseValue.toString();
        ConnectionAddress connectionAddress = new ConnectionAddress();
        connectionAddress.setRegion(region);
        connectionAddress.setCity(city);
        connectionAddress.setStreet(street);
        connectionAddress.setHouse(house);
        connectionAddress.setBuilding(houseAddress.getBuilding());
        connectionAddress.setFlat(flatNumber);
        return connectionAddress;
    }

    /** Keeps the address, then checks the technical capability there. */
    public final Task checkTechCapability(Task task) {
        FlatInfoPresenter flatInfoPresenter = this;
        Task task3 = task;
        // Stored before the capability check, so the address stays available even if that check
        // fails.
        flatInfoPresenter.connectionAddress = (ConnectionAddress) task3.getResult();
        // Offline mode skips the remote check and continues with an empty capability map, so the
        // chain still gets a result.
        return flatInfoPresenter.settings.isOfflineModeEnabled() ? Task.forResult(new TechCapabilityData(Collections.EMPTY_MAP)) : flatInfoPresenter.technicalCapabilityInteractor.checkTechCapability(flatInfoPresenter.connectionAddress, false);
    }

    /** After a status was set: reloads the flat, or tells the error. */
    public final Object onFlatStateSaved(Task task) {
        FlatInfoPresenter flatInfoPresenter = this;
        // Hides the blocking progress that StatusItemClickListener showed before the outcome is
        // reported.
        flatInfoPresenter.getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
            // Success reloads with the refresh indicator to show the new status; failure shows the
            // resolved error message.
            flatInfoPresenter.loadFlats(true);
        } else {
            flatInfoPresenter.getViewState().showErrorMessage(flatInfoPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /**
     * Implemented by FlatInfoPresenterProvider; the arguments are the house id, house group id and
     * flat number, in the order the binder passes them.
     */
    public interface Factory {
        FlatInfoPresenter create(String houseId, Integer num, String str);
    }

    @Override
    public final void onDestroy() {
        // Both listeners come off the manager so it no longer calls a destroyed presenter.
        routeListRepository.clearListeners.remove(flatListener);
        routeListRepository.removeRefreshListener(routeListListener);
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads without force, which shows the full progress view.
        loadFlats(false);
    }
}
