/*
 * Routes a Bolts continuation to one of sixteen unrelated task-completion handlers, chosen by the
 * integer kind given at construction. The meaning of receiver and captured depends on the kind,
 * and each branch casts them to the types it expects. Bolts calls then with the finished
 * antecedent task. Most branches forward that task to a method on receiver; the search-result,
 * offline-order, sale-action and notification branches do their work inline. Branches that return
 * a Task suit a task-returning continuation, while branches 0 and 1 return null.
 */
package tasks;

import kotlin.collections.CollectionsKt;
import E9.u_2;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import bolts.Task;

import app.application.logic.RepositoryHolder;
import app.application.logic.TariffsInteractor;

import cache.CachePolicy;
import cache.CacheTask;
import cache.RequestSigner;

import app.clientservice.ServiceOptionsFunction;

import app.concurrent.ThreadPools;


import app.data.FileDataSource;
import app.data.RequestCache;

import interactor.EquipmentInteractor;

import dispatch.DispatchContinuation;
import app.dispatch.GuardedTask;

import app.equipment.EquipmentOrderData;

import format.CollectionFormatter;

import app.holder.ResultHolder;
import app.application.logic.ApplicationSimState;

import app.routelist.housecard.ResultMapper;

import housecomments.HouseCommentsContinuation;

import app.internal.AppHelper;

import app.ui.item.IdTitlePair;
import app.ui.item.ItemSubtitle;

import app.listeners.PresenterTask;

import offers.OfferResultsContinuation;

import app.order2.ApplicationFunction;
import app.order2.ApplicationServicesInteractor;
import app.order2.CommentGroupTask;
import app.order2.OrderInteractor2;
import app.order2.SaleActionCallback;
import app.order2.TechCapabilityLoader;

import app.presenter.PresenterContinuation;

import app.repository.NotificationRepository;
import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;

import app.routelist7.RouteListManager;

import app.order2.OrderSaveTask;

import sbs.SbsInfoContinuation;

import taskutil.MapUtils;

import android.util.Pair;

import views.SearchView;

import com.evrevex.mobileagent.io.bean.order.save.AddressBean;
import com.evrevex.mobileagent.io.bean.order.save.ContactInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.MvnoInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.io.bean.order.save.ProductBean;
import com.evrevex.mobileagent.io.bean.order.save.TariffElkBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchPackageOfferAccountRequest;
import com.evrevex.mobileagent.net.entity.SearchSimListResponse;
import com.evrevex.mobileagent.net.entity.SearchTariffResponse;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesCommentsRequest;
import com.evrevex.mobileagent.ui.feature.search.SearchPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChoosePresenter;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One class serves many call sites: a caller picks a branch by passing its kind, so a kind and its
 * argument types must match the casts in then, or a ClassCastException is thrown when the task
 * completes.
 */
public final class TaskContinuation implements bolts.Continuation {
   /**
    * Branch selector; 0 to 15 pick explicit cases, and any other value, including negatives, falls
    * to the default branch.
    */
   public final int kind;
   /**
    * Usually the object whose method handles the result. In the default branch it is instead a
    * Ref.ObjectRef passed as an argument.
    */
   public final Object receiver;
   /**
    * Extra value carried into the branch, such as a query string, a ResultHolder or an id list. In
    * the default branch it is the RouteListManager that does the work.
    */
   public final Object captured;

   public TaskContinuation(int kind, Object receiver, Object captured) {
      this.kind = kind;
      this.receiver = receiver;
      this.captured = captured;
   }

   /**
    * Shortcut for kind 12. The query goes into captured and the repository into receiver, matching
    * the casts in case 12.
    */
   public TaskContinuation(String query, OrderRepository repository) {
      this.kind = 12;
      this.captured = query;
      this.receiver = repository;
   }

