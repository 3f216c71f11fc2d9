package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import app.ui.ErrorMessageResolver;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ApplicationRepositories;

import java.util.List;

import moxy.InjectViewState;

import app.departments.DepartmentsView;

/**
 * Searches departments as the user types and keeps the loaded list for the click listener.
 */
@InjectViewState
public class DepartmentsPresenter extends BasePresenter<DepartmentsView> {

    public final ApplicationRepositories interactor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * The click listener scans this list by id. It stays null until assigned.
     */
    public List<Department> departments;

    public DepartmentsPresenter(ApplicationRepositories interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach runs an empty search. An empty filter gets a zero delay, so loading
        // starts at once.
        searchDepartments("");
    }

    /**
     * Each call puts a new source into interactor.lazyCache, so only the latest search
     * holds a live token.
     */
    public final void searchDepartments(final String filter) {
        ApplicationRepositories interactor = this.interactor;
        if (filter.length() < 0) {
            return;
        }
        // Progress is shown before the delay. A search that gets cancelled leaves it showing, and
        // the next search shows it again.
        getViewState().showProgress();
        // Cancel the previous search; non-empty queries are delayed by one second
        interactor.lazyCache.cancel();
        CancellationToken token = (interactor.lazyCache = new CancellationTokenSource()).getToken();
        Task task;
        if (filter.length() < 0) {
            task = Task.cancelled();
        } else {
            // Example: typing "abc" quickly cancels the waits for "a" and "ab", so only "abc"
            // runs, 1000 ms after the last keystroke.
            Task delayed = Task.delay(JsonStringUtils.isEmpty(filter) ? 0L : 1000L, token);
            // Each step runs on the thread that completed the one before it.
            Executor executor = Runnable::run;
            // Every step gets the same executor and token, so cancelling can stop the chain at any
            // step.
            task = delayed.onSuccessTask(t -> interactor.loadDepartmentRootId(), executor, token)
                    .onSuccessTask(interactor::loadDepartments, executor, token)
                    .onSuccess(t -> interactor.filterDepartments(t, filter), executor, token);
        }
        task.continueWith(t -> showDepartments(t, filter), Task.UI_THREAD_EXECUTOR, null);
    }

    /** Shows the departments found, or hides the progress and tells the error (was ApplicationFunction 10). */
    public final Object showDepartments(Task task, String filter) {
        DepartmentsPresenter departmentsPresenter = this;
        // When task.isCancelled() is true, the view is left untouched and CancellationException is
        // thrown.
        if (task.isCancelled()) {
            throw new CancellationException();
        }
        // When task.isFaulted() is true, progress is hidden and an error is shown. Otherwise the
        // departments are stored before being shown.
        if (!task.isFaulted()) {
            departmentsPresenter.departments = (List) task.getResult();
            DepartmentsView viewState = departmentsPresenter.getViewState();
            List<Department> departmentList = departmentsPresenter.departments;
            ArrayList arrayList = new ArrayList();
            if (CollectionUtils.isNotEmpty(departmentList)) {
                for (Department department : departmentList) {
                    String departmentString = department.getId();
                    // Each item is keyed by id and labelled as id, a space, then name. For
                    // example, id "12" and name "Sales" give "12 Sales". A null or empty
                    // department list shows an empty list.
                    Item item = new Item(departmentString, department.getId() + " " + department.getName());
                    arrayList.add(item);
                }
            }
            String inserString = filter;
            viewState.showSearchResults(inserString, arrayList);
        } else {
            departmentsPresenter.getViewState().hideProgress();
            departmentsPresenter.getViewState().showMessage(departmentsPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
