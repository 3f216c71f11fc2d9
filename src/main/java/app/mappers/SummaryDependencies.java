package app.mappers;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import app.inject.ValueProvider;
import app.order2.InteractorProvider;
import app.order2.OrderInteractor2;
import app.order2.TechCapabilityInteractorProvider;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import app.ui.ErrorMessageResolver;

/**
 * Holds the providers passed in. It only stores them and calls none of them.
 */
public final class SummaryDependencies {
    public final ValueProvider<ApplicationRepository> applicationRepositoryProvider;
    public final ValueProvider<OrderInteractor2> applicationInteractorProvider;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractorProvider;
    public final InteractorProvider orderInfoInteractorProvider;
    public final ValueProvider<WorkerSessionRepository> userInteractorProvider;
    public final ValueProvider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider contextProvider;
    public final ValueProvider<TaskTracker> awaiterProvider;
    public final ValueProvider<ServerMockPrefs> appConfigProvider;

    /**
     * The parameters are raw ValueProvider while the fields are parameterized, so these
     * assignments are unchecked. A provider of the wrong type is accepted here and only fails with
     * ClassCastException where its value is used as the field's declared type.
     */
    public SummaryDependencies(ValueProvider applicationRepositoryProvider, ValueProvider applicationInteractorProvider, TechCapabilityInteractorProvider technicalCapabilityInteractorProvider, InteractorProvider orderInfoInteractorProvider, ValueProvider userInteractorProvider, ValueProvider errorMessageFactoryProvider, Provider contextProvider, ValueProvider awaiterProvider, ValueProvider appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.technicalCapabilityInteractorProvider = technicalCapabilityInteractorProvider;
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.awaiterProvider = awaiterProvider;
        this.appConfigProvider = appConfigProvider;
    }
}
