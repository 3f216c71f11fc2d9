/*
 * Tab validator bound to a presenter. It takes a tab model's problems from validateSales and shows
 * any reported error text as a one-time error message on the presenter's view state. The
 * initiating tab is passed to the superclass.
 */
package app.mvno.config;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.TabModel;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;

import app.validation.ValidationException;
import validation.TabValidator;

import java.util.List;

public final class TabValidationCallback extends TabValidator {

    public final ConfigRootPresenter presenter;

    public TabValidationCallback(final ConfigRootPresenter presenter, TabModel initiator) {
        super(initiator);
        this.presenter = presenter;
    }

    @Override
    public final void onError(String error) {
        // Wraps the raw error text in a Message. The view state delivers it once, since
        // showErrorMessage is a one-execution command.
        presenter.getViewState().showErrorMessage(new Message(error));
    }

    @Override
    public final List<ValidationException> findProblems(TabModel model) {
        return model.validateSales();
    }
}
