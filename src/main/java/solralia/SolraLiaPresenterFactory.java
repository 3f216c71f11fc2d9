package solralia;

import javax.inject.Provider;
import javax.inject.Provider;

import android.content.Context;

import app.search2.ClientSearchInteractor;
import app.order2.OrderInfoInteractor;
import app.ui.ErrorMessageResolver;

import cache.SerialStorage;

import com.evrevex.mobileagent.ui.feature.delivery.solralia.SolraLiaPresenter;

/**
 * Builds a new presenter on every get call and caches nothing.
 */
public final class SolraLiaPresenterFactory implements Provider {

	public final Provider<SerialStorage> cacheProvider;
	public final Provider<ClientSearchInteractor> clientSearchInteractorProvider;
	public final Provider orderInfoInteractorProvider;
	public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
	public final Provider contextProvider;

	public SolraLiaPresenterFactory(Provider<SerialStorage> cacheProvider,
											 Provider<ClientSearchInteractor> clientSearchInteractorProvider,
											 Provider orderInfoInteractorProvider,
											 Provider<ErrorMessageResolver> errorMessageFactoryProvider,
											 Provider contextProvider) {
		this.cacheProvider = cacheProvider;
		this.clientSearchInteractorProvider = clientSearchInteractorProvider;
		this.orderInfoInteractorProvider = orderInfoInteractorProvider;
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		// Each dependency is resolved at call time. Arguments are positional and must follow the
		// presenter constructor's order. The interactor must be a OrderInfoInteractor and
		// contextProvider.instance must be a Context, or the casts throw.
		return new SolraLiaPresenter(
				cacheProvider.get(),
				clientSearchInteractorProvider.get(),
				(OrderInfoInteractor) orderInfoInteractorProvider.get(),
				errorMessageFactoryProvider.get(),
				(Context) contextProvider.get());
	}
}
