package app.order2;

import cache.CachePolicy;
import com.evrevex.mobileagent.net.entity.GetOrderStatsRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Загрузка статистики
 */
public final class OrderStatsLoader implements bolts.Continuation {
    public final StatsLoader repository;
    public final long dateFrom;
    public final long dateTo;
    public final boolean useCache;

    public OrderStatsLoader(long dateFrom, long dateTo, StatsLoader repository, boolean useCache) {
        this.repository = repository;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.useCache = useCache;
    }

    /**
     * The task result is ignored. The formatter is created per call because SimpleDateFormat keeps
     * mutable state.
     */
    @Override
    public final Object then(bolts.Task task) {
        // Dates are sent as day.month.four-digit-year in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        return repository.provider.load(
                new GetOrderStatsRequest(dateFormat.format(dateFrom), dateFormat.format(dateTo)),
                CachePolicy.of(useCache));
    }
}
