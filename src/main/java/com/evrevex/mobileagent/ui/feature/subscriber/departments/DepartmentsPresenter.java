package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import app.productsearch.ResultHandler;

import app.presenter.PresenterTaskCallback;

import app.ui.ErrorMessageResolver;

import app.routelist3.RouteListTaskContinuation;

import app.task2.c_2;
import app.task2.d_2;
import app.task2.f_2;
import bolts.Task;

import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ApplicationFunction;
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
     * Each call puts a new source into interactor.cancellationSource, so only the latest search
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
        interactor.cancellationSource.g();
        d_2 token = (interactor.cancellationSource = new f_2()).j();
        Task task;
        if (filter.length() < 0) {
            task = Task.cancelled();
        } else {
            // Example: typing "abc" quickly cancels the waits for "a" and "ab", so only "abc"
            // runs, 1000 ms after the last keystroke.
            Task delayed = Task.delay(JsonStringUtils.isEmpty(filter) ? 0L : 1000L, token);
            ResultHandler resultHandler = new ResultHandler(16, interactor);
            c_2.a_2 executor = Task.j;
            // Every step gets the same executor and token, so cancelling can stop the chain at any
            // step.
            task = delayed.onSuccessTask(resultHandler, executor, token)
                    .onSuccessTask(new PresenterTaskCallback(15, interactor), executor, token)
                    .onSuccess(new RouteListTaskContinuation(3, interactor, filter), executor, token);
        }
        task.continueWith(new ApplicationFunction(10, this, filter), Task.UI_THREAD_EXECUTOR, null);
    }
}
