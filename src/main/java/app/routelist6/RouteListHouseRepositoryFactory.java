package app.routelist6;

import app.config2.OfflineSettings;

import app.data.RequestCache;

import app.order2.InteractorProvider;
import interactor.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;

import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.routelist7.RouteServiceProvider;
import app.routelist7.TerritoryDictRepository;

/**
 * Builds a RouteListHouseRepository on demand. The constructor only stores the providers, so
 * nothing is resolved until get().
 */
public final class RouteListHouseRepositoryFactory implements V8.d_2 {
   public final V8.d_2<RequestCache> provider;
   public final V8.d_2<RouteListManager> repository;
   public final V8.d_2<HouseDocumentNotifier> advertisingRepository;
   public final RouteServiceProvider dictionaryRepository;
   public final V8.d_2<WorkerSessionRepository> userInteractor;
   public final InteractorProvider orderInfoInteractor;
   public final V8.d_2<OfflineSettings> settings;

   public RouteListHouseRepositoryFactory(V8.d_2 providerProvider, V8.d_2 repositoryProvider, V8.d_2 advertisingRepositoryProvider, RouteServiceProvider dictionaryRepositoryProvider, V8.d_2 userInteractorProvider, InteractorProvider orderInfoInteractorProvider, V8.d_2 settingsProvider) {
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
      // This provider and the order info provider are concrete types, so these casts throw
      // ClassCastException if they yield another type.
      TerritoryDictRepository dictionaryRepository = (TerritoryDictRepository) this.dictionaryRepository.get();
      WorkerSessionRepository userInteractor = this.userInteractor.get();
      OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) this.orderInfoInteractor.get();
      OfflineSettings settings = this.settings.get();
      return new RouteListHouseRepository(provider, repository, advertisingRepository, dictionaryRepository, userInteractor, orderInfoInteractor, settings);
   }
}
