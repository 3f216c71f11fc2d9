/*
 * Reads region data for the current worker and stores region choices in preferences. Remote
 * lookups go through the RequestCache with cache-first policy and are reshaped by small static
 * steps chained with onSuccess. loadRegions keeps the worker's organization region id in a
 * ResultHolder while all regions load, then keeps only the matching ones. getDeliveryRegions
 * starts two loads and keeps the regions listed under any delivery macro-region. The saved region
 * id and city live in shared preferences.
 */
package app.repository;

import android.content.Context;
import android.preference.PreferenceManager;

import app.data.RequestCache;
import app.holder.ResultHolder;
import bolts.Task;
import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.MrfRegion;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.GetRegionsByRightRequest;
import com.evrevex.mobileagent.net.entity.GetRegionsRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.google.gson.Gson;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionRepository {

    public final RequestCache provider;
    public final Context context;

    public RegionRepository(RequestCache provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    public final Task<List<Region>> loadRegions() {
        final ResultHolder holder = new ResultHolder();

        // The first step parks the worker's region id in the holder. The all-regions load ignores
        // it, and the final filter reads it back, so the steps must stay in this order.
        return getWorkerRegionId()
                .onSuccess(task -> storeRegionId(holder, task))
                .onSuccessTask(task -> getAllRegions())
                .onSuccess(task -> filterByRegionId(holder, task));
    }

    public final Task<String> getWorkerRegionId() {
        return provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(RegionRepository::workerInfo)
                .onSuccess(RegionRepository::organizationKladrId);
    }

    public final Task<Region> getRegionById(final String id) {
        // Matches on the region's id field; a missing id or region yields null rather than a
        // failure.
        return getAllRegions().onSuccess(task -> findById(task.getResult(), id));
    }

    public final String getSavedRegionId() {
        Gson gson = FilterPrefs.GSON;
        // Returns null until saveRegionId has written a value; both use the same "pref_region_id"
        // key in the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_region_id", null);
    }

    public final Task<List<Region>> getAllRegions() {
        return provider.load(new GetRegionsRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }

    public final Task<List<Region>> getDeliveryRegions() {
        // Both loads are started before zip2, so they may run side by side; the zipped pair holds
        // the macro-regions first and all regions second.
        Task<List<MrfRegion>> rightRegionsTask = provider.load(new GetRegionsByRightRequest("delivery"), CachePolicy.CACHE_ELSE_NETWORK);
        Task<List<Region>> regionsTask = getAllRegions();

        return TaskUtils.zip2(rightRegionsTask, regionsTask)
                .onSuccess(RegionRepository::regionsOfMacroRegions);
    }

    public final Task<List<WorkerInfo.OrganizationRegion>> getOrganizationRegions() {
        return provider.load(new GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(RegionRepository::workerInfo)
                .onSuccess(RegionRepository::organizationRegions);
    }

    public final void saveCity(City city) {
        FilterPrefs.saveToPrefs(context, "pref_city", city);
    }

    public final void saveRegionId(String id) {
        Gson gson = FilterPrefs.GSON;
        // apply writes in the background, so a read straight after this call sees the new value in
        // memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_region_id", id).apply();
    }

    /**
     * The region whose id (its kladr id) equals id, or null when there is none or id is null.
     */
    public static Region findById(List<Region> regions, String id) {
        if (id != null && regions != null) {
            for (Region region : regions) {
                if (id.equals(region.id)) {
                    return region;
                }
            }
        }
        return null;
    }

    /**
     * Stores the worker's region id in the holder for the filter step and passes it on.
     */
    public static String storeRegionId(ResultHolder holder, Task task) {
        String url = (String)task.getResult();
        holder.value = url;

        // The same result is read again and returned, so the next step gets the id unchanged.
        url = (String)task.getResult();
        return url;
    }

    public static List<Region> filterByRegionId(ResultHolder holder, Task task) {
        // A null region list gives an empty result, not null.
        ArrayList result = new ArrayList();
        List<Region> allRegions = (List<Region>)task.getResult();
        if (allRegions != null) {
            String regionId = (String)holder.value;
            // An empty region id keeps every region. For id "77" and regions with ids "77", "50"
            // and "77", both "77" regions are kept in order.
            if (JsonStringUtils.isEmpty(regionId)) {
                result.addAll(allRegions);
            } else {
                for (Region region : allRegions) {
                    if (JsonStringUtils.equalsSafe(regionId, region.id)) {
                        result.add(region);
                    }
                }
            }
        }

        ArrayList list = result;
        return list;
    }

    public static WorkerInfo workerInfo(Task task) {
        return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
    }

    public static String organizationKladrId(Task task) {
        WorkerInfo workerInfo = (WorkerInfo) task.getResult();
        // Returns null when the worker has no organization.
        return workerInfo.getOrganization() != null ? workerInfo.getOrganization().getKladrId() : null;
    }

    public static List<Region> regionsOfMacroRegions(Task task) {
        // Regions that belong to any of the macro-regions
        ArrayList regionKladrIds = new ArrayList();
        List mrfRegions = (List) ((Pair) task.getResult()).getValue0();
        if (CollectionUtils.isNotEmpty(mrfRegions)) {
            for (MrfRegion region : (List<MrfRegion>) mrfRegions) {
                // Macro-regions with no member regions add no ids.
                if (!CollectionUtils.isNotEmpty(region.regions)) continue;
                for (MrfRegion.Region schemaRegion : region.regions) {
                    regionKladrIds.add(schemaRegion.kladrId);
                }
            }
        }
        List res = new ArrayList();
        List regions = (List) ((Pair) task.getResult()).getValue1();
        if (CollectionUtils.isNotEmpty(regions)) {
            for (Region region : (List<Region>) regions) {
                // Matches on getKladrId, whereas filterByRegionId compares the id field. For ids
                // ["50","77"] and regions with kladr ids "77" and "78", only the "77" region is
                // kept.
                if (regionKladrIds.contains(region.getKladrId())) {
                    res.add(region);
                }
            }
        }
        return res;
    }

    public static List<WorkerInfo.OrganizationRegion> organizationRegions(Task task) {
        List<WorkerInfo.OrganizationRegion> organizationRegion = ((WorkerInfo) task.getResult()).getOrganizationRegion();
        return organizationRegion != null ? organizationRegion : Collections.emptyList();
    }
}
