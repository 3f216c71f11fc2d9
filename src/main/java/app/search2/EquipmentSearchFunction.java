/*
 * Bolts continuation whose kind decides how its three Object fields are read. Kind 0 uses them as
 * an account list to fill, an EquipmentSearchUseCase and ClientSearchParams, and starts one
 * equipment search per client info from the previous task. Any other kind uses them as a
 * SalesInteractor, a Long and an Integer to start a price search. Both branches return a task for
 * the next step.
 */
package app.search2;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.util.TaskUtils;

import app.order3.SalesInteractor;

import bolts.Continuation;
import bolts.Task;

import java.io.Serializable;
import java.util.ArrayList;

public final class EquipmentSearchFunction implements Continuation {
   public final Object accounts;
   public final Object useCase;
   public final Serializable params;
   public final boolean cacheFirst;
   public final int kind;

   /**
    * Nothing checks that the argument types match kind; then() casts them and throws
    * ClassCastException on a mismatch.
    */
   public EquipmentSearchFunction(Object accounts, Object useCase, Serializable params, boolean cacheFirst, int kind) {
	   this.kind = kind;
      this.accounts = accounts;
      this.useCase = useCase;
      this.params = params;
      this.cacheFirst = cacheFirst;
   }

   @Override
   public final Object then(Task task) throws Exception {
	   switch (this.kind) {
	   		// Searches the equipment of every account that has a product category
	   		case 0: {
			   	   ArrayList tasks = new ArrayList<>();
			   	   ArrayList<FixClientInfo> matchingInfos = new ArrayList<>();
			   	   for (Object item : (Iterable) task.getResult()) {
			   		   FixClientInfo info = (FixClientInfo) item;
			   		   if (info.getProductCategory() != null && info.getProductCategory().getProdCat() != null) {
			   			   matchingInfos.add(info);
			   		   }
			   	   }
			   	   for (FixClientInfo accountInfo : matchingInfos) {
				   // Each matching account is appended to the shared accounts list in the same
				   // order its load task is added to tasks.
				   Account account = new Account(accountInfo.getAccountId(), null, accountInfo.getAccount());
				   ((ArrayList)accounts).add(account);
				   // cacheFirst picks CACHE_ELSE_NETWORK, otherwise NETWORK_ONLY; the region id is
				   // null when the search params have no address or no region.
				   Task clientTask = ((EquipmentSearchUseCase)useCase).equipmentRepository.load(
			           new SearchClientEquipmentRequest(
			        		   						       accountInfo.getDeviceNumber(),
			        		   						       (((ClientSearchParams)params).getAddress() == null || ((ClientSearchParams)params).getAddress().getRegion() == null) ? null :
			        		   						       ((ClientSearchParams)params).getAddress().getRegion().id,
			        		   							   (accountInfo.getProductCategory() == null) ? null :
			        		   						       accountInfo.getProductCategory().getProdCat()),
			           cacheFirst ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY
			        );
				   tasks.add(clientTask);
			   }
			   // Completes once every load finishes; with no matching accounts the list is empty
			   // and the returned task is already complete.
			   return Task.whenAll(tasks);
	   		}
	   		// Searches the price and combines it with the order info task
	   		default: {
	   		   	SalesInteractor interactor = (SalesInteractor)accounts;
	   		    // Here cacheFirst goes into the request itself, while the load always uses
	   		    // CACHE_ELSE_NETWORK; the region is getKladr() of the order's organization region,
	   		    // or null.
	   		    Task priceTask = interactor.getProvider().load(
	   		           new SearchPriceRequest(
	   		        		   					interactor.getOrderRepository().getOrder().getOrganizationRegion() == null ? 
	   		        				   				null : interactor.getOrderRepository().getOrder().getOrganizationRegion().getKladr(), 
	   		        							  (Long)useCase, 
	   		        							  (Integer)params, 
	   		        							   true, 
	   		        							   cacheFirst
	   		        				 ),
	   		           CachePolicy.CACHE_ELSE_NETWORK
	   		     );
	   		   // loadOrderInfo() is called only after the price load has been started;
	   		   // TaskUtils.zip2 then joins the two tasks.
	   		   return TaskUtils.zip2(priceTask, interactor.getOrderInfoInteractor().applicationRepository.loadOrderInfo());
	   		}
	   }
   }
}
