/*
 * Builds an AchievementsAgentPresenter for one worker code. Resources, router, error message
 * factory, dictionary repository, achievements interactor and data mapper all come from the
 * providers in AchievementsDependencies.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.agent;

import achievements.AchievementsAgentDataMapper;
import app.achievements.AchievementsDependencies;
import app.routelist7.TerritoryDictRepository;
import app.routelist6.UserInteractorHolder;

public class AchievementsAgentPresenterFactory implements AchievementsAgentPresenter.Factory {

    public final AchievementsDependencies delegateFactory;

    public AchievementsAgentPresenterFactory(AchievementsDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public AchievementsAgentPresenter create(String workerCode) {
        AchievementsDependencies factory = delegateFactory;
        return new AchievementsAgentPresenter(factory.resourcesProvider.get(), factory.routerProvider.get(), factory.errorMessageFactoryProvider.get(), (TerritoryDictRepository) factory.dictionaryRepository.get(), (UserInteractorHolder) factory.achievementsInteractor.get(), (AchievementsAgentDataMapper) factory.achievementsAgentDataMapper.get(), workerCode);
    }
}
