/*
 * Handles the submit tap on the issue form. When product, subscription and phone are all set, it
 * builds a SalePromoRequest from the presenter's model and sends it through the repository's
 * request executor. It then chains the repository notification and presenter.showIssued onto the
 * result. With an incomplete form the tap only hides the keyboard.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import android.view.View;

import bolts.Task;

import java.util.concurrent.Executor;

import app.productsearch.PromoBundle;
import app.repository.PromoCodesRepository;

import com.evrevex.mobileagent.net.entity.promo.SalePromoRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

public final class SubmitClickListener implements View.OnClickListener {

    public final PromoCodeIssueFragment fragment;

    public SubmitClickListener(PromoCodeIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.hideKeyboard(fragment.requireActivity());
        PromoCodeIssuePresenter presenter = fragment.presenter;
        PromoBundle model = presenter.model;
        // Mirrors the condition that enables the button in the fragment's showData.
        if (model.product != null && model.subscription != null
                && !JsonStringUtils.isEmpty(model.code)) {
            // showIssued turns this progress off again on both success and failure.
            presenter.getViewState().showCommonLoading(true);
            Long promocodeProductId = presenter.model.product.getProductId();
            Long subscriptionId = presenter.model.subscription.getSubscriptionId();
            String mobileNumber = presenter.model.code;
            PromoCodesRepository repository = presenter.interactor.repository;
            SalePromoRequest request = new SalePromoRequest();
            request.setPromocodeProductId(promocodeProductId);
            request.setPromocodeSubscriptionId(subscriptionId);
            request.setMobileNumber(mobileNumber);
            // The raw response passes through message. On success, the repository tells its
            // listeners.
            Task saleTask = repository.requestExecutor.load(request, null).onSuccess(SubmitClickListener::message);
            Executor executor = Task.UI_THREAD_EXECUTOR;
            // Both steps run on the UI executor. showIssued gets the outcome of the whole
            // chain, whether it succeeded or failed.
            saleTask.onSuccess(repository::notifyIssued, executor, null)
                    .continueWith(presenter::showIssued, executor, null);
        }
    }

    /** The server's message about the issued code. */
    public static String message(Task task) {
        // Expects the task result to be a SalePromoRequest.Response and casts its result to
        // String; this is the text showIssued passes to onIssuedSuccessfully.
        return (String) ((SalePromoRequest.Response) task.getResult()).getResult();
    }
}
