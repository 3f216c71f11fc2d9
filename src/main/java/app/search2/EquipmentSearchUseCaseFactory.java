/*
 * Provider that creates an EquipmentSearchUseCase on every get(), combining the RequestCache and
 * ClientSearchInteractor obtained from its two injected providers at that moment.
 */
package app.search2;

import app.data.RequestCache;

import javax.inject.Provider;

public final class EquipmentSearchUseCaseFactory implements Provider {
  public final Provider<RequestCache> repositoryProvider;
  
  public final Provider<ClientSearchInteractor> interactorProvider;

  public EquipmentSearchUseCaseFactory(Provider<RequestCache> repositoryProvider, Provider<ClientSearchInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final Object get() {
    RequestCache repository = repositoryProvider.get();
    ClientSearchInteractor interactor = interactorProvider.get();
    // Nothing is cached between calls, so two get() calls yield two distinct use cases.
    return new EquipmentSearchUseCase(repository, interactor);
  }
}
