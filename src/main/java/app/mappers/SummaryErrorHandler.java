/*
 * Runs the OrderValidator checks on an application and its order info with an Android context.
 * Each message the validator reports through onError goes to the summary view's showToast rather
 * than to an error message.
 */
package app.mappers;

import android.content.Context;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;

import app.validation2.OrderValidator;

public final class SummaryErrorHandler extends OrderValidator {

    public final SummaryPresenter presenter;

    public SummaryErrorHandler(SummaryPresenter summaryPresenter, Context context, NewApplication application, OrderInfoResponse orderInfo) {
        // The context, application and order info all go to OrderValidator; this class keeps only
        // the presenter, for use in onError.
        super(context, application, orderInfo);
        this.presenter = summaryPresenter;
    }

    @Override
    public final void onError(String message) {
        presenter.getViewState().showToast(message);
    }
}
