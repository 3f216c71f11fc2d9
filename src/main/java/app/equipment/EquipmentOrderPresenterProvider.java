/*
 * Builds a new EquipmentOrderPresenter on every get call. Each call takes a fresh context,
 * equipment repository and error message resolver from the three injected providers.
 */
package app.equipment;

import order.EquipmentRepository;
import javax.inject.Provider;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderPresenter;

public final class EquipmentOrderPresenterProvider implements javax.inject.Provider<EquipmentOrderPresenter> {
    /**
     * This is a raw Provider, so its get returns Object and is cast to Context when the presenter
     * is built. Any other type fails with ClassCastException at that point.
     */
    public final Provider contextProvider;
    public final javax.inject.Provider<EquipmentRepository> devicesInteractorProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public EquipmentOrderPresenterProvider(
            final Provider contextProvider,
            final javax.inject.Provider<EquipmentRepository> devicesInteractorProvider,
            final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        super();

        this.contextProvider = contextProvider;
        this.devicesInteractorProvider = devicesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final EquipmentOrderPresenter get() {
        return new EquipmentOrderPresenter(
                (Context) contextProvider.get(),
                devicesInteractorProvider.get(),
                errorMessageFactoryProvider.get());
    }
}
