/*
 * Assembles a SummaryPresenter from four upstream providers. Each get() asks every provider for a
 * value, so each call yields a new presenter wired to whatever those providers return at that
 * moment. The constructor takes raw Provider types and stores them in the typed fields without any
 * check.
 */
package app.lorvolia.summary;

import app.order3.EquipmentOrdersHolder;
import app.order3.OrderCreateInteractorProvider;
import app.repository.EquipmentOrderStore;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter;

public final class SummaryPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<EquipmentOrderStore> orderRepositoryProvider;
    public final OrderCreateInteractorProvider orderProvider;
    public final PaperworkReaderFactory orderDataMapperProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public SummaryPresenterFactory(javax.inject.Provider orderRepositoryProvider,
            OrderCreateInteractorProvider orderCreateInteractorProvider,
            PaperworkReaderFactory orderDataMapperProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.orderProvider = orderCreateInteractorProvider;
        this.orderDataMapperProvider = orderDataMapperProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public Object get() {
        // The interactor and mapper providers' results are cast to EquipmentOrdersHolder and
        // SummaryItemFactory here, so a provider returning another type fails with
        // ClassCastException on this line.
        return new SummaryPresenter(orderRepositoryProvider.get(), (EquipmentOrdersHolder) orderProvider.get(),
                (SummaryItemFactory) orderDataMapperProvider.get(), errorMessageFactoryProvider.get());
    }
}
