/*
 * A javax.inject Provider that builds a new SubscriberPresenter on each get(). It calls get() on
 * every injected provider and pairs the results with the shared EquipmentOrderValidator instance.
 */
package app.subscriber;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter;

import app.order2.WorkerSessionRepository;

import app.repository.SubscriptionServiceStore;
import app.repository.EquipmentOrderStore;

import app.navigation.MainNavigator;

import app.equipment.create.EquipmentOrderValidator;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class SubscriberPresenterFactory implements Provider {
    public final Provider<EquipmentOrderStore> orderRepositoryProvider;
    /**
     * Supplies the SubscriptionServiceStore, the presenter's third argument.
     */
    public final Provider<SubscriptionServiceStore> orderValidatorProvider;
    public final Provider<MainNavigator> busProvider;
    public final Provider<ErrorMessageResolver> contextProvider;
    /**
     * Supplies the Context argument. It is an InstanceFactory, which hands back the one instance
     * it was created with.
     */
    public final InstanceFactory routerProvider;
    /**
     * Supplies the EventBus argument.
     */
    public final Provider<org.greenrobot.eventbus.EventBus> userInteractorProvider;
    /**
     * Supplies the WorkerSessionRepository argument.
     */
    public final Provider<WorkerSessionRepository> subscriptionServiceRepositoryProvider;

    /**
     * Parameter order differs from field order. Each field feeds the presenter argument of its
     * declared type, not the one its name suggests.
     */
    public SubscriberPresenterFactory(Provider orderRepositoryProvider, Provider orderValidatorProvider, Provider subscriptionServiceRepositoryProvider, Provider userInteractorProvider, Provider busProvider, InstanceFactory routerProvider, Provider contextProvider) {
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.orderValidatorProvider = orderValidatorProvider;
        this.subscriptionServiceRepositoryProvider = subscriptionServiceRepositoryProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.busProvider = busProvider;
        this.routerProvider = routerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The SubscriberPresenter argument order is: order store, validator singleton,
        // subscription store, session repository, event bus, navigator, context, error resolver.
        // Each cast throws ClassCastException if a provider yields another type.
        EquipmentOrderStore equipmentOrderStore = (EquipmentOrderStore) this.orderRepositoryProvider.get();
        return new SubscriberPresenter(equipmentOrderStore, EquipmentOrderValidator.INSTANCE, (SubscriptionServiceStore) this.orderValidatorProvider.get(), (WorkerSessionRepository) this.subscriptionServiceRepositoryProvider.get(), (org.greenrobot.eventbus.EventBus) this.userInteractorProvider.get(), (MainNavigator) this.busProvider.get(), (Context) this.routerProvider.get(), (ErrorMessageResolver) this.contextProvider.get());
    }
}
