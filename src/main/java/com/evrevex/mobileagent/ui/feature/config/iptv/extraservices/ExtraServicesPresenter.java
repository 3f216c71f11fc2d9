/*
 * Presenter that turns the service groups of the application's IPTV service into list items for
 * one group. On first attach it shows loading and handles the repository's current application on
 * the UI thread. It finds the group whose id equals groupId, stores a copy of that group's
 * services and shows one item per service. The services field is shared with
 * ServiceItemClickListener, which reads it to map a clicked item back to its service.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import app.extraservice.ExtraServiceView;

import com.evrevex.mobileagent.io.model.ExtraServiceGroup;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.repository.ApplicationRepository;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ExtraServicesPresenter extends BasePresenter<ExtraServiceView> {
    public final ApplicationRepository repository;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceTypeInfo serviceType;
    public final String groupId;
    /**
     * Null until onApplicationLoaded runs, then a copy of the group's services or an empty list.
     */
    public List<ExtraService> services;

    public interface PresenterFactory {
        ExtraServicesPresenter create(ServiceTypeInfo serviceTypeInfo, String str);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown first. The task result then goes to TaskResultHandler on the Task.UI_THREAD_EXECUTOR
        // executor.
        getViewState().showLoading();
        // Task.forResult wraps the application the repository already holds in a completed task;
        // onApplicationLoaded runs once the UI executor gets to it.
        Task.forResult(this.repository.application).continueWith(this::onApplicationLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public ExtraServicesPresenter(ApplicationRepository applicationRepository, ErrorMessageResolver errorMessageFactory,
                                  ServiceTypeInfo serviceType, String groupId) {
        this.repository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.serviceType = serviceType;
        this.groupId = groupId;
    }

    /** The application loaded (TaskResultHandler 24): the services of the group shown as items, or the error. */
    public final Object onApplicationLoaded(Task task) {
        ExtraServicesPresenter extraServicesPresenter = this;
        ExtraServiceGroup extraServiceGroup;
        if (!task.isFaulted()) {
          // Throws ClassCastException if the result is not a NewApplication or the service for
          // serviceType is not a ServiceIptv.
          List<ExtraServiceGroup> extraServiceGroups = ((ServiceIptv) ((NewApplication) task.getResult()).getService(extraServicesPresenter.serviceType)).getExtraServiceGroups();
          String groupId = extraServicesPresenter.groupId;
          ExtraServiceGroup foundGroup = null;
          // A null groupId or an empty group list skips the search. For example, groupId "5" with
          // groups "3" and "5" stops at the second group.
          if (groupId != null && CollectionUtils.isNotEmpty(extraServiceGroups)) {
            Iterator<ExtraServiceGroup> groupIterator = extraServiceGroups.iterator();
            while (true) {
              if (!groupIterator.hasNext()) {
                break;
              }
              extraServiceGroup = groupIterator.next();
              if (groupId.equals(extraServiceGroup.getId())) {
                foundGroup = extraServiceGroup;
                break;
              }
            }
          }
          // A missing group and a group with null services both give an empty list, so the view
          // always gets a list, possibly empty.
          if (foundGroup != null && foundGroup.getServices() != null) {
            extraServicesPresenter.services = new ArrayList(foundGroup.getServices());
          } else {
            extraServicesPresenter.services = Collections.EMPTY_LIST;
          }
          ExtraServiceView extraServiceView = extraServicesPresenter.getViewState();
          List<ExtraService> services = extraServicesPresenter.services;
          ArrayList serviceItems = new ArrayList();
          if (CollectionUtils.isNotEmpty(services)) {
            for (ExtraService extraService : services) {
              // The item id is the service id as text, and the click listener compares it back
              // against the service ids.
              serviceItems.add(new Item(String.valueOf(extraService.getId()), extraService.getTitle()));
            }
          }
          extraServiceView.showData(serviceItems);
        } else {
          // The error state and a snackbar with the resolved message are both shown.
          extraServicesPresenter.getViewState().showError();
          extraServicesPresenter.getViewState().showErrorMessage(extraServicesPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
