/*
 * Provider that assembles a TotalPresenter from five injected providers. It calls each provider's
 * get() anew on every request, so whether dependencies are shared is decided by the providers
 * passed in.
 */
package app.ui;

import android.content.Context;

import com.evrevex.mobileagent.ui.TotalPresenter;

import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import javax.inject.Provider;
import app.order2.OrderInteractor2;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;

public final class TotalPresenterProvider implements Provider<TotalPresenter> {

    public final Provider<ApplicationRepository> repositoryProvider;
    public final Provider<OrderInteractor2> interactorProvider;
    public final Provider<TaskTracker> awaiterProvider;
    public final Provider<EventBus> eventBusProvider;
    /**
     * Raw provider whose value is cast to Context in get(), so it must supply one.
     */
    public final Provider contextProvider;

    public TotalPresenterProvider(Provider<ApplicationRepository> repositoryProvider, Provider<OrderInteractor2> interactorProvider, Provider<TaskTracker> awaiterProvider, Provider<EventBus> eventBusProvider, Provider contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.interactorProvider = interactorProvider;
        this.awaiterProvider = awaiterProvider;
        this.eventBusProvider = eventBusProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public TotalPresenter get() {
        // The argument order must match the TotalPresenter constructor: repository, interactor,
        // tracker, event bus, then context.
        return new TotalPresenter(
                repositoryProvider.get(),
                interactorProvider.get(),
                awaiterProvider.get(),
                eventBusProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