   /**
    * Reads the antecedent task and returns either null, a value, or the Task produced by the
    * selected handler.
    */
   @Override
   public final Object then(Task task) {
      switch(this.kind) {
      case 0: {
         ((ServiceChoosePresenter)this.receiver).showClients(task, (String)this.captured);
         return null;
      }
      case 1: {
         SearchPresenter presenter = (SearchPresenter)this.receiver;
         // Throwing CancellationException makes Bolts mark the continuation's own task as
         // cancelled instead of faulted, so a cancelled search shows neither data nor an error.
         if (task.isCancelled()) {
            throw new CancellationException();
         }

         if (!task.isFaulted()) {
            // The raw list is kept on the presenter before rendering, so its state matches what
            // the view is about to display.
            presenter.searchResults = (List)task.getResult();
            SearchView viewState = (SearchView)presenter.getViewState();
            List<DirectoryEntity> searchResults = presenter.searchResults;
            ArrayList items = new ArrayList();
            // A null or empty result still reaches showData, with an empty item list, so the view
            // clears instead of keeping stale rows.
            if (CollectionUtils.isNotEmpty(searchResults)) {
               Iterator<DirectoryEntity> iterator = searchResults.iterator();

               while(iterator.hasNext()) {
                  DirectoryEntity entity = iterator.next();
                  items.add(new IdTitlePair(entity.getEntityId(), entity.getEntityName()));
               }
            }

            // captured holds the query that produced these results, and the view receives it
            // together with the items.
            viewState.showData((String)this.captured, items);
         } else {
            ((SearchView)presenter.getViewState()).showError();
         }

         return null;
      }
      case 2:
         return ((TechCapabilityLoader)this.receiver).loadOfferAccounts(task, (ResultHolder)this.captured);
      case 3: {
         // Both holders are passed through, so the static helper can read or fill them while the
         // chain runs.
         return app.order2.OrderInteractor.keepSettings(task, (ResultHolder)this.receiver, (ResultHolder)this.captured);
      }
      case 4: {
         OrderInteractor2 interactor = (OrderInteractor2)this.receiver;
         // Assumes the antecedent succeeded; a faulted task gives a null result here, and the
         // getId call below then fails.
         NewApplication application = (NewApplication)task.getResult();
         // The same immutable empty list fills both list arguments of the mapper, and empty
         // confirm results are used, so the bean reflects only the application and order info.
         List emptyList = Collections.EMPTY_LIST;
         OrderInfoResponse orderInfo = (OrderInfoResponse)((ResultHolder)this.captured).value;
         ConfirmResults confirmResults = ConfirmResults.getEmpty();
         OrderBean bean = interactor.orderDataMapper.toOrderBean(application, emptyList, emptyList, orderInfo, null, confirmResults);
         // The id comes from the application and is written onto the bean, overriding whatever the
         // mapper set.
         bean.id = PluralUtils.parseLong(((NewApplication)task.getResult()).getId());
         OfflineOrderRepository offlineRepository = interactor.orderOfflineRepository;

         // map the saved order bean to its offline form
         Long beanId = bean.id;
         // Missing id and wish-time bounds become 0. For example, a bean with id 42 and no
         // wishTimeEnd yields an Order with id 42, its start time, and end 0.
         long id = beanId != null ? beanId.longValue() : 0L;
         Long wishTimeStart = bean.order.wishTimeStart;
         long start = wishTimeStart != null ? wishTimeStart.longValue() : 0L;
         Long wishTimeEnd = bean.order.wishTimeEnd;
         long end = wishTimeEnd != null ? wishTimeEnd.longValue() : 0L;
         Order order = new Order(id, start, end, 0L, bean.commonInfo.comment, 8, null);
         ContactInfoBean contactInfoBean = bean.abonent.contactInfo;
         ContactInfo contactInfo = new ContactInfo(0L, 0L, contactInfoBean.firstName, contactInfoBean.lastName, contactInfoBean.middleName, contactInfoBean.phone, 3, null);
         AddressBean addressBean = bean.order.address;
         // cityId, streetId and houseId are unboxed here, so each must be non-null or this line
         // throws a NullPointerException.
         Address address = new Address(0L, 0L, addressBean.region, addressBean.cityId.longValue(), addressBean.cityName, addressBean.streetId.longValue(), addressBean.streetName, addressBean.houseId.longValue(), addressBean.house, addressBean.flat, 3, null);
         List<ProductBean> productBeans = bean.order.products;
         // Throws if the bean has no product list, instead of silently saving an order without
         // products.
         Intrinsics.checkNotNull(productBeans);
         // The capacity is the product count when the source is a Collection, and 10 otherwise.
         ArrayList mappedProducts = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(productBeans, 10));
         Iterator<ProductBean> iterator = productBeans.iterator();

         while(iterator.hasNext()) {
            ProductBean productBean = iterator.next();
            int serviceId = productBean.serviceId.intValue();
            Integer techId = productBean.techId;
            int tech;
            // A product without a tech id is stored with tech 0.
            if (techId != null) {
               tech = techId.intValue();
            } else {
               tech = 0;
            }

            TariffElkBean tariffElk = productBean.tariffElk;
            String asrTariffId;
            // Only products with a tariff element carry an ASR tariff id; the others store null.
            if (tariffElk != null) {
               asrTariffId = tariffElk.productAsrTariffId;
            } else {
               asrTariffId = null;
            }

            mappedProducts.add(new Product(0L, 0L, serviceId, tech, productBean.typeProduct, productBean.typeTariff, asrTariffId, 3, null));
         }

         ArrayList products = u_2.K(mappedProducts);
         MvnoInfoBean mvno = bean.order.mvno;
         MvnoInfo mvnoInfo = null;
         // An MVNO section produces both an MvnoInfo record and an extra Product with the same
         // service id. That product has tech 0 and null type and tariff fields.
         if (mvno != null) {
            mvnoInfo = new MvnoInfo(0L, 0L, mvno.serviceId, 3, null);
         }

         if (mvno != null) {
            products.add(new Product(0L, 0L, mvno.serviceId, 0, null, null, null, 115, null));
         }

         OrderOffline offline = new OrderOffline(order, address, contactInfo, products, mvnoInfo);
         OrderSaveTask saveTask = new OrderSaveTask(2, offlineRepository, offline);
         ThreadPoolExecutor networkExecutor = ThreadPools.networkExecutor;
         ExecutorService backgroundExecutor = Task.BACKGROUND_EXECUTOR;
         // The offline save runs on the Bolts background executor. The follow-up continuation runs
         // only on success and on the same executor.
         Task saved = Task.call(saveTask, backgroundExecutor).onSuccess(new PresenterContinuation(29, offlineRepository), backgroundExecutor, null);
         GuardedTask guardedTask = new GuardedTask(16, offlineRepository);
         java.util.concurrent.Executor uiExecutor = Task.UI_THREAD_EXECUTOR;
         // The guarded step is attached on the UI thread, so its effects on the offline repository
         // are observed there.
         return MapUtils.chain(saved, guardedTask, uiExecutor);
      }
      case 5: {
         EquipmentOrderData orderData = (EquipmentOrderData)this.captured;
         SaleAction saleAction = orderData.saleAction;
         EquipmentTypeEntity equipmentType = orderData.equipmentType;
         Condition condition = orderData.condition;
         SaleSchema saleSchema = orderData.saleSchema;
         Task result;
         // A sale action is looked up only when none is chosen yet and type, condition and schema
         // are all set. In every other case the antecedent task is returned unchanged.
         if (saleAction == null && equipmentType != null && condition != null && saleSchema != null) {
            Long typeId = equipmentType.getId();
            Long conditionId = condition.getId();
            Integer schemaId = saleSchema.getId();
            // The chain starts from an empty list and threads the type id, then the condition and
            // schema ids, through successive steps. It ends in a SaleActionCallback that holds the
            // order data and the original task.
            result = Task.forResult(Collections.EMPTY_LIST).onSuccess(new DispatchContinuation(23, typeId)).onSuccess(new PresenterTask(6, conditionId, schemaId)).onSuccess(new ResultTransformer(2)).onSuccessTask(new SaleActionCallback(orderData, task, 0));
         } else {
            result = task;
         }

         return result;
      }
      case 6:
         return ((ApplicationServicesInteractor)this.receiver).resetTariff(task, (Service)this.captured);
      case 7: {
         return ((EquipmentInteractor)this.receiver).removeCards((NewApplication)task.getResult(), (ArrayList)this.captured);
      }
      case 8: {
         List actions = (List)task.getResult();
         Task result = (Task)this.captured;
         // An action is chosen automatically only when exactly one comes back; with zero or
         // several, the order data is left as it was.
         if (actions.size() == 1) {
            SaleActionExtended extended = (SaleActionExtended)actions.get(0);
            EquipmentOrderData orderData = (EquipmentOrderData)this.receiver;
            orderData.saleAction = new SaleAction(extended.getId(), extended.getName());
            orderData.price = extended.getPrice();
            orderData.typeId = extended.getVersionId();
            Price price = extended.getPrice();
            // Prepaid means a monthly schema with no plain fee but a fee-with-initial-payment. For
            // example, feeWithInit 300 with fee null gives true, and any non-null fee gives false.
            orderData.prepaid = price != null && price.getSchemaType() == SaleSchema.Type.MOUNTLY && price.getFee() == null && price.getFeeWithInit() != null;
         }

         // captured is always returned, whether or not an action was applied, so the caller's
         // chain continues with that task.
         return result;
      }
      case 9:
         return ((RepositoryHolder)this.receiver).addSimCard(task, (SimCard)this.captured);
      case 10:
         return ApplicationSimState.withNumberTypes(task, (ResultHolder) this.captured);
      case 11:
         return app.application.logic.TariffsInteractor.packageTariffs(task, (ResultHolder) this.captured);
      case 12: {
         return ((OrderRepository)this.receiver).loadOrders((String)this.captured);
      }
      case 13:
         return FlatInfoPresenter.toConnectionAddress(task, (HouseInfo.Address)this.receiver, (String)this.captured);
      case 14: {
         // Each cached notification list is filtered in place, so every holder of these lists sees
         // the removals.
         Collection cachedLists = ((NotificationRepository)this.receiver).responseCache.values();
         ArrayList removedFlags = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(cachedLists, 10));
         Iterator listIterator = cachedLists.iterator();

         while(listIterator.hasNext()) {
            List notifications = (List)listIterator.next();
            // Ids are matched with contains, which compares by equals against the ids the caller
            // passed as captured.
            ArrayList removedIds = (ArrayList)this.captured;
            boolean removed;
            if (!(notifications instanceof RandomAccess)) {
               // Removal through the iterator needs a mutable list, so a Kotlin read-only list is
               // rejected with a ClassCastException before any element is touched.
               if (notifications instanceof kotlin.jvm.internal.markers.KMappedMarker && !(notifications instanceof kotlin.jvm.internal.markers.KMutableIterable)) {
                  TypeIntrinsics.throwCce(notifications, "kotlin.collections.MutableIterable");
               }

               Iterator iterator = notifications.iterator();
               removed = false;

               // Without random access, removing through the iterator avoids index shifts and
               // costly positional lookups.
               while(iterator.hasNext()) {
                  Notification notification = (Notification)iterator.next();
                  if (removedIds.contains(notification.getId())) {
                     iterator.remove();
                     removed = true;
                  }
               }
            } else {
               // move the kept notifications to the front, then cut off the tail
               int lastIndex = CollectionsKt.getLastIndex(notifications);
               // Compaction example: with ids [1,2,3,4] and removedIds {2,4}, id 1 stays at index
               // 0, id 3 is copied to index 1, and writeIndex ends at 2.
               int writeIndex = 0;

               for(int readIndex = 0; readIndex <= lastIndex; ++readIndex) {
                  Object element = notifications.get(readIndex);
                  Notification notification = (Notification)element;
                  if (!removedIds.contains(notification.getId())) {
                     // A kept element is copied only when it has to move, so a list with nothing
                     // to remove is never written.
                     if (writeIndex != readIndex) {
                        notifications.set(writeIndex, element);
                     }

                     ++writeIndex;
                  }
               }

               if (writeIndex < notifications.size()) {
                  // The tail is removed from the end toward writeIndex, so no element shifts. In
                  // the example, indices 3 and then 2 go, leaving [1,3].
                  for(int index = CollectionsKt.getLastIndex(notifications); index >= writeIndex; --index) {
                     notifications.remove(index);
                  }

                  removed = true;
               } else {
                  removed = false;
               }
            }

            removedFlags.add(Boolean.valueOf(removed));
         }

         // The result is TRUE whether or not any notification was found and removed.
         return Task.forResult(Boolean.TRUE);
      }
      case 15:
         // The request is passed in with the antecedent task, so the cache can choose between the
         // disk copy and the task's result.
         return ((RequestCache)this.receiver).loadFromDisk((BaseRequest)this.captured, task);
      default:
         // The roles are reversed in this branch: captured supplies the manager and receiver the
         // reference it updates.
         return ((RouteListManager)this.captured).loadHouseDetails(task, (Ref.ObjectRef)this.receiver);
      }
   }
}
