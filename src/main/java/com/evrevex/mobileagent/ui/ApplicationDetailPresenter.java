/*
 * Loads one application and decides what the detail view shows, keeping the loaded ApplicationData
 * and its phone items for the fragment's callbacks. onFirstViewAttach starts the load, and
 * onApplicationLoaded, run on the UI thread, shows the details, the edit screen or an error.
 * onExported and the repository's completion listener show the details again after later changes.
 * Dialog results arrive through listeners subscribed in the constructor under three random keys:
 * one for cancelling, one for returning to my applications and one for opening a link. onDestroy
 * drops the repository registration and resets the interactor's cancellation source and provider
 * entries.
 */
package com.evrevex.mobileagent.ui;

import android.content.Context;
import android.os.Bundle;

import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.net.entity.OrderUnblockRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.config2.ServerMockPrefs;
import app.list2.ApplicationDetailsBuilder;
import app.dialog.ResultListener;
import app.order2.OrderInteractor;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import app.ui.AppProperties;
import app.ui.ErrorMessageResolver;
import app.ui.NewAppDevicesReadyView;
import app.ui.NewApplicationScreen.NewApplicationScreen2;
import cache.CachePolicy;
import com.evrevex.mobileagent.net.entity.CloseApplicationRequest;

import app.dialog.AlertDialogFragment;
import app.messages2.BaseMessage;
import app.ui.DisplayFormats;
import bolts.Task;
import com.evrevex.mobileagent.io.model.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;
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
     * Generated once per process. A dialog built with setIdString of one of these keys reports its
     * result to the listener subscribed under the same key in the constructor.
     */
    public static final String cancelKey = UUID.randomUUID().toString();
    public static final String returnKey = UUID.randomUUID().toString();
    public static final String linkKey = UUID.randomUUID().toString();

    public final ApplicationRepository.CompletionListener applicationListener = new ApplicationRepository.CompletionListener() {
        @Override
        public void onComplete() {
            // Reads the application field, so it relies on a load having stored it. When read-only
            // text is present, it is shown as an error on top of the rebuilt details.
            getViewState().showData(applicationMapper.buildDetails(application));

            if (!JsonStringUtils.isEmpty(application.getReadonly())) {
                getViewState().showError(new Message(application.getReadonly()));
            }
        }
    };

    /**
     * Starts empty so the call action and the dial dialog can check it before any load. Each
     * successful load replaces it with that load's phone items.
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
        // The mapper turns ApplicationData into the item state passed to showData, built here with
        // false and empty app properties.
        applicationMapper = new ApplicationDetailsBuilder(c, false, AppProperties.EMPTY, appConfig);
        // Stays registered until onDestroy removes it.
        repository.listeners.add(applicationListener);

        // Only the positive answer closes the application, and the loading indicator shown here is
        // hidden again in onClosed.
        subscribe(cancelKey, new ResultListener() {
            @Override
            public void onPositive(Bundle payload) {
                getViewState().showCommonLoading(true);
                OrderInteractor2 interactor = ApplicationDetailPresenter.this.applicationInteractor;
                interactor.provider.load(new CloseApplicationRequest(applicationId), CachePolicy.NETWORK_ONLY)
                        .continueWith(ApplicationDetailPresenter.this::onClosed, bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        });
        // Any result of the success dialog, positive or not, leads back to my applications.
        subscribe(returnKey, new ResultListener() {
            @Override
            public void onResult(ResultListener.ResultType result, Bundle payload) {
                getViewState().launchMyApplications();
            }
        });
        subscribe(linkKey, new ResultListener() {
            @Override
            public void onPositive(Bundle payload) {
                // The link travels in the dialog payload under the "payload" key.
                String link = payload.getString("payload");
                getViewState().launchUrl(link);
            }
        });
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Moxy calls onFirstViewAttach only for the first attached view, so a view reattached
        // after a configuration change does not trigger another load.
        getViewState().showLoading();
        detailInteractor.createApplication(applicationId)
                .continueWith(this::onApplicationLoaded, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.listeners.remove(applicationListener);
        // The unblock request is sent without waiting for or handling its result.
        OrderUnblockRequest request = new OrderUnblockRequest(applicationId);
        detailInteractor.provider.load(request, CachePolicy.NETWORK_ONLY);
        // The token source is cancelled and then replaced, so later calls on the interactor get a
        // fresh, uncancelled source. The provider's cached entries are dropped as well.
        detailInteractor.subscriptions.cancel();
        detailInteractor.subscriptions = new bolts.CancellationTokenSource();
        detailInteractor.provider.entries.clear();
    }

    public void openApplication() {
        // A read-only application is not edited; its read-only text is shown instead. The edit
        // screen gets true as its third flag here, and false when opened automatically after a
        // load.
        if (!JsonStringUtils.isEmpty(application.getReadonly())) {
            getViewState().showError(new Message(application.getReadonly()));
        } else {
            getViewState().launchApplicationEdit(new NewApplicationScreen2(applicationId, application.isWebComponent(), true));
        }
    }

    /** The loaded application: its details, or its edit screen when launchEdit is set. */
    public Object onApplicationLoaded(Task task) {
        ApplicationDetailPresenter applicationDetailPresenter = this;
        // Throwing makes the continuation's task cancelled instead of touching the view.
        if (task.isCancelled()) {
          throw new CancellationException();
        }
        if (!task.isFaulted()) {
          ApplicationData applicationData = (ApplicationData) task.getResult();
          applicationDetailPresenter.application = applicationData;
          Subscriber subscriber = applicationData.getApplication().getSubscriber();
          // Items come from the subscriber's phone and home phone, skipping empty ones. For
          // example, only a phone number gives one item, so the call action dials directly without
          // a dialog.
          ArrayList<Item> phoneItems = new ArrayList<>();
          if (JsonStringUtils.isNotEmpty(subscriber.getPhone())) {
            phoneItems.add(new Item(subscriber.getPhone(), DisplayFormats.normalize(subscriber.getPhone())));
          }
          if (JsonStringUtils.isNotEmpty(subscriber.getHomePhone())) {
            phoneItems.add(new Item(subscriber.getHomePhone(), DisplayFormats.normalize(subscriber.getHomePhone())));
          }
          applicationDetailPresenter.items = phoneItems;
          // There are three outcomes. An editable application with launchEdit set opens the edit
          // screen now and shows the details after a 700 ms delay on the UI thread. An editable
          // one without it just shows the details. A read-only one shows the details plus its
          // read-only text as an error, never the edit screen.
          if (JsonStringUtils.isEmpty(applicationDetailPresenter.application.getReadonly())) {
            // launchEdit is fixed at construction, so a reload through onExported takes this
            // branch again.
            if (applicationDetailPresenter.launchEdit) {
              Task.delay(700L).continueWith(applicationDetailPresenter::showDetails, Task.UI_THREAD_EXECUTOR, null);
              applicationDetailPresenter.getViewState().launchApplicationEdit(new NewApplicationScreen2(applicationDetailPresenter.applicationId, applicationDetailPresenter.application.isWebComponent(), false));
            } else {
              applicationDetailPresenter.getViewState().showData(applicationDetailPresenter.applicationMapper.buildDetails(applicationDetailPresenter.application));
            }
          } else {
            applicationDetailPresenter.getViewState().showData(applicationDetailPresenter.applicationMapper.buildDetails(applicationDetailPresenter.application));
            applicationDetailPresenter.getViewState().showError(new Message(applicationDetailPresenter.application.getReadonly()));
          }
        } else {
          // A BaseMessage error shows its own message, and any other error falls back to this
          // resource string.
          String defaultMessage = applicationDetailPresenter.context.getString(2131820891);
          Throwable error = task.getError();
          applicationDetailPresenter.getViewState().showErrorText(error instanceof BaseMessage ? error.getMessage() : defaultMessage);
        }
        return null;
    }

    /** Shows the details once the edit screen was launched. */
    public Object showDetails(Task task) {
                ApplicationDetailPresenter applicationDetailPresenter = this;
                // Ignores the delay task and rebuilds the details from the stored application.
                applicationDetailPresenter.getViewState().showData(applicationDetailPresenter.applicationMapper.buildDetails(applicationDetailPresenter.application)
                );
        return null;
    }

    /** The close's result: a dialog that leads back to my applications, or the error. */
    public Object onClosed(Task task) {
        ApplicationDetailPresenter applicationDetailPresenter = this;
        // Hidden first, since the cancel dialog's positive listener showed it before sending the
        // close request.
        applicationDetailPresenter.getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
          AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
          // Tagged with returnKey, so closing the success dialog in any way brings the user back
          // to my applications.
          builder.setIdString(ApplicationDetailPresenter.returnKey);
          builder.setMessageString("Заявка успешно удалена");
          applicationDetailPresenter.getViewState().showDialog(builder);
        } else {
          // errorMessageFactory turns the failure into the message text shown in the dialog.
          applicationDetailPresenter.getViewState().showError(new Message(
              applicationDetailPresenter.errorMessageFactory.create(task.getError())));
        }
        return null;
    }

    /** The MRF export's result: on success the application is loaded again. */
    public Object onExported(Task task) {
        ApplicationDetailPresenter presenter = this;
        // The fragment's onDelete showed the loading indicator before sending the export request.
        presenter.getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
            // On success the application is loaded again and goes through onApplicationLoaded, as
            // on the first attach.
            presenter.detailInteractor.createApplication(presenter.applicationId)
                .continueWith(presenter::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
        } else {
            presenter.getViewState().showError(new Message(presenter.errorMessageFactory.create(task.getError())));
        }
        return null;
    }

    /**
     * Takes only the two per-screen values that the Moxy binder reads from the fragment's
     * arguments.
     */
    public interface PresenterFactory {
        ApplicationDetailPresenter create(String applicationId, boolean launchEdit);
    }
}
