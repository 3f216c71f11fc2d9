/*
 * Holds nine dependency providers as public final fields, each set once by the constructor.
 * Nothing is obtained from them here: calling get() is left to whoever reads the fields, and so is
 * whether each call yields a new or a shared instance.
 */
package app.mappers;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import javax.inject.Provider;
import app.order2.OrderInteractor2;
import app.order2.TechCapabilityInteractorProvider;
import app.order2.WorkerSessionRepository;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import app.ui.ErrorMessageResolver;

public final class SummaryDependencies {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<OrderInteractor2> applicationInteractorProvider;
    /**
     * Unlike the other fields, this one is a TechCapabilityInteractorProvider rather than a
     * javax.inject.Provider, so the Provider.get() contract does not apply to it.
     */
    public final TechCapabilityInteractorProvider technicalCapabilityInteractorProvider;
    /**
     * Left raw, so get() returns Object and the reader must cast the result to whatever type it
     * expects.
     */
    public final Provider orderInfoInteractorProvider;
    /**
     * Supplies a WorkerSessionRepository. Likewise awaiterProvider supplies a TaskTracker, and
     * appConfigProvider supplies a ServerMockPrefs.
     */
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * Raw like orderInfoInteractorProvider, so its get() result also needs a cast at the point of
     * use.
     */
    public final Provider contextProvider;
    public final Provider<TaskTracker> awaiterProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    /**
     * The parameters are raw Provider while the fields are parameterized, so these
     * assignments are unchecked. A provider of the wrong type is accepted here and only fails with
     * ClassCastException where its value is used as the field's declared type.
     */
    public SummaryDependencies(Provider applicationRepositoryProvider, Provider applicationInteractorProvider, TechCapabilityInteractorProvider technicalCapabilityInteractorProvider, Provider orderInfoInteractorProvider, Provider userInteractorProvider, Provider errorMessageFactoryProvider, Provider contextProvider, Provider awaiterProvider, Provider appConfigProvider) {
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
