package app.repository;

import android.content.Context;
import android.preference.PreferenceManager;

import app.data.RequestCache;
import app.holder.ResultHolder;
import app.order2.FindByIdFunction;
import app.order2.OfferResultMapper;
import app.presenter.PresenterTaskCallback;
import app.clientservice.ServiceOptionsFunction;
import app.tasks.TaskResultExtractor;
import app.order.ResponseMapper;
import app.mappers.ResultMapper;
import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.GetRegionsByRightRequest;
import com.evrevex.mobileagent.net.entity.GetRegionsRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.TaskUtils;
import com.google.gson.Gson;

import java.util.List;

public final class RegionRepository {

    public final RequestCache provider;
    public final Context context;

    public RegionRepository(RequestCache provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    /**
     * Starts from the worker's region id. The same holder is passed to the first and last mapper,
     * so both share one instance.
     */
    public final b1.h<List<Region>> loadRegions() {
        final ResultHolder holder = new ResultHolder();

        return getWorkerRegionId()
                .q(new OfferResultMapper(holder, 4))
                .s(new PresenterTaskCallback(28, this))
                .q(new OfferResultMapper(holder, 3));
    }

    public final b1.h<String> getWorkerRegionId() {
        // Uses the same worker data request as getOrganizationRegions, so either call can be
        // served from the other's cached response.
        return provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .q(new ContinuationMapper(15))
                .q(new ServiceOptionsFunction(20));
    }

    public final b1.h<Region> getRegionById(final String id) {
        // Searches the full region list, so it shares that list's cache entry.
        return getAllRegions().q(new FindByIdFunction(id, 2));
    }

    public final String getSavedRegionId() {
        Gson gson = FilterPrefs.GSON;
        // Returns null when no region id has been saved. The key must match the one saveRegionId
        // writes.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_region_id", null);
    }

    public final b1.h<List<Region>> getAllRegions() {
        return provider.load(new GetRegionsRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }

    public final b1.h<List<Region>> getDeliveryRegions() {
        // Both loads are created before they are paired, and the mapper receives them together.
        b1.h<List<Region>> rightRegionsTask = provider.load(new GetRegionsByRightRequest("delivery"), CachePolicy.CACHE_ELSE_NETWORK);
        b1.h<List<Region>> regionsTask = getAllRegions();

        return TaskUtils.zip2(rightRegionsTask, regionsTask)
                .q(new ResponseMapper(15));
    }

    public final b1.h<List<WorkerInfo.OrganizationRegion>> getOrganizationRegions() {
        return provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .q(new TaskResultExtractor(14))
                .q(new ResultMapper(16));
    }

    public final void saveCity(City city) {
        // The city is stored through FilterPrefs under its own key, separate from the region id.
        FilterPrefs.saveToPrefs(context, "pref_city", city);
    }

    public final void saveRegionId(String id) {
        Gson gson = FilterPrefs.GSON;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSavedRegionId sees the new id right away.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_region_id", id).apply();
    }
}
