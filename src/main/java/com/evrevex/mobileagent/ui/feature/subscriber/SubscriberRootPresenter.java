/*
 * Builds the subscriber application's summary list and decides when the continue action may go
 * ahead. On first attach it shows loading and loads existing services, and the continuation on the
 * UI thread stores them and has buildItems turn the subscriber data, personal data and any
 * services into header and row items for the view. The application comes from
 * ApplicationRepository, whose listener is registered in the constructor and removed in onDestroy.
 * callbackRegistry holds a NewApplicationValidator over the same application, and
 * SubscriberRootClickListener checks it.
 */
package com.evrevex.mobileagent.ui.feature.subscriber;

import app.ui.FieldState;

import app.ui.holders.ItemHolder;

import app.ui.item.GenericValueItem;

import android.content.Context;

import bolts.Task;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ExistingServicesInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;


import app.subscriber2.NewApplicationValidator;
import app.subscriber2.SubscriberRootRetryCallback;
import app.subscriber2.SubscriberRootView;

import app.repository.ApplicationRepository;

import app.validation.ValidatorGroup;

@InjectViewState
public class SubscriberRootPresenter extends BasePresenter<SubscriberRootView> {

    public final NewApplication newApplication;
    public final ExistingServicesInteractor solraLiaInteractor;
    public final Context context;
    public final EventBus bus;

    /**
     * Starts as the shared immutable empty list and is replaced by the loaded services. buildItems
     * adds the services section only when this list is non-empty.
     */
    public List<ServiceInfoModel> services = Collections.EMPTY_LIST;

    public final ApplicationRepository applicationRepository;
    /**
     * Registered with the repository in the constructor and unregistered in onDestroy, so the
     * repository stops referring to this presenter once it is destroyed.
     */
    public final SubscriberRootRetryCallback applicationListener = new SubscriberRootRetryCallback(this);
    public final ValidatorGroup callbackRegistry;

    public SubscriberRootPresenter(final ApplicationRepository applicationRepository, final ExistingServicesInteractor solraLiaInteractor, final EventBus bus, final Context context) {
        this.applicationRepository = applicationRepository;
        this.solraLiaInteractor = solraLiaInteractor;
        this.bus = bus;
        this.context = context;
        // The application is read once here, so this presenter keeps that instance even if the
        // repository later holds another.
        this.newApplication = applicationRepository.application;
        final ValidatorGroup callbackRegistry = new ValidatorGroup();
        this.callbackRegistry = callbackRegistry;
        callbackRegistry.add(new NewApplicationValidator(this, newApplication));

        applicationRepository.addListener(applicationListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        SubscriberRootView viewState = this.getViewState();
        viewState.showLoading();

        services = Collections.EMPTY_LIST;
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so applyServices, buildItems and
        // showData are called on the main thread.
        solraLiaInteractor.loadServiceInfoModels(true).continueWith(this::applyServices, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Rebuilds the whole list each time: a header, the contact row, the personal data row, then a
     * services header and one row when services is non-empty. Type 1 items are headers and type 0
     * items are rows carrying an id array.
     */
    public final void buildItems() {

        List<ServiceInfoModel> services = this.services;
        ArrayList<GenericValueItem> items = new ArrayList<>();
        final Context c = this.context;
        String title = c.getString(2131821568);
        items.add(new GenericValueItem(1, title));
        NewApplication app = this.newApplication;
        Subscriber subscriber = app.getSubscriber();
        int[] ids = {0};
        // The contact row counts as complete only when first name, last name and phone are all
        // non-empty according to JsonStringUtils.isEmpty.
        boolean abool = !JsonStringUtils.isEmpty(subscriber.getFirstName()) && !JsonStringUtils.isEmpty(subscriber.getLastName()) && !JsonStringUtils.isEmpty(subscriber.getPhone());
        ItemHolder.Model itemModel = new ItemHolder.Model("Контактная информация");
        FieldState state = FieldState.FILLED;

        // Both rows use FieldState.FILLED and differ only in the boolean passed to resolveStatus.
        itemModel.resolveStatus(c, state, abool);
        items.add(new GenericValueItem(0, itemModel, ids));
        PersonalData personalData = app.getPersonalData();
        int[] ids1 = {1};
        // Personal data needs both names. A missing passport still counts as complete, but a
        // present one needs series, number, birthplace, issue date and authority. With both names
        // filled, a null passport gives true, and a passport without a number gives false.
        boolean valid = !JsonStringUtils.isEmpty(personalData.getFirstName()) && !JsonStringUtils.isEmpty(personalData.getLastName());
        if (valid) {
            Passport passport = personalData.getPassport();
            valid = passport == null ||
                    !JsonStringUtils.isEmpty(passport.getSeries())
                            && !JsonStringUtils.isEmpty(passport.getNumber())
                            && !JsonStringUtils.isEmpty(passport.getBirthplace())
                            && passport.getIssueDate() != null
                            && !JsonStringUtils.isEmpty(passport.getAuthority());
        }
        ItemHolder.Model itemModel1 = new ItemHolder.Model("Персональные данные клиента");

        itemModel1.resolveStatus(c, state, valid);
        items.add(new GenericValueItem(0, itemModel1, ids1));

        // The services section appears only when at least one service was loaded. Its row carries
        // a fixed hint text and a green colour rather than anything taken from the services.
        if (CollectionUtils.isNotEmpty(services)) {
            String serviceTitle = c.getString(R.string.card_title_subscriber_services);

            final int SERVICE_ITEM_ID = 4;
            int[] serviceItemIds = new int[]{SERVICE_ITEM_ID};
            items.add(new GenericValueItem(1, serviceTitle, serviceItemIds));

            String licenceItemTitle = c.getString(2131820962);

            ItemHolder.Model licenceItemModel = new ItemHolder.Model(licenceItemTitle);
            licenceItemModel.setValueHint("Совпадение по номеру телефона. Возможен переезд");
            licenceItemModel.setValueHintColorRes(R.color.foreground_green);

            final int LICENCE_ITEM_ID = 3;
            int[] licenceItemIndexes = new int[]{LICENCE_ITEM_ID};

            items.add(new GenericValueItem(0, licenceItemModel, licenceItemIndexes));

        }

        // The full list goes to the view state each time, and the view diffs it against what it
        // already shows.
        getViewState().showData(items);
    }

    /** The subscriber's services loaded: on failure the previous ones are kept, the items rebuilt either way. */
    public final Object applyServices(Task<List<ServiceInfoModel>> task) {
        // onFirstViewAttach resets services to empty first, so a failed first load builds the list
        // without the services section.
        if (!task.isFaulted()) {
            services = task.getResult();
        }
        buildItems();
        return null;
    }

    @Override
    public void onDestroy() {
        this.applicationRepository.removeListener(applicationListener);
        super.onDestroy();
    }
}
