/*
 * Loads the current application's subscriber data and drives the subscriber data screen. On first
 * attach it shows loading, fetches the application task and extracts its subscriber data. Then, on
 * the UI thread, it either stores that data, rebuilds the validator group around it and pushes it
 * to the view, or shows an error. The fragment and its listeners edit the stored subscriberData
 * directly and call updateView to redraw.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data;

import app.validation.ValidatorGroup;
import app.application.logic.RepositoryHolder;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.presenter.BasePresenter;

import subscriberdata.SubscriberDataValidator;
import subscriberdata.SubscriberDataView;

import java.util.ArrayList;

import moxy.InjectViewState;

@InjectViewState
public class SubscriberDataPresenter extends BasePresenter<SubscriberDataView> {

    public final ValidatorGroup validator;
    public final Context context;
    public final RepositoryHolder interactor;
    public final ArrayList<Item> genderItems;
    public SubscriberData subscriberData;

    public SubscriberDataPresenter(RepositoryHolder interactor, Context context) {
        super();
        this.interactor = interactor;
        this.context = context;
        this.validator = new ValidatorGroup();

        // Item ids are Gender constant names, which the fragment turns back into Gender values
        // with Gender.getByName.
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item(Gender.MALE.name(), "Мужской"));
        items.add(new Item(Gender.FEMALE.name(), "Женский"));
        this.genderItems = items;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();

        interactor.applicationRepository.getApplicationTask()
                .onSuccess(SubscriberDataPresenter::subscriberDataOf)
                .continueWith(this::onSubscriberData, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Runs only when the application task succeeds; a failure passes through to onSubscriberData
     * instead.
     */
    public static SubscriberData subscriberDataOf(Task task) {
        return ((Application) task.getResult()).getSubscriberData();
    }

    public final Void onSubscriberData(Task task) {
        if (!task.isFaulted()) {
          subscriberData = (SubscriberData) task.getResult();
          ValidatorGroup subscriberValidators = validator;
          // Cleared first, so a repeated load leaves exactly one validator, bound to the newest
          // data.
          subscriberValidators.validators.clear();
          subscriberValidators.add(new SubscriberDataValidator(this, subscriberData, context));
          updateView();
        } else {
          getViewState().showError();
        }
        return null;
    }

    public final void updateView() {
        getViewState().showData(subscriberData);
    }

}
