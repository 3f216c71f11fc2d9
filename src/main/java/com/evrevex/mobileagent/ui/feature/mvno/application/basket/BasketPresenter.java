/*
 * Loads the current application and turns its SIM cards, their checked devices and the total cost
 * into a flat list of display items for the basket view. onFirstViewAttach shows loading, then
 * continues the repository's application task on the UI thread into onApplicationLoaded, which
 * stores the application and renders it through buildBasket. removeSimCards can first ask for
 * confirmation when a SIM with a package offer would go in a convergent region with an account.
 * Otherwise it passes the matching SIM cards to basketInteractor.loadApplications and re-renders
 * the result in onSimCardsRemoved. The repository listener lives from the constructor to
 * onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.basket;

import app.basket.BasketView;
import app.basket.PresenterAction;
import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;
import app.ui.item.TextPairItem;
import app.ui.item.TextTripleItem;
import app.application.logic.RepositoryHolder;
import app.application.logic.SimCardsLoader;
import pairs.BasketData;
import app.documents.contract.ApplicationRepository;
import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class BasketPresenter extends BasePresenter<BasketView> {

    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository applicationRepository;
    public final SimCardsLoader basketInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Null until the first successful load, then replaced after each successful removal;
     * findSimCards and removeSimCards read it, so they need a loaded application.
     */
    public Application application;

    /**
     * Registered with applicationRepository in the constructor and removed in onDestroy, so it
     * stays attached for the presenter's whole lifetime.
     */
    public final PresenterAction applicationListener = new PresenterAction(this, 0);

    public BasketPresenter(ApplicationRepository applicationRepository,
                           RepositoryHolder applicationInteractor,
                           SimCardsLoader basketInteractor,
                           ErrorMessageResolver errorMessageFactory) {
        this.applicationRepository = applicationRepository;
        this.applicationInteractor = applicationInteractor;
        this.basketInteractor = basketInteractor;
        this.errorMessageFactory = errorMessageFactory;
        applicationRepository.addListener(applicationListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // continueWith runs onApplicationLoaded on the UI thread whether the task succeeds or
        // faults, so that method handles both outcomes.
        applicationInteractor.applicationRepository.getApplicationTask().continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Pure and static. Each SIM card with a tariff adds one three-text item (id, tariff name,
     * formatted cost), followed by one two-text item per checked device with a model. A SIM
     * without a tariff is skipped along with its devices. Example: one tariffed SIM with two
     * devices, only one checked and having a model, yields two items in that order.
     */
    public static BasketData buildBasket(Application application) {
        List basketItems = new ArrayList<>();
        final List<SimCard> dataItems = application.getSimCards();
        if (CollectionUtils.isNotEmpty(dataItems)) {
            for (final SimCard simCard : dataItems) {
                Tariff simTariff = simCard.getTariff();
                if (simTariff != null) {

                    TextTripleItem simItem = new TextTripleItem(0);
                    simItem.first = simCard.getId();
                    simItem.second = simTariff.getName();
                    Long cost = simTariff.getCost();
                    // A missing tariff cost leaves the third text null rather than showing a
                    // formatted zero.
                    simItem.third = cost != null ? DisplayFormats.formatKopecksLong(cost) : null;

                    basketItems.add(simItem);

                    final List<Device> devices = simCard.getDevices();
                    if (CollectionUtils.isNotEmpty(devices)) {
                        for (final Device device : devices) {
                            // Unchecked devices and devices without a model are left out; listed
                            // devices follow their own SIM row directly, so the rows stay grouped.
                            if (device.isChecked()) {
                                if (device.getModel() != null) {
                                    TextPairItem deviceItem = new TextPairItem(1);
                                    device.getId();

                                    Long deviceCost = device.getCostInCopecks();
                                    deviceItem.first = device.getModel();
                                    deviceItem.second = deviceCost != null ? DisplayFormats.formatKopecksLong(deviceCost) : null;

                                    basketItems.add(deviceItem);
                                }
                            }
                        }
                    }
                }
            }
        }

        final BasketData model = new BasketData();
        model.registry = basketItems;
        Long total = application.getTotalCost();
        // The formatted total goes into fallback, and it is null when the application has no total
        // cost.
        model.fallback = total != null ? DisplayFormats.formatKopecksLong(total) : null;
        return model;
    }

    /**
     * Maps ids to SIM cards of the current application in the ids' order, dropping ids with no
     * match; a repeated id yields the card twice. An empty list returns an immutable empty list
     * without reading application.
     */
    public final List findSimCards(ArrayList<String> simCardIds) {
        if (CollectionUtils.isEmpty(simCardIds)) {
            return Collections.emptyList();
        }

        List items = new ArrayList<>();
        for (String id : simCardIds) {
            SimCard simCard = application.getSimCardById(id);
            if (simCard != null)
                items.add(simCard);
        }
        return items;
    }

    /**
     * With forced false, the removal may stop at a confirmation dialog that receives simCardIds;
     * with forced true the check is skipped and removal starts at once.
     */
    public final void removeSimCards(final ArrayList<String> simCardIds, final boolean forced) {
        if (!forced) {
            List<SimCard> simCards = findSimCards(simCardIds);

            Address address = application.getAddress();
            // Assumes the application always has an address; only the region may be null here.
            Region region = address.getRegion();
            // The package-offer confirmation only applies in a convergent region when the
            // application has an account; elsewhere removal proceeds directly.
            if (region != null && region.isConvergent() && application.getAccount() != null) {
                boolean packageRemoved = false;

                // The first loop only detects whether any found card carries a package offer. The
                // search below walks the same ids again, so it finds a card whenever this one did.
                for (SimCard simCard : simCards) {
                    Tariff tariff = simCard.getTariff();
                    if (tariff != null && tariff.isPackageOffer()) {
                        packageRemoved = true;
                        break;
                    }
                }

                if (packageRemoved) {
                    SimCard packageSimCard = null;

                    // Find the removed sim card that carries a package offer
                    if (!CollectionUtils.isEmpty(simCardIds)) {
                        for (String id : simCardIds) {
                            SimCard simCard = application.getSimCardById(id);
                            if (simCard != null && simCard.getTariff() != null) {
                                if (simCard.getTariff().isPackageOffer()) {
                                    packageSimCard = simCard;
                                    break;
                                }
                            }
                        }
                    }

                    // If there is such a sim card then show confirmation dialog
                    if (packageSimCard != null) {
                        // The prompt names the SIM's normalized federal number and says a package
                        // offer will not be formed, asking whether to continue.
                        String simPhone = PhoneUtils.normalizePhone(packageSimCard.getFederalNumber());
                        getViewState().showDeleteConfirmation("При удалении SIM-карты " + simPhone +
                                " ПП не будет сформировано. Продолжить?", simCardIds);
                        // Nothing is removed and selections are kept while the dialog is open.
                        return;
                    }
                }
            }
        }
        // The found SIM cards, not the raw ids, are passed on; the outcome is handled on the UI
        // thread by onSimCardsRemoved. Selections are cleared right away, before that result
        // arrives.
        basketInteractor.loadApplications(findSimCards(simCardIds)).continueWith(this::onSimCardsRemoved, Task.UI_THREAD_EXECUTOR);
        getViewState().clearSelections();
    }

    /** The application as loaded (PresenterContinuation 10 as it was). */
    public final Void onApplicationLoaded(Task<Application> task) {
        BasketPresenter basketPresenter = this;
        // On a fault the view gets both the error state and a resolved message, and application
        // keeps its previous value.
        if (task.isFaulted()) {
            basketPresenter.getViewState().showError();
            basketPresenter.getViewState().showErrorMessage(basketPresenter.errorMessageFactory.create(task.getError()));
        } else {
            basketPresenter.application = (Application) task.getResult();
            basketPresenter.getViewState().showData(BasketPresenter.buildBasket(basketPresenter.application));
        }
        return null;
    }

    /** The application after the removal (TaskResultHandler 10 as it was). */
    public final Void onSimCardsRemoved(Task<Application> task) {
        BasketPresenter basketPresenter = this;
        // On success the returned application replaces the stored one and the basket is rebuilt.
        // On failure only a message is shown and the current basket stays on screen.
        if (!task.isFaulted()) {
          basketPresenter.application = (Application) task.getResult();
          basketPresenter.getViewState().showData(BasketPresenter.buildBasket(basketPresenter.application));
        } else {
          basketPresenter.getViewState().showErrorMessage(basketPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    @Override
    public final void onDestroy() {
        PresenterAction listener = applicationListener;
        // The listener is detached before super.onDestroy so the repository no longer calls back
        // into a destroyed presenter.
        applicationRepository.removeListener(listener);
        super.onDestroy();
    }
}
