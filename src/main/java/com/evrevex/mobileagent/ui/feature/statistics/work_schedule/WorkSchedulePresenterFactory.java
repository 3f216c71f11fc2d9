/*
 * Builds a WorkSchedulePresenter for one worker code from the user interactor and dictionary
 * repository providers in WorkScheduleDependencies.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule;

import app.routelist7.TerritoryDictRepository;
import app.routelist6.UserInteractorHolder;

import schedule.WorkScheduleDependencies;

public class WorkSchedulePresenterFactory implements WorkSchedulePresenter.Factory {

    public final WorkScheduleDependencies delegateFactory;

    public WorkSchedulePresenterFactory(WorkScheduleDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public WorkSchedulePresenter create(String workerCode) {
        WorkScheduleDependencies factory = delegateFactory;
        return new WorkSchedulePresenter((UserInteractorHolder) factory.userInteractorProvider.get(), (TerritoryDictRepository) factory.dictionaryRepositoryProvider.get(), new WorkScheduleDataMapper(), workerCode);
    }
}
