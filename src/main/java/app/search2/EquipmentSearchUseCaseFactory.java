package app.search2;

import app.data.RequestCache;

import di.InstanceProvider;

/**
 * Provides a new EquipmentSearchUseCase on every get(), taking the RequestCache and
 * ClientSearchInteractor from their providers at that moment.
 */
public final class EquipmentSearchUseCaseFactory implements InstanceProvider {
  public final InstanceProvider<RequestCache> repositoryProvider;
  
  public final InstanceProvider<ClientSearchInteractor> interactorProvider;

  public EquipmentSearchUseCaseFactory(InstanceProvider<RequestCache> repositoryProvider, InstanceProvider<ClientSearchInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final Object get() {
    RequestCache repository = repositoryProvider.get();
    ClientSearchInteractor interactor = interactorProvider.get();
    return new EquipmentSearchUseCase(repository, interactor);
  }
}
