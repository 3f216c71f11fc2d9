/*
 * Injection provider that builds a new TariffsInteractor on each get, resolving the request cache
 * from its own provider at that moment.
 */
package tariffs;

import javax.inject.Provider;

import app.data.RequestCache;

public final class TariffsInteractorFactory implements Provider {
	public final Provider<RequestCache> repositoryProvider;

	public TariffsInteractorFactory(Provider<RequestCache> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public Object get() {
		return new TariffsInteractor((RequestCache) this.repositoryProvider.get());
	}
}
