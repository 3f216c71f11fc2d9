package notifications;

import V8.d_2;

import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter;

import app.order2.OfflineModeInteractor;
import app.order2.ServiceFactory2;
import app.order2.WorkerSessionRepository;

import app.ui.ErrorMessageResolver;

/**
 * Builds a new NotificationsSettingsPresenter on every get() call, asking each provider once per
 * call.
 */
public final class NotificationsSettingsPresenterFactory implements d_2 {

    public final d_2<WorkerSessionRepository> userInteractorProvider;
    public final ServiceFactory2 settingsInteractorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    public NotificationsSettingsPresenterFactory(d_2 userInteractorProvider, ServiceFactory2 settingsInteractorProvider, d_2 errorMessageFactoryProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        WorkerSessionRepository userInteractor = this.userInteractorProvider.get();
        // The supplied object must be an OfflineModeInteractor, otherwise this cast throws
        // ClassCastException.
        OfflineModeInteractor settingsInteractor = (OfflineModeInteractor) this.settingsInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        return new NotificationsSettingsPresenter(userInteractor, settingsInteractor, errorMessageFactory);
    }
}
