/*
 * Creates RouteListHouseRepository instances from injected providers for a javax.inject-style
 * container. The constructor only stores the seven providers. Each get() call asks every provider
 * for its current value and builds a new repository from them.
 */
package app.routelist6;

import app.config2.OfflineSettings;

import app.data.RequestCache;

import app.order2.InteractorProvider;
import app.order2.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;

import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.routelist7.RouteServiceProvider;
import app.routelist7.TerritoryDictRepository;

/**
 * Implements the raw Provider type, so get() is declared to return Object.
 */
public final class RouteListHouseRepositoryFactory implements javax.inject.Provider {
   public final javax.inject.Provider<RequestCache> provider;
   public final javax.inject.Provider<RouteListManager> repository;
   public final javax.inject.Provider<HouseDocumentNotifier> advertisingRepository;
   /**
    * Held as its own provider class rather than a typed Provider, so get() casts its result to
    * TerritoryDictRepository.
    */
   public final RouteServiceProvider dictionaryRepository;
   public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
   /**
    * Like the dictionary provider, its result is cast, here to OrderInfoInteractor.
    */
   public final InteractorProvider orderInfoInteractor;
   public final javax.inject.Provider<OfflineSettings> settings;

   public RouteListHouseRepositoryFactory(javax.inject.Provider providerProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider advertisingRepositoryProvider, RouteServiceProvider dictionaryRepositoryProvider, javax.inject.Provider userInteractorProvider, InteractorProvider orderInfoInteractorProvider, javax.inject.Provider settingsProvider) {
      this.provider = providerProvider;
      this.repository = repositoryProvider;
      this.advertisingRepository = advertisingRepositoryProvider;
      this.dictionaryRepository = dictionaryRepositoryProvider;
      this.userInteractor = userInteractorProvider;
      this.orderInfoInteractor = orderInfoInteractorProvider;
      this.settings = settingsProvider;
   }

   @Override
   public final Object get() {
      RequestCache provider = this.provider.get();
      RouteListManager repository = this.repository.get();
      HouseDocumentNotifier advertisingRepository = this.advertisingRepository.get();
      TerritoryDictRepository dictionaryRepository = (TerritoryDictRepository) this.dictionaryRepository.get();
      WorkerSessionRepository userInteractor = this.userInteractor.get();
      OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) this.orderInfoInteractor.get();
      OfflineSettings settings = this.settings.get();
      return new RouteListHouseRepository(provider, repository, advertisingRepository, dictionaryRepository, userInteractor, orderInfoInteractor, settings);
   }
}
