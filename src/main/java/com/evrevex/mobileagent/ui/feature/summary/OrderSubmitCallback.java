package com.evrevex.mobileagent.ui.feature.summary;

import android.content.Context;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.validation.Validator;

/**
 * The summary's check before the order is saved: where the order info asks the agent for a
 * clarification (the summary marks the agent's comment as required), the comment must be filled.
 */
public final class OrderSubmitCallback implements Validator {
    public final SummaryPresenter presenter;
    public final Context context;
    public final NewApplication application;
    public final OrderInfoResponse orderInfo;

    public OrderSubmitCallback(SummaryPresenter presenter, Context context, NewApplication application, OrderInfoResponse orderInfo) {
        this.presenter = presenter;
        this.context = context;
        this.application = application;
        this.orderInfo = orderInfo;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isValid() {
        if (application.isRequiredClarification(orderInfo) && JsonStringUtils.isEmpty(application.getCommentAgent())) {
            presenter.getViewState().showMessageError(new Message("Не заполнено обязательное поле: "
                    + context.getString(R.string.hint_comment_agent)));
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
    }
}
