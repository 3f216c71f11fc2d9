/*
 * Bolts continuation that looks up key in the finished task's result; kind, fixed at construction,
 * picks the lookup and therefore how getResult() is cast. Each branch reads only key, kind and the
 * task.
 */
package app.search2;

import kotlin.collections.CollectionsKt;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.messages2.BaseMessage;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EquipmentFinder implements Continuation {
	public final String key;
	public final int kind;

	public EquipmentFinder(String accountNumber, int kind) {
		this.kind = kind;
		this.key = accountNumber;
	}	
	
	@Override
	public final Object then(Task task) throws Exception {
		switch (this.kind) {
			// Equipment with the serial number equal to key
			case 0: {
				   // Each list is sorted before appending, which needs Comparable elements; the
				   // first match in that order wins, and map iteration order decides between
				   // lists.
				   Map<String, List<SearchClientEquipmentRequest.Equipment>> result = (Map) task.getResult();
				   ArrayList allEquipment = new ArrayList<>();
				   for (List equipmentList : result.values()) {
					   CollectionsKt.addAll(allEquipment, (Iterable) CollectionsKt.sorted((Iterable) equipmentList));
				   }
				   for (Object item : allEquipment) {
					   SearchClientEquipmentRequest.Equipment equipment = (SearchClientEquipmentRequest.Equipment) item;
					   // Objects.equals lets a null key match equipment whose serial number is
					   // null.
					   if (Objects.equals(equipment.getSerialNum(), key)) {
						   return equipment;
					   }
				   }
				   // No match throws BaseMessage, which faults the task returned by the
				   // continuation.
				   throw new BaseMessage("\u041e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e");
			}
			// Organization with the id equal to key, or null
			case 1: {
					   List result = (List) task.getResult();
					   if (key != null && CollectionUtils.isNotEmpty(result)) {
						   for (Object item : result) {
							   Organization organization = (Organization) item;
							   // The first organization with an equal id wins; one with a null id
							   // never matches, since equals is called on key.
							   if (key.equals(organization.getId())) {
								   return organization;
							   }
						   }
					   }
					   return null;
			}
			// Service types of the account equal to key, or an empty list
			default: {
					   return app.application.logic.TariffsInteractor.serviceTypesOf((List) task.getResult(), key);
			}
		}
	}
}
