package webcomponent;

import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

import ru.rt.webcomponent.WebComponentSDK;

/**
 * The providers that WebComponentPresenterFactory takes the web component presenter's
 * dependencies from.
 */
public final class PresenterFactoryImpl {
    public final Provider<WebComponentSDK> sdkProvider;
    public final Provider<?> templateInteractorProvider;
    public final Provider<?> webComponentLoaderProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

    public PresenterFactoryImpl(Provider<WebComponentSDK> sdkProvider, Provider<?> templateInteractorProvider,
            Provider<?> webComponentLoaderProvider, Provider<ApplicationRepository> applicationRepositoryProvider,
            Provider<ErrorMessageResolver> errorMessageResolverProvider) {
        this.sdkProvider = sdkProvider;
        this.templateInteractorProvider = templateInteractorProvider;
        this.webComponentLoaderProvider = webComponentLoaderProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
    }
}
