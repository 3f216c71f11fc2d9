/*
 * Checks that a new application's subscriber has a last name, a first name and a phone filled in,
 * and reports a missing one as an error message through the subscriber root presenter's view
 * state.
 */
package app.subscriber2;

import app.validation.AbstractValidator;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

public final class NewApplicationValidator extends AbstractValidator {
    public final SubscriberRootPresenter presenter;
    public final NewApplication application;

    public NewApplicationValidator(SubscriberRootPresenter presenter, NewApplication application) {
        this.presenter = presenter;
        this.application = application;
    }

    @Override
    public boolean isValid() {
        // getSubscriber() must return non-null, because a null subscriber throws
        // NullPointerException on the first field read.
        Subscriber subscriber = application.getSubscriber();
        if (JsonStringUtils.isEmpty(subscriber.getLastName()) ||
                JsonStringUtils.isEmpty(subscriber.getFirstName()) ||
                JsonStringUtils.isEmpty(subscriber.getPhone())) {
            onError("Заполните Контактную информацию");
            return false;
        }
        return true;
    }

    @Override
    public void onError(String errorMessage) {
        // Wraps the text in a Message with a fixed title and passes it to the view state's
        // showError.
        presenter.getViewState().showError(new Message("Внимание", errorMessage));
    }
}
