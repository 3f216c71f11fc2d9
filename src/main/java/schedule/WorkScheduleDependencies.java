package schedule;

import javax.inject.Provider;

/**
 * The providers a work schedule presenter is built from (WorkSchedulePresenterFactory reads them
 * and casts their values: the user interactor holder and the territory dictionary repository).
 */
public final class WorkScheduleDependencies {
    public final Provider userInteractorProvider;
    public final Provider dictionaryRepositoryProvider;

    public WorkScheduleDependencies(Provider userInteractorProvider, Provider dictionaryRepositoryProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.dictionaryRepositoryProvider = dictionaryRepositoryProvider;
    }
}
