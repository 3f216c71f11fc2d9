/*
 * Creates a new TemplatesPresenter on each get call from five stored providers, passing each
 * provider's result as one constructor argument. Two providers are raw, so their results are cast
 * to WebComponentLoader and TemplateInteractor. A provider yielding another type fails with
 * ClassCastException when get is called.
 */
package app.templates;

import app.navigation.Router;
import app.template.TemplateRepository;
import app.ui.ErrorMessageResolver;
import app.webcomponent2.TemplateInteractor;
import app.webcomponent2.WebComponentLoader;

import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesPresenter;

import javax.inject.Provider;

public final class TemplatesPresenterProvider implements Provider {

    /**
     * What each field supplies: this one the WebComponentLoader, router the TemplateInteractor,
     * initInteractor a TemplateRepository, templatesInteractor an ErrorMessageResolver and
     * templatesRepository a Router.
     */
    public final Provider errorMessageFactoryProvider;
    public final Provider router;
    public final Provider<TemplateRepository> initInteractor;
    public final Provider<ErrorMessageResolver> templatesInteractor;
    public final Provider<? extends Router> templatesRepository;

    public TemplatesPresenterProvider(
            Provider<TemplateRepository> initInteractorProvider,
            Provider<ErrorMessageResolver> templatesInteractorProvider,
            Provider<? extends Router> templatesRepositoryProvider,
            Provider errorMessageFactoryProvider,
            Provider routerProvider
    ) {
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.router = routerProvider;
        this.initInteractor = initInteractorProvider;
        this.templatesInteractor = templatesInteractorProvider;
        this.templatesRepository = templatesRepositoryProvider;
    }

    @Override
    public Object get() {
        // Arguments are positional and must follow TemplatesPresenter's constructor order.
        return new TemplatesPresenter(
                (WebComponentLoader) this.errorMessageFactoryProvider.get(),
                (TemplateInteractor) this.router.get(),
                initInteractor.get(),
                templatesInteractor.get(),
                templatesRepository.get()
        );
    }
}
