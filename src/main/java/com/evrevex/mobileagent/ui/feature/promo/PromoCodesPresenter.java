/*
 * Loads sold promo codes for the period from the start of the previous month up to today and turns
 * them into list rows for the view. loadPromoCodes picks a cache policy and a progress style, then
 * chains Bolts tasks. promoCodes unwraps the response, newestFirst sorts it, and showPromoCodes
 * builds the rows on the UI thread. A fault at any step skips the later onSuccess steps and
 * reaches showPromoCodes, which reports it through the view's showError. The repository listener
 * is registered at construction and removed on destroy.
 */
package com.evrevex.mobileagent.ui.feature.promo;

import app.ui.ErrorMessageResolver;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.net.entity.promo.GetPromoListRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ui.item.GenericValueItem;
import com.evrevex.mobileagent.io.model.promo.PromoCode;
import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.InjectViewState;


import app.repository.PromoCodesRepository;

import app.ui.SortComparator;

import app.promo.PromoRepositoryLoader;

import promo.RetryListener;
import promo.PromoCodesView;

@InjectViewState
public class PromoCodesPresenter extends BasePresenter<PromoCodesView> {

    public final PromoRepositoryLoader interactor;
    public final PromoCodesRepository repository;
    public final ErrorMessageResolver errorFactory;
    /**
     * The same instance is added and later removed, so this field keeps the reference that removal
     * needs.
     */
    public final RetryListener repositoryListener = new RetryListener(this);

    public PromoCodesPresenter(PromoRepositoryLoader interactor,
                               PromoCodesRepository repository,
                               ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.repository = repository;
        this.errorFactory = errorMessageFactory;
        // Registration happens at construction, so a presenter that is never destroyed stays in
        // the repository's listener list.
        repository.listeners.add(repositoryListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first load accepts cached data and shows the full loading view.
        loadPromoCodes(false);
    }

    @Override
    public void onDestroy() {
        repository.listeners.remove(repositoryListener);
        super.onDestroy();
    }

    public void loadPromoCodes(final boolean forceReload) {
        // A forced reload asks for the refresh style and network-only data. Otherwise the loading
        // view is shown and the cache is tried first.
        if (forceReload) {
            getViewState().showRefreshing(false);
        } else {
            getViewState().showLoading();
        }

        PromoRepositoryLoader interactor = this.interactor;
        // Period from the first day of the previous month up to the end of today
        Calendar calendar = Calendar.getInstance();
        long time = DateUtils.endOfDay(calendar.getTime(), calendar).getTime();
        // For example, from 31 March, subtracting a month clamps the date to the end of February,
        // and setting day 1 then gives 1 February, so the clamp has no effect.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Long from = DateUtils.startOfDay(calendar.getTime(), calendar).getTime();
        Long to = time;
        PromoCodesRepository loaderRepository = interactor.repository;
        GetPromoListRequest request = new GetPromoListRequest(from, to);
        CachePolicy cachePolicy = !forceReload ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY;
        // The mapped result reaches showPromoCodes on Task.UI_THREAD_EXECUTOR.
        loaderRepository.requestExecutor.load(request, cachePolicy)
                .onSuccess(PromoCodesPresenter::promoCodes)
                .onSuccess(PromoCodesPresenter::newestFirst)
                .continueWith(this::showPromoCodes, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * This step runs only after the load succeeded, and it unwraps the list from the response.
     */
    public static List<PromoCode> promoCodes(Task task) {
        return ((GetPromoListRequest.Response) task.getResult()).getResult();
    }

    public static List<PromoCode> newestFirst(Task task) {
        List list = (List) task.getResult();
        // The list is sorted in place with SortComparator(1), and the same list object is
        // returned.
        Collections.sort(list, new SortComparator(1));
        return list;
    }

    /** The loaded codes as day headers and rows, or the error. */
    public Object showPromoCodes(Task task) {
        PromoCodesPresenter promoCodesPresenter = this;
        if (task.isFaulted()) {
            promoCodesPresenter.getViewState().showError(promoCodesPresenter.errorFactory.create(task.getError()));
            return null;
        }
        PromoCodesView promoCodesView = promoCodesPresenter.getViewState();
        List promoCodes = (List) task.getResult();
        ArrayList promoItems = new ArrayList();
        // The first code always gets a header and a row, and the loop starts at index 1, comparing
        // each code with the one just before it.
        int i = 1;
        if (!CollectionUtils.isEmpty(promoCodes) && CollectionUtils.isNotEmpty(promoCodes)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd.MM.yyyy", Locale.getDefault());
            Calendar current = Calendar.getInstance();
            Calendar previous = Calendar.getInstance();
            PromoCode promoCode = (PromoCode) promoCodes.get(0);
            promoItems.add(new GenericValueItem(2, simpleDateFormat.format(promoCode.getSaleDate())));
            promoItems.add(new GenericValueItem(1, promoCode));
            int promoCount = promoCodes.size();
            while (i < promoCount) {
                PromoCode nextPromoCode = (PromoCode) promoCodes.get(i);
                current.setTimeInMillis(nextPromoCode.getSaleDate());
                previous.setTimeInMillis(promoCode.getSaleDate());
                // A header is added whenever the sale day changes from the previous code. With
                // sale times Monday 10:00, Monday 09:00 and Sunday 18:00, this produces a Monday
                // header, two rows, a Sunday header and one row, five items in all.
                if (!DateUtils.isSameDay(current, previous)) {
                    promoItems.add(new GenericValueItem(2, simpleDateFormat.format(nextPromoCode.getSaleDate())));
                }
                promoItems.add(new GenericValueItem(1, nextPromoCode));
                promoCode = nextPromoCode;
                i++;
            }
        }
        // An empty or missing result still reaches the view, as an empty list.
        promoCodesView.showData(promoItems);
        return null;
    }
}
