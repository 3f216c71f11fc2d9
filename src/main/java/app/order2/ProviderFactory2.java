/*
 * Injection provider that builds a new wrapper around the source provider's value on every get(),
 * so nothing is cached here. Kind 0 expects a UserContext and builds a StateDelegate; any other
 * kind expects an ApplicationRepository and builds an ApplicationRepositoryHolder.
 */
package app.order2;

import app.config2.UserContext;
import javax.inject.Provider;
import app.repository.ApplicationRepository;

public final class ProviderFactory2 implements Provider {

    public final int kind;
    public final Provider source;

    public ProviderFactory2(Provider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                UserContext userContext = (UserContext) source.get();
                return new StateDelegate(userContext);
            }
            default: {
                ApplicationRepository deviceRepository = (ApplicationRepository) source.get();
                return new ApplicationRepositoryHolder(deviceRepository);
            }
        }
    }
}
