package app.application.logic;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.SearchFilter;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.documents.contract.ApplicationRepository;
import app.documents.contract.GetApplicationsTask;
import cache.CachePolicy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds and loads the application list and filters it by status and search text.
 */
public final class ApplicationsInteractor {
    public final ApplicationRepository repository;
    public bolts.CancellationTokenSource cancellationSource = new bolts.CancellationTokenSource();

    /**
     * Pairs the input list, kept as passed and possibly null, with the filtered result.
     */
    public static final class FilterResult {
        public final ArrayList filtered;
        public final List<Application> original;

        public FilterResult(List original, ArrayList filtered) {
            this.original = original;
            this.filtered = filtered;
        }
    }

    public ApplicationsInteractor(ApplicationRepository repository) {
        this.repository = repository;
    }

    /**
     * Keeps applications whose status is checked in the filter. A non-empty constraint also
     * requires a case-insensitive substring match on the subscriber's full name or, failing that,
     * on the first SIM card's federal number. Null or empty entities give an empty result.
     */
    public static FilterResult filterApplications(List entities, String constraint, SearchFilter filter) {
        ArrayList filtered = new ArrayList();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (Application app : (List<Application>) entities) {
                if (filter.isChecked(AppDisplayStatus.getById(app.getStateId()))) {
                    if (!JsonStringUtils.isEmpty(constraint)) {
                        // Lowercased with the default locale, the same as the compared values.
                        String lowerCase = constraint.toLowerCase();
                        SubscriberData data = app.getSubscriberData();
                        String fullName;
                        if (data == null || (fullName = data.getFullName()) == null || !fullName.toLowerCase().contains(lowerCase)) {
                            List<SimCard> simCards = app.getSimCards();
                            // With no SIM cards, a failed name match drops the application.
                            if (!CollectionUtils.isNotEmpty(simCards)) {
                                continue;
                            }
                            String federalNumber = simCards.get(0).getFederalNumber();
                            if (federalNumber == null || !federalNumber.toLowerCase().contains(lowerCase)) {
                                continue;
                            }
                        }
                    }
                    filtered.add(app);
                }
            }
        }
        return new FilterResult(entities, filtered);
    }

    /**
     * Loads applications from about one month ago up to now. Pull-to-refresh forces the network;
     * otherwise cached data may be used.
     */
    public final bolts.Task<FilterResult> loadApplications(final boolean pullToRefresh) {
        long startTime;
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        // The day is read before and after stepping back one month.
        int dayNow = instance.get(Calendar.DAY_OF_MONTH);
        instance.add(Calendar.MONTH, -1);
        int dayMonthAgo = instance.get(Calendar.DAY_OF_MONTH);
        long timeInMillis2 = instance.getTimeInMillis();
        // The previous month is shorter, so the day of month was clamped
        if (dayMonthAgo < dayNow) {
            // On 31 March, stepping back gives 28 or 29 February, so the start is the beginning of
            // that clamped day via DateUtils. On 15 March it stays 15 February at the same time.
            Calendar instance2 = Calendar.getInstance();
            startTime = DateUtils.startOfDay(instance.getTime(), instance2).getTime();
        } else {
            startTime = timeInMillis2;
        }
        CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
        Long from = Long.valueOf(startTime);
        Long to = Long.valueOf(timeInMillis);
        // Each holder is handed to an earlier and a later step of the chain and carries a value
        // between them, so the steps must keep their order.
        app.holder.ResultHolder resultHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder stepHolder = new app.holder.ResultHolder();
        ApplicationRepository applicationRepository = this.repository;
        return applicationRepository.loadWorkerInfo().onSuccess(task -> resultHolder.value = task.getResult()).onSuccessTask(task -> applicationRepository.loadColors()).onSuccess(task -> stepHolder.value = task.getResult()).onSuccessTask(new GetApplicationsTask(applicationRepository, from, to, resultHolder, cachePolicy)).onSuccess(task -> applicationRepository.filterOwnOrders(task, resultHolder)).onSuccess(task -> applicationRepository.mapOrders(task, stepHolder)).onSuccess(this::filterLoaded);
    }

    /**
     * Filters the loaded applications by the saved search filter, with no search text. The filter
     * is read when the result arrives, not when the chain was built.
     */
    public final FilterResult filterLoaded(bolts.Task task) {
        return filterApplications((List) task.getResult(), null, FilterPrefs.loadSearchFilter(repository.context));
    }

    /**
     * Filters the last loaded applications by the search text. The search filter is read from
     * preferences on every call, so a filter change takes effect on the next search.
     */
    public final FilterResult filterSearch(bolts.Task task, String text) {
        return filterApplications(((FilterResult) task.getResult()).original, text, FilterPrefs.loadSearchFilter(repository.context));
    }
}
