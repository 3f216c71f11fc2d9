/*
 * Builds a new ServicesRootPresenter on every get() call. It pulls a value from each of the eight
 * stored providers and passes them straight to the presenter's constructor in the same order. Four
 * providers are raw, so their values are cast to the expected types here, and a provider of the
 * wrong type fails with ClassCastException only when get() runs.
 */
package app.services.root;

import android.content.Context;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import app.config2.ServerMockPrefs;

import app.order2.InstallationPaymentsLoader;
import app.order2.TariffPlansInteractor;
import app.order2.TechAvailabilityChecker;
import app.order2.WorkerSessionRepository;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenter;

/**
 * Implements the raw Provider type, so get() returns Object and callers cast it to
 * ServicesRootPresenter.
 */
public final class RootPresenterFactory implements Provider {
	public final Provider<ServerMockPrefs> appConfig;
	public final Provider<ApplicationRepository> applicationRepository;
	public final Provider<EventBus> bus;
	public final Provider tariffsInteractor;
	public final Provider installationPaymentInteractor;
	public final Provider potentialDemandInteractor;
	public final Provider<WorkerSessionRepository> userInteractor;
	public final Provider context;

	public RootPresenterFactory(Provider<ServerMockPrefs> appConfig, Provider<ApplicationRepository> applicationRepository, Provider<EventBus> bus, Provider tariffsInteractor, Provider installationPaymentInteractor, Provider potentialDemandInteractor, Provider<WorkerSessionRepository> userInteractor, Provider context) {
		this.appConfig = appConfig;
		this.applicationRepository = applicationRepository;
		this.bus = bus;
		this.tariffsInteractor = tariffsInteractor;
		this.installationPaymentInteractor = installationPaymentInteractor;
		this.potentialDemandInteractor = potentialDemandInteractor;
		this.userInteractor = userInteractor;
		this.context = context;
	}

	/**
	 * No caching here: each call evaluates all eight providers, so their own scoping decides which
	 * values are shared.
	 */
	@Override
	public Object get() {
		ServerMockPrefs appConfig = this.appConfig.get();
		ApplicationRepository applicationRepository = this.applicationRepository.get();
		EventBus bus = this.bus.get();
		// Field names differ from the cast types (tariffsInteractor is a TariffPlansInteractor),
		// and the casts, not the names, fix what each provider must supply.
		TariffPlansInteractor tariffsInteractor = (TariffPlansInteractor) this.tariffsInteractor.get();
		InstallationPaymentsLoader installationPaymentInteractor = (InstallationPaymentsLoader) this.installationPaymentInteractor.get();
		TechAvailabilityChecker potentialDemandInteractor = (TechAvailabilityChecker) this.potentialDemandInteractor.get();
		WorkerSessionRepository userInteractor = this.userInteractor.get();
		Context context = (Context) this.context.get();


		return new ServicesRootPresenter(
				appConfig,
				applicationRepository,
				bus,
				tariffsInteractor,
				installationPaymentInteractor,
				potentialDemandInteractor,
				userInteractor,
				context);
	}
}
