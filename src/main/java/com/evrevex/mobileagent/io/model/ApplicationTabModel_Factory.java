/*
 * Provider that builds a new ApplicationTabModel on every get call, taking the repository and
 * config from their providers at that moment. Instances come only from create, because the
 * constructor is private; newInstance builds a model straight from ready values.
 */
package com.evrevex.mobileagent.io.model;

import javax.inject.Provider;

import app.repository.ApplicationRepository;

import app.config2.ServerMockPrefs;

public final class ApplicationTabModel_Factory implements Provider {
    private final Provider<ApplicationRepository> applicationRepositoryProvider;
    private final Provider<ServerMockPrefs>       appConfigProvider;

    private ApplicationTabModel_Factory(
            Provider<ApplicationRepository> applicationRepositoryProvider,
            Provider<ServerMockPrefs> appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static ApplicationTabModel_Factory create(
            Provider<ApplicationRepository> applicationRepositoryProvider,
            Provider<ServerMockPrefs> appConfigProvider) {
        return new ApplicationTabModel_Factory(applicationRepositoryProvider, appConfigProvider);
    }

    public static ApplicationTabModel newInstance(ApplicationRepository applicationRepository,
                                                  ServerMockPrefs appConfig) {
        return new ApplicationTabModel(applicationRepository, appConfig);
    }

    @Override
    public ApplicationTabModel get() {
        // Both providers are queried on each call, so each model sees whatever repository the
        // provider returns at that time.
        return newInstance(
                applicationRepositoryProvider.get(),
                appConfigProvider.get()
        );
    }
}
