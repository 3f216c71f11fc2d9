package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import async.Operation;
import app.ui.ErrorMessageResolver;
import app.presenter.PresenterContinuation;
import app.order.FlatInfoLoader;
import app.order.FlatInfoLoader2;
import app.order.FlatInfoRefreshAction;
import app.order.HouseLoadTask;
import app.order.PresenterRefreshAction;
import app.order.SaleFormConfig;
import app.order.SaleTaskFunction;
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
import app.order2.ServiceInfoInteractor;
import app.order2.TechCapabilityInteractor;
import app.config2.OfflineSettings;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.GeoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import moxy.InjectViewState;

/**
 * Loads house info for one flat, changes the flat's status, and keeps the address used to start a
 * new application.
 */
@InjectViewState
public class FlatInfoPresenter extends BasePresenter<StatusChooserView> {

    public final String houseId;
    public final Integer houseGroupId;
    public final String flatNumber;

    public final RouteListHouseRepository interactor;
    public final HouseCommentsLoader commentsInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final ServiceInfoInteractor existingServicesInteractor;
    public final SaleFormConfig mapper;
    public final RouteListManager routeListRepository;
    public final TerritoryDictRepository dictionaryRepository;
    public final RegionRepository directoryRepository;
    public final ApplicationRepository applicationRepository;
    public final MainNavigator router;
    public final ErrorMessageResolver errorMessageFactory;
    public final OfflineSettings settings;

    public ConnectionAddress connectionAddress;
    public HouseInfo.Flat flat;

    public ArrayList flatList;
    public final PresenterRefreshAction routeListListener = new PresenterRefreshAction(this, 0);
    public final FlatInfoRefreshAction flatListener = new FlatInfoRefreshAction(this);
    public final HashSet hiddenFlatIds = new HashSet();

    public FlatInfoPresenter(
            final RouteListHouseRepository interactor,
            final HouseCommentsLoader commentsInteractor,
            final TechCapabilityInteractor technicalCapabilityInteractor,
            final ServiceInfoInteractor existingServicesInteractor,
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
        // Both listeners are removed in onDestroy; otherwise the repository would keep holding
        // this presenter.
        routeListRepository.refreshListeners.add(routeListListener);
        routeListRepository.clearListeners.add(flatListener);
    }

    /**
     * force true shows the swipe indicator and is passed on to getHouseInfo and the loaders. false
     * shows full-screen progress. The ResultHolders carry values between steps, and
     * FlatInfoLoader2 receives all of them.
     */
    public final void loadFlats(final boolean force) {
        if (force) {
            getViewState().showRefreshing3(true);
        } else {
            getViewState().showProgress();
        }

        final ResultHolder houseInfoRef = new ResultHolder();
        final ResultHolder saleRef = new ResultHolder();
        final ResultHolder houseLoadRef = new ResultHolder();
        final ResultHolder completionRef = new ResultHolder();

        interactor.getHouseInfo(houseId, force)
                .onSuccessTask(new FlatInfoLoader(this, houseInfoRef, force))
                .onSuccessTask(new SaleTaskFunction(this, saleRef, houseInfoRef, 0))
                .onSuccessTask(new PresenterContinuation(1, this))
                .onSuccessTask(new HouseLoadTask(this, houseLoadRef, houseInfoRef, 0))
                .continueWith(new FlatInfoLoader2(this, force, completionRef, houseInfoRef, houseLoadRef, saleRef), Operation.EXECUTOR, null);
    }

    // For every collapsed group, drops the items that follow its header up to the last item belonging to it.
    public final ArrayList arrangeFlats(final List data) {
        // Works on a copy, so the caller's list is never changed.
        ArrayList flats = new ArrayList(data);
        for (Integer id : (HashSet<Integer>) hiddenFlatIds) {
            int groupIndex = GeoUtils.indexOfItemById(flats, id);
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
            // Example: hidden id 5 with its header at index 2 and the last item containing 5 at
            // index 4. After the increments, subList(3, 5) drops items 3 and 4 and the header
            // stays. Nothing is dropped if the header is absent or no later item holds the id.
            if (groupIndex != -1 && lastIndex != -1 && lastIndex > groupIndex) {
                groupIndex++;
                lastIndex++;
                if (CollectionUtils.isEmpty(flats)) {
                    continue;
                }
                // The sublist is copied first because removeAll changes the list the sublist view
                // is backed by. removeAll drops every element equal to one in the range.
                flats.removeAll(new ArrayList<>(flats.subList(groupIndex, lastIndex)));
            }
        }
        return flats;
    }

    public interface Factory {
        FlatInfoPresenter create(String houseId, Integer num, String str);
    }

    @Override
    public final void onDestroy() {
        // Undoes the two registrations made in the constructor.
        routeListRepository.clearListeners.remove(flatListener);
        routeListRepository.removeRefreshListener(routeListListener);
        super.onDestroy();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach loads without force, behind full-screen progress.
        loadFlats(false);
    }
}
