package com.evrevex.mobileagent.ui.feature.promo;

import app.ui.ErrorMessageResolver;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.net.entity.promo.GetPromoListRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.Calendar;

import moxy.InjectViewState;

import app.promo.SwitchFunction;

import app.repository.PromoCodesRepository;

import app.mappers.ResultMapper;
import app.tasks.TaskResultExtractor;

import app.promo.PromoRepositoryLoader;

import promo.RetryListener;
import promo.PromoCodesView;

/**
 * Loads promo codes for a window that ends today, and listens to the repository while the
 * presenter lives.
 */
@InjectViewState
public class PromoCodesPresenter extends BasePresenter<PromoCodesView> {

    public final PromoRepositoryLoader interactor;
    public final PromoCodesRepository repository;
    public final ErrorMessageResolver errorFactory;
    public final RetryListener repositoryListener = new RetryListener(this);

    public PromoCodesPresenter(PromoRepositoryLoader interactor,
                               PromoCodesRepository repository,
                               ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.repository = repository;
        this.errorFactory = errorMessageFactory;
        // Registered here and removed in onDestroy. Without the removal the repository would keep
        // this presenter reachable.
        repository.listeners.add(repositoryListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach shows the full loading view and loads with CACHE_ELSE_NETWORK.
        loadPromoCodes(false);
    }

    @Override
    public void onDestroy() {
        repository.listeners.remove(repositoryListener);
        super.onDestroy();
    }

    public void loadPromoCodes(final boolean forceReload) {
        if (forceReload) {
            getViewState().setRefreshing(false);
        } else {
            getViewState().showLoading();
        }

        PromoRepositoryLoader interactor = this.interactor;
        // Period from the first day of the previous month up to the end of today
        Calendar calendar = Calendar.getInstance();
        // The end of today is taken before the calendar is moved back, because the same Calendar
        // is reused to compute from.
        long time = DateUtils.endOfDay(calendar.getTime(), calendar).getTime();
        calendar.add(Calendar.MONTH, -1);
        // Example: on 31 March, adding -1 month gives 28 or 29 February, and day 1 then gives 1
        // February. from is the start of that day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Long from = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
        Long to = time;
        PromoCodesRepository loaderRepository = interactor.repository;
        GetPromoListRequest request = new GetPromoListRequest(from, to);
        // A forced reload skips the cache. Otherwise cached data is used when present.
        CachePolicy cachePolicy = !forceReload ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY;
        // The mapped result reaches SwitchFunction on Task.UI_THREAD_EXECUTOR.
        loaderRepository.requestExecutor.execute(request, cachePolicy)
                .onSuccess(new ResultMapper(17))
                .onSuccess(new TaskResultExtractor(11))
                .continueWith(new SwitchFunction(8, this), Task.UI_THREAD_EXECUTOR, null);
    }
}
