package com.evrevex.mobileagent.io.model;

import V8.d_2;

import app.repository.ApplicationRepository;

import app.config2.ServerMockPrefs;

/**
 * Each get() builds a new ApplicationTabModel and pulls both dependencies from their providers
 * again, so nothing is cached here.
 */
public final class ApplicationTabModel_Factory implements d_2 {
    private final d_2<ApplicationRepository> applicationRepositoryProvider;
    private final d_2<ServerMockPrefs>       appConfigProvider;

    private ApplicationTabModel_Factory(
            d_2<ApplicationRepository> applicationRepositoryProvider,
            d_2<ServerMockPrefs> appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static ApplicationTabModel_Factory create(
            d_2<ApplicationRepository> applicationRepositoryProvider,
            d_2<ServerMockPrefs> appConfigProvider) {
        return new ApplicationTabModel_Factory(applicationRepositoryProvider, appConfigProvider);
    }

    /**
     * Builds directly from the given instances, bypassing the providers.
     */
    public static ApplicationTabModel newInstance(ApplicationRepository applicationRepository,
                                                  ServerMockPrefs appConfig) {
        return new ApplicationTabModel(applicationRepository, appConfig);
    }

    @Override
    public ApplicationTabModel get() {
        return newInstance(
                applicationRepositoryProvider.get(),
                appConfigProvider.get()
        );
    }
}
