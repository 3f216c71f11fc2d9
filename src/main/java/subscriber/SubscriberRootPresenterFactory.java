/*
 * Provider that builds a new SubscriberRootPresenter from three injected sources on every get()
 * call. Nothing is resolved at construction. Each get() pulls values from the three providers, so
 * whether dependencies are shared between presenters depends on what those providers return per
 * call.
 */
package subscriber;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootPresenter;

import app.documents.contract.ApplicationRepository;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;

/**
 * Implemented as a raw Provider, so get() returns Object and callers must cast the result to
 * SubscriberRootPresenter.
 */
public final class SubscriberRootPresenterFactory implements Provider {
    public final Provider<ApplicationRepository> applicationInteractorProvider;
    public final Provider<EventBus> applicationRepositoryProvider;
    public final RepositoryHolderProvider busProvider;

    /**
     * The parameters are raw, so their element types are not checked when they are stored.
     */
    public SubscriberRootPresenterFactory(Provider applicationInteractorProvider, Provider applicationRepositoryProvider, RepositoryHolderProvider busProvider) {
        this.busProvider = busProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Argument order is RepositoryHolder, ApplicationInteractor, EventBus. busProvider
        // supplies the RepositoryHolder and applicationRepositoryProvider the EventBus.
        return new SubscriberRootPresenter((RepositoryHolder) this.busProvider.get(), this.applicationInteractorProvider.get(), this.applicationRepositoryProvider.get());
    }
}
