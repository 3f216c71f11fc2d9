/*
 * Continuation that turns the worker info from the previous task into a GSM stats request for the
 * worker's organization and a date range, then returns the request cache's load task.
 */
package app.order2;

import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.mvno.GetGsmStatsRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Загрузка статистики
 */
public final class GsmStatsLoader implements bolts.Continuation {
    public final long dateFrom;
    public final long dateTo;
    public final StatsLoader repository;
    public final boolean useCache;

    public GsmStatsLoader(long dateFrom, long dateTo, StatsLoader repository, boolean useCache) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.repository = repository;
        this.useCache = useCache;
    }

    @Override
    public final Object then(bolts.Task task) {
        WorkerInfo workerInfo = (WorkerInfo) task.getResult();
        // The dates are epoch milliseconds shown as dd.MM.yyyy in the default time zone; in UTC, 0
        // becomes 01.01.1970. A new formatter is made on each call, so no instance is shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        GetGsmStatsRequest request = new GetGsmStatsRequest();
        request.setDateFrom(dateFormat.format(dateFrom));
        request.setDateTo(dateFormat.format(dateTo));
        // The previous task must end with a WorkerInfo that has an organization.
        request.setOrgId(workerInfo.getOrganization().getId());

        // useCache picks the cache policy through CachePolicy.of.
        return repository.provider.load(request, CachePolicy.of(useCache));
    }
}
