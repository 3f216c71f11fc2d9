/*
 * A single Action class whose kind picks one of three deferred steps on its target: kind 0 shows
 * the application on a date presenter, kind 1 refreshes an IPTV presenter, and any other kind
 * writes the repository's current application to its storage under the key "order".
 */
package app.config.view;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDatePresenter;
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter;

import app.repository.ApplicationRepository;
import app.repository.ApplicationRepository.Action;

public final class PresenterAction implements Action {
    public final int kind;
    public final Object target;

    public PresenterAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        // The target must have the type that its kind expects, or the cast below throws
        // ClassCastException.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ConfigDatePresenter) obj).showApplication();
                return;
            case 1:
                IptvPresenter iptvPresenter = (IptvPresenter) obj;
                iptvPresenter.updateView();
                return;
            default:
                ApplicationRepository repository = (ApplicationRepository) obj;
                NewApplication application = repository.application;
                repository.storage.write(application, "order");
                return;
        }
    }
}
