package subscriber;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootPresenter;

import application.ApplicationInteractor;
import bus.MessageBus;
import di.ValueProvider;
import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;

/**
 * Builds a new SubscriberRootPresenter on every get call. Nothing is cached between calls.
 */
public final class SubscriberRootPresenterFactory implements ValueProvider {
    public final ValueProvider<ApplicationInteractor> applicationInteractorProvider;
    public final ValueProvider<MessageBus> applicationRepositoryProvider;
    public final RepositoryHolderProvider busProvider;

    public SubscriberRootPresenterFactory(ValueProvider applicationInteractorProvider, ValueProvider applicationRepositoryProvider, RepositoryHolderProvider busProvider) {
        this.busProvider = busProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }

    @Override // di.ValueProvider
    public final Object get() {
        // Argument order is RepositoryHolder, ApplicationInteractor, MessageBus. busProvider
        // supplies the RepositoryHolder and applicationRepositoryProvider the MessageBus.
        return new SubscriberRootPresenter((RepositoryHolder) this.busProvider.get(), this.applicationInteractorProvider.get(), this.applicationRepositoryProvider.get());
    }
}
