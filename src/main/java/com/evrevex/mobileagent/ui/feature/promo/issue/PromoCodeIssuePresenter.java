package com.evrevex.mobileagent.ui.feature.promo.issue;

import async.Deferred;
import app.promo.PromoRepositoryLoader;
import app.productsearch.ProductSearchView;
import app.productsearch.PromoBundle;
import app.productsearch.PromoTaskRunner;
import app.task.LifecycleComponent;
import app.ui.ErrorMessageResolver;

import android.os.Bundle;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

@InjectViewState
public class PromoCodeIssuePresenter extends BasePresenter<ProductSearchView> implements LifecycleComponent {

    public final PromoRepositoryLoader interactor;
    public final ErrorMessageResolver errorMessageFactory;

    public PromoBundle model;

    public PromoCodeIssuePresenter(PromoRepositoryLoader interactor, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        // The model is never null. It starts empty, and restoreState replaces it only with a
        // stored bundle.
        this.model = new PromoBundle();
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The first attach shows loading and loads promo codes. PromoTaskRunner handles the result
        // on the UI executor.
        interactor.loadPromoCodes(true)
                .continueOn(new PromoTaskRunner(0, this), Deferred.UI_EXECUTOR, null);
    }

    @Override
    public final void saveState(Bundle outState) {
        // The model is stored as Serializable under "model", so PromoBundle and its fields must
        // stay serializable.
        outState.putSerializable("model", model);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        PromoBundle bundle = (PromoBundle) savedState.getSerializable("model");
        // If nothing is stored under the key, the current model is kept.
        if (bundle != null) {
            model = bundle;
        }
    }
}
