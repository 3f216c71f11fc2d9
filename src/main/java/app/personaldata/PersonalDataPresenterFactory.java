/*
 * Builds a PersonalDataPresenter on demand from four injected providers. The constructor only
 * stores the providers. Nothing is resolved until get() runs, so each call pulls current values
 * from every provider and constructs a new presenter.
 */
package app.personaldata;

import android.content.Context;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import javax.inject.Provider;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataPresenter;

final public class PersonalDataPresenterFactory implements Provider<PersonalDataPresenter> {

    public final Provider<ApplicationRepository> userInteractorProvider;
    public final Provider<WorkerSessionRepository> contextProvider;
    public final Provider applicationRepositoryProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    /**
     * The parameter order differs from the field order. Callers must pass the raw provider first,
     * then the repository, session and prefs providers.
     */
    public PersonalDataPresenterFactory(Provider applicationRepositoryProvider, Provider<ApplicationRepository> userInteractorProvider, Provider<WorkerSessionRepository> contextProvider, Provider<ServerMockPrefs> appConfigProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.contextProvider = contextProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public PersonalDataPresenter get(){
        ApplicationRepository userInteractor = userInteractorProvider.get();
        WorkerSessionRepository workerInteractor = contextProvider.get();
        // The raw provider's value is cast to Context, so it must yield a Context or this line
        // throws ClassCastException.
        Context context = (Context)applicationRepositoryProvider.get();
        ServerMockPrefs appConfig = appConfigProvider.get();
        // Each call returns a new presenter instance. Nothing is cached in this factory.
        return new PersonalDataPresenter(userInteractor, workerInteractor, context);
    }
}
