/*
 * Provider that builds a new NotificationsSettingsPresenter on each get call. It pulls a
 * WorkerSessionRepository, an OfflineModeInteractor and an ErrorMessageResolver from the three
 * sources given to the constructor. Whether those values are fresh or shared depends on the
 * providers themselves.
 */
package notifications;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter;

import app.order2.OfflineModeInteractor;
import app.order2.ServiceFactory2;
import app.order2.WorkerSessionRepository;

import app.ui.ErrorMessageResolver;

public final class NotificationsSettingsPresenterFactory implements Provider {

    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final ServiceFactory2 settingsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * Raw Provider parameters are stored in typed fields without a check, so a provider yielding
     * the wrong type fails only when get reads from it.
     */
    public NotificationsSettingsPresenterFactory(Provider userInteractorProvider, ServiceFactory2 settingsInteractorProvider, Provider errorMessageFactoryProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        WorkerSessionRepository userInteractor = this.userInteractorProvider.get();
        // The ServiceFactory2 result is cast here, so any object that is not an
        // OfflineModeInteractor throws ClassCastException.
        OfflineModeInteractor settingsInteractor = (OfflineModeInteractor) this.settingsInteractorProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        return new NotificationsSettingsPresenter(userInteractor, settingsInteractor, errorMessageFactory);
    }
}
