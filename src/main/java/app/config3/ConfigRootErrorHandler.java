/*
 * Reports failures from the inherited tariff validator on the configuration screen: onError wraps
 * the text under a fixed title in a Message and passes it to the presenter's view state, which
 * delivers it once.
 */
package app.config3;

import app.validation2.TariffValidator;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;

public final class ConfigRootErrorHandler extends TariffValidator {
    public final ConfigRootPresenter presenter;

    public ConfigRootErrorHandler(final ConfigRootPresenter presenter, final NewApplication application) {
        super(application);
        this.presenter = presenter;
    }

    @Override
    public final void onError(final String error) {
        this.presenter.getViewState().showError(new Message("Внимание", error));
    }
}
