/*
 * Holds the issue form's state in a PromoBundle and drives the form's view state. On first attach
 * it shows loading, asks the loader for promo codes, and then shows the form, the empty view or an
 * error on the UI thread. The model is saved to and restored from a Bundle. The fragment,
 * ItemClickHandler and SubmitClickListener read and write it directly, and showIssued receives the
 * outcome of a submit.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import bolts.Task;
import app.promo.PromoRepositoryLoader;
import app.productsearch.ProductSearchView;
import app.productsearch.PromoBundle;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Collection;
import app.task.LifecycleComponent;
import app.ui.ErrorMessageResolver;

import android.os.Bundle;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class PromoCodeIssuePresenter extends BasePresenter<ProductSearchView> implements LifecycleComponent {

    public final PromoRepositoryLoader interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Replaced by restoreState when a saved copy exists; its product, subscription and code are
     * what a submit sends.
     */
    public PromoBundle model;

    public PromoCodeIssuePresenter(PromoRepositoryLoader interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.model = new PromoBundle();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        interactor.loadPromoCodes(true)
                .continueWith(this::showLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void saveState(Bundle outState) {
        // Read back by restoreState under the same "model" key.
        outState.putSerializable("model", model);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        PromoBundle bundle = (PromoBundle) savedState.getSerializable("model");
        // Without a saved model, the fresh one from the constructor is kept.
        if (bundle != null) {
            model = bundle;
        }
    }

    /** The form once the promo codes loaded, the empty view when there are none, or the error. */
    public final Object showLoaded(Task task) {
        PromoCodeIssuePresenter promoPresenter = this;
        if (!task.isFaulted()) {
            Collection promoCodes = (Collection) task.getResult();
            // A null or empty result shows the empty view; the form appears only when at least one
            // code exists.
            if (!CollectionUtils.isNotEmpty(promoCodes)) {
                promoPresenter.getViewState().showEmpty();
            } else {
                promoPresenter.getViewState().showData(promoPresenter.model);
            }
        } else {
            // A failure shows both the error view and a snackbar with the resolved message.
            promoPresenter.getViewState().showError();
            promoPresenter.getViewState().showErrorMessage(promoPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }

    /** The server's message about the issued code, or the error. */
    public final Object showIssued(Task task) {
        // Progress is hidden first, whichever way the request ended.
        getViewState().showCommonLoading(false);
        if (!task.isFaulted()) getViewState().onIssuedSuccessfully((String) task.getResult());
        else getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
        return null;
    }
}
