package com.evrevex.mobileagent.ui;

import android.content.Context;
import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.net.entity.OrderUnblockRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import completion.CloseHandler;
import app.config2.ServerMockPrefs;
import app.list2.ApplicationDetailsBuilder;
import app.dialog.ResultListener;
import handling.TaskHandler;
import app.order2.OrderInteractor;
import app.order2.OrderInteractor2;
import loading.DetailsHandler;
import app.repository.ApplicationRepository;
import screens.ClientService;
import app.ui.ErrorMessageResolver;
import app.ui.NewAppDevicesReadyView;
import app.ui.NewApplicationScreen.NewApplicationScreen2;
import tasks.CancellationSource;
import tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import moxy.InjectViewState;

@InjectViewState
public class ApplicationDetailPresenter extends BasePresenter<NewAppDevicesReadyView> {

    public final String applicationId;
    public final boolean launchEdit;
    public final ApplicationRepository repository;
    public final OrderInteractor detailInteractor;
    public final OrderInteractor2 applicationInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final Context context;

    /**
     * Random per process, so these dialog keys cannot match any other subscription.
     */
    public static final String cancelKey = UUID.randomUUID().toString();
    public static final String returnKey = UUID.randomUUID().toString();
    public static final String linkKey = UUID.randomUUID().toString();

    /**
     * Runs on every repository change: the list is rebuilt each time, and a non-empty readonly
     * text is shown again each time.
     */
    public final ApplicationRepository.ApplicationListener applicationListener = new ApplicationRepository.ApplicationListener() {
        @Override
        public void onApplicationChanged(ApplicationData app) {
            application = app;
            getViewState().showData(applicationMapper.buildDetails(application));

            if (!JsonStringUtils.isEmpty(application.getReadonly())) {
                getViewState().showError(new Message(application.getReadonly()));
            }
        }
    };

    /**
     * Starts as an empty list, not null, so the call menu sees no contacts before any are loaded.
     */
    public List<Item> items = Collections.emptyList();
    public ApplicationData application;

    public final ApplicationDetailsBuilder applicationMapper;

    public ApplicationDetailPresenter(String applicationId,
                                      boolean launchEdit,
                                      ApplicationRepository repository,
                                      OrderInteractor detailInteractor,
                                      OrderInteractor2 applicationInteractor,
                                      ErrorMessageResolver errorMessageFactory,
                                      Context c, ServerMockPrefs appConfig) {
        this.applicationId = applicationId;
        this.launchEdit = launchEdit;
        this.repository = repository;
        this.detailInteractor = detailInteractor;
        this.applicationInteractor = applicationInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.context = c;
        applicationMapper = new ApplicationDetailsBuilder(c, false, ClientService.EMPTY, appConfig);
        // The listener added here is removed in onDestroy; otherwise the repository would keep
        // this presenter.
        repository.listeners.add(applicationListener);

        subscribe(cancelKey, new ResultListener() {
            @Override
            public void onPositive(Bundle payload) {
                getViewState().showCommonLoading(true);
                OrderInteractor2 interactor = ApplicationDetailPresenter.this.applicationInteractor;
                // The close result is handled on the UI executor by CloseHandler with this
                // presenter.
                interactor.orderStore.remote.closeApplication()
                        .onSuccessTask(new TaskHandler(19, interactor))
                        .continueWith(new CloseHandler(6, ApplicationDetailPresenter.this), Tasks.UI_EXECUTOR, null);
            }
        });
        subscribe(returnKey, new ResultListener() {
            @Override
            public void onResult(ResultListener.Result result, Bundle payload) {
                getViewState().launchMyApplications();
            }
        });
        subscribe(linkKey, new ResultListener() {
            @Override
            public void onPositive(Bundle payload) {
                // The URL travels in the dialog payload under the "payload" key.
                String link = payload.getString("payload");
                getViewState().launchUrl(link);
            }
        });
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        detailInteractor.createApplication(applicationId)
                .continueWith(new DetailsHandler(7, this), Tasks.UI_EXECUTOR, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.listeners.remove(applicationListener);
        // The unblock request is sent and its result is not awaited.
        OrderUnblockRequest request = new OrderUnblockRequest(applicationId);
        detailInteractor.apiClient.execute(request, null);
        // The cancelled source is replaced, so later work on the shared interactor starts with one
        // that is not cancelled.
        detailInteractor.cancellation.cancel();
        detailInteractor.cancellation = new CancellationSource();
        detailInteractor.cache.clear();
    }

    public void openApplication() {
        // A non-empty readonly text blocks editing and is shown instead.
        if (!JsonStringUtils.isEmpty(application.getReadonly())) {
            getViewState().showError(new Message(application.getReadonly()));
        } else {
            getViewState().launchApplicationEdit(new NewApplicationScreen2(applicationId, application.isWebComponent(), true));
        }
    }

    public interface PresenterFactory {
        ApplicationDetailPresenter create(String applicationId, boolean launchEdit);
    }
}
