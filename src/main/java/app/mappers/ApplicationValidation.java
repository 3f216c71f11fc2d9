/*
 * Checks that the application carries an agent comment whenever the order info says clarification
 * is required. A failure is reported to the summary presenter's view as an error message, through
 * onError.
 */
package app.mappers;

import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.validation.AbstractValidator;

public final class ApplicationValidation extends AbstractValidator {

    public final NewApplication application;
    public final OrderInfoResponse orderInfo;
    public final SummaryPresenter presenter;

    public ApplicationValidation(SummaryPresenter summaryPresenter, NewApplication application, OrderInfoResponse orderInfo) {
        this.presenter = summaryPresenter;
        // Only the application is null-checked, so a null application throws during construction.
        // A null presenter fails only once onError runs.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.orderInfo = orderInfo;
    }

    @Override
    public final boolean isValid() {
        OrderInfoResponse orderInfoResponse = this.orderInfo;
        // Passes in any of three cases: no order info, no clarification required for this order,
        // or an agent comment that JsonStringUtils.isEmpty does not treat as empty. Example: order
        // info present, clarification required and an empty comment reports the error and returns
        // false.
        if (orderInfoResponse == null || !this.application.isRequiredClarification(orderInfoResponse) || !JsonStringUtils.isEmpty(this.application.getCommentAgent())) {
            return true;
        }
        // The fixed Russian message asks for the comment on the return to be filled in.
        onError("Необходимо заполнить комментарий к возврату");
        return false;
    }

    @Override
    public final void onError(String error) {
        this.presenter.getViewState().showMessageError(new Message(error));
    }
}
