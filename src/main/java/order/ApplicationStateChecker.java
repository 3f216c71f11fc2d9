package order;

import com.evrevex.mobileagent.io.model.NewApplication;

/**
 * Whether a service screen's tariff row is held back for the application (PstnPresenter puts the
 * answer into its model's loading flag, which disables the row): an application opened for
 * editing that may no longer be edited keeps its tariff.
 */
public final class ApplicationStateChecker {
    public final NewApplication application;

    public ApplicationStateChecker(NewApplication application) {
        this.application = application;
    }

    public boolean check() {
        return application.isInEditMode() && !application.isEditable();
    }
}
