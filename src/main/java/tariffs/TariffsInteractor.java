/*
 * Loads tariff data through a request cache as chained bolts Tasks and reshapes a flat tariff list
 * into categories. loadTariffs fetches the worker's data, stores the result in a ResultHolder and
 * passes that holder, the region id and the flag to a TariffOptionsFunction. loadTpList reads the
 * worker back from such a holder to request its organisation's plans. The static helpers only read
 * their inputs: simCategories groups tariffs, using findCategory to look up a category by id.
 */
package tariffs;

import app.holder.ResultHolder;

import app.data.RequestCache;
import app.order2.ApplicationResultMapper;
import app.order2.TariffOptionsFunction;
import bolts.Task;

import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.mvno.GetTpListRequest;

import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TariffsInteractor {

	public final RequestCache repository;

	public TariffsInteractor(RequestCache repository) {
		this.repository = repository;
	}

	/**
	 * Linear scan that returns the first category whose id equals the given text. It returns null
	 * when the text is null, the list is empty, or nothing matches.
	 */
	public static TariffCategorySim findCategory(String categories, ArrayList sims) {
		if (categories != null && CollectionUtils.isNotEmpty(sims)) {
			for (Object next : sims) {
				TariffCategorySim interactorFactory = (TariffCategorySim) next;
				if (categories.equals(interactorFactory.getId())) {
					return interactorFactory;
				}
			}

		}
		return null;
	}

	/**
	 * Worker data is read cache-first. Each onSuccess step runs only if the previous one
	 * succeeded, so a failed load skips the mapping and the tariff step, and the returned task
	 * carries that error. The same holder goes to both the mapper and the tariff step.
	 */
	public final Task<List<Tariff>> loadTariffs(String mvnoRegionsId, boolean flag) {
		final ResultHolder resultHolder = new ResultHolder();
		return this.repository.load(new GetWorkerDataRequest(
				(LoginType) null), CachePolicy.CACHE_ELSE_NETWORK).onSuccess(t -> ((GetWorkerDataRequest.Response) t.getResult()).getWorkerInfo()
		).onSuccess(new ApplicationResultMapper(resultHolder, 2)).onSuccessTask(
				new TariffOptionsFunction(this, resultHolder, mvnoRegionsId, flag));
	}


	/**
	 * The MVNO tariff plans of the worker's organisation in the region.
	 */
	public final Task loadTpList(ResultHolder workerHolder, String mvnoRegionId, boolean fromCache) {
		// workerHolder.value must already be a WorkerInfo with an organisation, or the cast or
		// getOrganization fails. Passing false for fromCache forces a network request.
		return this.repository.load(new GetTpListRequest(((WorkerInfo) workerHolder.value).getOrganization().getId(), mvnoRegionId), fromCache ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY);
	}

	/**
	 * The SIM order's tariff types, each with its tariffs, from the tariff list (moved from
	 * SwitchFunction's case 4).
	 */
	public static Object simCategories(Task task) {
                // The task's result must be a List of Tariff. Entries whose isShow is false are
                // skipped.
                ArrayList categories = new ArrayList();
                List tariffList = (List) task.getResult();
                if (CollectionUtils.isNotEmpty((Collection<?>) tariffList)) {
                    Iterator iterator = tariffList.iterator();
                    while (iterator.hasNext()) {
                        Tariff tariff = (Tariff) iterator.next();
                        if (tariff.isShow()) {
                            // An entry with an id, or with an empty name, is a tariff and is
                            // appended to the category whose id is its type. If that category does
                            // not exist yet, the entry is dropped, so a category row must come
                            // before its tariffs. Example: [tariff 7 type 3, category row type 3,
                            // tariff 8 type 3] gives one category "3" holding only tariff 8.
                            if (tariff.getId() != null || JsonStringUtils.isEmpty(tariff.getTarName())) {
                                TariffCategorySim findCategory = TariffsInteractor.findCategory(String.valueOf(tariff.getTariffType()), categories);
                                if (findCategory != null) {
                                    List<TariffSim> tariffs = findCategory.getTariffs();
                                    TariffSim tariffSim = new TariffSim();
                                    tariffSim.setId(String.valueOf(tariff.getId()));
                                    tariffSim.setName(String.valueOf(tariff.getTarName()));
                                    tariffSim.setType(String.valueOf(tariff.getTariffType()));
                                    tariffSim.setVerId(String.valueOf(tariff.getVerId()));
                                    tariffSim.setPsId(String.valueOf(tariff.getPsId()));
                                    tariffs.add(tariffSim);
                                }
                            } else if (TariffsInteractor.findCategory(String.valueOf(tariff.getTariffType()), categories) == null) {
                                TariffCategorySim tariffCategorySim = new TariffCategorySim();
                                tariffCategorySim.setId(String.valueOf(tariff.getTariffType()));
                                tariffCategorySim.setName(tariff.getTarName());
                                tariffCategorySim.setTariffs(new ArrayList<>());
                                categories.add(tariffCategorySim);
                            }
                        }
                    }
                    tariffList = categories;
                } else {
                    // Null or empty input yields the shared immutable empty list, so callers must
                    // not add to the result.
                    tariffList = Collections.EMPTY_LIST;
                }
                return (List) tariffList;
	}
}
