package com.evrevex.mobileagent.ui.feature.keys;

import app.keys.ui.KeysInteractorHolder;

import repository.KeysRepository;

/**
 * Builds a KeyInputPresenter for one service id and its current value, fetching the repository
 * anew on each call.
 */
public final class KeyInputPresenterFactory implements KeyInputPresenter.Factory {
    public final KeysInteractorHolder delegateFactory;

    public KeyInputPresenterFactory(KeysInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public KeyInputPresenter create(int serviceId, CharSequence value) {
        KeysRepository keysRepository = (KeysRepository) delegateFactory.keysRepositoryProvider.get();
        return new KeyInputPresenter(serviceId, value, keysRepository);
    }
}
