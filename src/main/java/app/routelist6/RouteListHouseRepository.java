/*
 * Builds the house, flat and route-list operations as bolts task chains over a request cache and
 * returns each result to the caller. State changes send a request: a house can be marked
 * processed, suspended or in process, and a flat can get a status. When the result is exactly
 * TRUE, the route-list manager is asked on the UI thread to reload its lists. In offline mode flat
 * statuses are written to and merged from a local flat store instead of the server. Reads pick a
 * cache policy from a refresh flag. Several chains hand values between steps through a holder that
 * one step fills and a later step reads.
 */
package app.routelist6;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Ref;


import android.location.Location;


import cache.CachePolicy;


import com.evrevex.mobileagent.io.bean.LatLngBean;
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.routelist.GetFreeCapacityRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseStatsRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetFlatStateRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import app.concurrent.ThreadPools;

import app.config2.OfflineSettings;

import app.dao.FlatRepository;
import app.dao.FlatStateInsertCallable;

import app.data.RequestCache;






import app.order2.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntityKt;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetOrderPlanRequest;
import org.javatuples.Pair;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequestKt;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import app.routelist7.HouseCardLoader;
import app.messages2.TextMessage;




import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.routelist7.TerritoryDictRepository;




import java.text.SimpleDateFormat;
import com.evrevex.mobileagent.io.model.routelist.ServicePlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * All fields are final and set once in the constructor; values shared between steps of a chain
 * live in holders created per call, not in fields.
 */
public final class RouteListHouseRepository {
   public final RequestCache provider;
   /**
    * Supplies the offline flag, the local flat store, the request cache, the house sync and the
    * list reload used by the flat, house-card and house-info methods.
    */
   public final RouteListManager repository;
   /**
    * Its document table is cleared, and the house notified, after a report is accepted in
    * processHouseWithAdvertising.
    */
   public final HouseDocumentNotifier advertisingRepository;
   public final TerritoryDictRepository dictionaryRepository;
   public final WorkerSessionRepository userInteractor;
   public final OrderInfoInteractor orderInfoInteractor;
   /**
    * Read only by reloadOfflineHouse; the other offline checks go through the manager's own
    * settings.
    */
   public final OfflineSettings settings;

   public RouteListHouseRepository(RequestCache provider, RouteListManager repository, HouseDocumentNotifier advertisingRepository, TerritoryDictRepository dictionaryRepository, WorkerSessionRepository userInteractor, OrderInfoInteractor orderInfoInteractor, OfflineSettings settings) {
      this.provider = provider;
      this.repository = repository;
      this.advertisingRepository = advertisingRepository;
      this.dictionaryRepository = dictionaryRepository;
      this.userInteractor = userInteractor;
      this.orderInfoInteractor = orderInfoInteractor;
      this.settings = settings;
   }

   /**
    * Returns an empty Data offline or the server's result online; either way the lists reload on
    * the UI thread once the previous step succeeds. Offline, houseId must be non-null and parse as
    * a long, or the call throws before any task is built.
    */
   public final bolts.Task<SetFlatStateRequest.Data> setFlatState(String houseId, String flat, String flatId, Integer statusId) {
      RouteListManager manager = this.repository;
      if (manager.settings.isOfflineModeEnabled()) {
         // Offline: the flat state is stored in the local database
         kotlin.jvm.internal.Intrinsics.checkNotNull(houseId);
         long houseIdLong = Long.parseLong(houseId);
         FlatRepository houseCardStore = manager.houseCardStore;
         // The insert is queued on ThreadPools.singleExecutor; the store refresh runs only if the
         // insert succeeds, so a failed insert skips both the refresh and the list reload.
         bolts.Task insertTask = bolts.Task.call(new FlatStateInsertCallable(houseCardStore, houseIdLong, flat, statusId), ThreadPools.singleExecutor);
         bolts.Task resultTask = insertTask.onSuccess(task -> {
            houseCardStore.refresh();
            return null;
         }).onSuccess(task -> new SetFlatStateRequest.Data());
         java.util.concurrent.Executor uiExecutor = bolts.Task.UI_THREAD_EXECUTOR;
         return resultTask.onSuccess(this::notifyChanged, uiExecutor);
      }

      SetFlatStateRequest body = new SetFlatStateRequest();
      // A known flat id alone identifies the flat; without it the house id and flat number are
      // sent instead, never both forms.
      if (flatId != null) {
         body.setFlatId(flatId);
      } else {
         body.setHouseId(houseId);
         body.setFlat(flat);
      }

      body.setStatusId(statusId);
      // The response is unwrapped to its Data before notifyChanged sees it.
      bolts.Task requestTask = manager.provider.load(body, null).onSuccess(task -> ((SetFlatStateRequest.Response) task.getResult()).getResult());
      java.util.concurrent.Executor uiExecutor = bolts.Task.UI_THREAD_EXECUTOR;
      return requestTask.onSuccess(this::notifyChanged, uiExecutor);
   }

   /**
    * Marks the house PROCESSED, with the status in the fourth argument, and attaches the report.
    * houseId is sent only when houseGroupId is null, and a location is sent as latitude and
    * longitude.
    */
   public final bolts.Task<Boolean> processHouseWithAdvertising(String houseId, Integer houseGroupId, Location location, HouseAdvertisingForm form) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, null, Status.PROCESSED.getId(), location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      if (form != null) {
         Collection ad = form.getAd();
         ArrayList<Long> adList = new ArrayList<>();
         // Ad ids arrive as strings and must parse as longs; ["12", "7"] becomes [12, 7], and a
         // malformed id throws NumberFormatException before the request is sent.
         if (!CollectionUtils.isEmpty(ad)) {
            for (String adId : (Collection<String>) ad) {
               adList.add(Long.valueOf(adId));
            }
         }

         body.setAdList(adList);
         body.setExistAdRTK(form.getExistAdRTK());
         body.setExistAdOther(form.getExistAdOther());
         Collection photos = form.getPhotos();
         ArrayList<Long> photoList = new ArrayList<>();
         if (!CollectionUtils.isEmpty(photos)) {
            // Photos are sent by remote id, so each document's remote id must parse as a long.
            for (HouseDocument document : (Collection<HouseDocument>) photos) {
               photoList.add(Long.valueOf(document.getRemoteId()));
            }
         }

         body.setPhoto(photoList);
      }

      // clearSentDocuments stores the isSuccess task here. The step after the cleanup returns that
      // task, so the chain ends with the server's Boolean rather than the cleanup's null.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder();
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      // The cleanup must finish before the saved task is handed back, and only then does
      // invalidateIfDone reload the lists on the UI thread.
      return this.provider.load(request, null).onSuccess(RouteListHouseRepository::isSuccess).onSuccessTask(task -> clearSentDocuments(task, errorHolder, houseId, form)).onSuccessTask(task -> (bolts.Task) errorHolder.value).onSuccess(this::invalidateIfDone, bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Status goes in the third argument and no report is attached; on TRUE, dropProcessedCard also
    * clears the house's card.
    */
   public final bolts.Task<Boolean> processHouse(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.PROCESSED.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(RouteListHouseRepository::isSuccess).onSuccess(task -> dropProcessedCard(task, houseId), bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * canUseCache is the negation of the second argument. The card request is read cache-first and
    * HouseCardLoader continues the chain. When canUseCache is false the house list is synced into
    * the manager. The result is a HouseGroupInfo built from the houses and the first collected
    * card.
    */
   public final bolts.Task getHouseCard(int pullToRefresh, boolean houseGroupId) {
      boolean canUseCache = !houseGroupId;
      RouteListManager manager = this.repository;
      // Collects the house cards loaded along the chain
      Ref.ObjectRef houseCards = new Ref.ObjectRef<>();
      // Starts as an empty list, so toHouseGroup sees an empty list rather than null if nothing is
      // put in it.
      houseCards.element = EmptyList.INSTANCE;
      GetHouseCardRequest request = new GetHouseCardRequest(null, null);
      CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
      bolts.Task task = manager.provider.load(request, cachePolicy).onSuccessTask(new HouseCardLoader(houseCards, manager, canUseCache, pullToRefresh)).onSuccessTask(loaded -> syncUnlessCached(loaded, canUseCache)).onSuccess(loaded -> toHouseGroup(loaded, houseCards));
      return task;
   }

   public final bolts.Task getHouseInfo(String houseId, boolean canUseCache) {
      // The flag is inverted before use: a true argument gives CachePolicy.of(false) on the online
      // path. Offline the flag is ignored, since that path always reads cache-first.
      canUseCache = !canUseCache;
      RouteListManager manager = this.repository;
      boolean offline = manager.settings.isOfflineModeEnabled();
      RequestCache requestCache = manager.provider;
      if (offline) {
         // Offline: the house info is combined with the locally stored flats
         bolts.Task infoTask = requestCache.load(new GetHouseInfoRequest(houseId), CachePolicy.CACHE_ELSE_NETWORK);
         // houseId must parse as a long here, or the call throws before a task is returned.
         long houseIdLong = Long.parseLong(houseId);
         FlatRepository houseCardStore = manager.houseCardStore;
         bolts.Task flatsTask = bolts.Task.call(() -> houseCardStore.houseCardDao.findById(houseIdLong), ThreadPools.singleExecutor);
         return TaskUtils.zip2(infoTask, flatsTask).onSuccess(RouteListHouseRepository::withLocalStatuses);
      }

      return requestCache.load(new GetHouseInfoRequest(houseId), CachePolicy.of(canUseCache)).onSuccess(task -> ((GetHouseInfoRequest.Response) task.getResult()).getResult());
   }

   public final bolts.Task<HouseServices> getHouseServices(String houseId, String flatStart, String flatEnd) {
      // Order info and the service list load in parallel; value0 of the pair is the order info and
      // value1 the service list response, and both go to toHouseServices.
      bolts.Task<OrderInfoResponse> orderInfoTask = this.orderInfoInteractor.applicationRepository.loadOrderInfo();
      GetHouseServiceListRequest request = new GetHouseServiceListRequest(houseId, flatStart, flatEnd);
      CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
      return TaskUtils.zip2(orderInfoTask, this.provider.load(request, cachePolicy)).onSuccess(task -> GetHouseServiceListRequestKt.toHouseServices((java.util.Map) ((GetHouseServiceListRequest.Response) task.getResult().getValue1()).getResult(), (OrderInfoResponse) task.getResult().getValue0()));
   }

   public final bolts.Task<Integer> getHouseCount() {
      // The value comes from the territory dictionary through
      // getSellerActiveRangeFlatMinOrDefault; no house list is loaded.
      return this.dictionaryRepository.loadTerritoryDict().onSuccess(task -> task.getResult().getSellerActiveRangeFlatMinOrDefault());
   }

   public final bolts.Task getHouseStats(Integer pullToRefresh, boolean status) {
      // A true flag forces a network read, while false lets a cached response serve; the integer
      // argument goes into the request unchanged.
      CachePolicy cachePolicy = status ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      GetHouseStatsRequest request = new GetHouseStatsRequest(pullToRefresh);
      return this.provider.load(request, cachePolicy).onSuccess(task -> ((GetHouseStatsRequest.Response) task.getResult()).getResult());
   }

   /**
    * A refresh skips the cache. Order info loads first, then the plan for the given bounds. The
    * plans are rebuilt with that order info and sorted by date.
    */
   public final bolts.Task<List<OrderPlan>> getOrderPlans(boolean pullToRefresh, Long fromDate, Long toDate) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      // Created per call, so concurrent calls never share one formatter.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
      // The same holder is filled with the order info first and read at the end of the chain.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder();
      return this.orderInfoInteractor.applicationRepository.loadOrderInfo().onSuccess(task -> {
         errorHolder.value = task.getResult();
         return task.getResult();
      }).onSuccessTask(task -> loadOrderPlan(fromDate, dateFormat, toDate, cachePolicy)).onSuccess(task -> ((GetOrderPlanRequest.Response) task.getResult()).getResult()).onSuccess(task -> withServices((List<OrderPlan>) task.getResult(), (OrderInfoResponse) errorHolder.value));
   }

   /**
    * Returns the cards whose period meets [fromDate, toDate], converted with whether the worker
    * holds the right named by errorCode.
    */
   public final bolts.Task<List<HouseCard>> getHouseCards(boolean pullToRefresh, Long fromDate, Long toDate) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      // The holder starts as Boolean.FALSE. It is written with the worker's right and read when
      // the cards are built.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder(Boolean.FALSE);
      String errorCode = "EISSD.REPORT.SETTING_STATUS_TO_HOUSE";
      // continueWithTask runs the card load even if loading the worker or the right check fails,
      // so a failure leaves the holder at FALSE and the cards still load; a null worker also gives
      // false.
      return this.userInteractor.getWorkerData().onSuccess(task -> {
         WorkerInfo workerInfo = task.getResult();
         return workerInfo != null && workerInfo.hasUserRight(errorCode);
      }).onSuccess(task -> {
         errorHolder.value = task.getResult();
         return task.getResult();
      }).continueWithTask(task -> this.provider.load(new GetHouseCardRequest(null, null), cachePolicy)).onSuccess(task -> inPeriod(((GetHouseCardRequest.Response) task.getResult()).getResult(), fromDate, toDate)).onSuccess(task -> HouseCardEntityKt.toHouseCards(task.getResult(), (Boolean) errorHolder.value, false));
   }

   /**
    * Free-capacity cards are converted with both flags true, while getHouseCards passes the right
    * and false.
    */
   public final bolts.Task<List<HouseCard>> getFreeCapacity(boolean pullToRefresh) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      GetFreeCapacityRequest request = new GetFreeCapacityRequest();
      return this.provider.load(request, cachePolicy).onSuccess(task -> HouseCardEntityKt.toHouseCards((List) ((GetFreeCapacityRequest.Response) task.getResult()).getResult(), true, true));
   }

   /**
    * SUSPENDED goes in the third argument; the lists reload only when the server returns TRUE.
    */
   public final bolts.Task<Boolean> suspendHouse(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.SUSPENDED.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(RouteListHouseRepository::isSuccess).onSuccess(this::invalidateIfDone, bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Sets IN_PROCESS with the id in the fourth argument; a done change makes the lists reload.
    */
   public final bolts.Task<Boolean> startHouseProcessing(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, null, Status.IN_PROCESS.getId(), location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(RouteListHouseRepository::isSuccess).onSuccess(this::invalidateIfDone, bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Sets IN_PROCESS with the id in the third argument; offline, the house is loaded again before
    * the lists reload.
    */
   public final bolts.Task<Boolean> startHouseProcessingAndRefresh(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.IN_PROCESS.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      // reloadOfflineHouse always hands back the same task, so invalidateIfDone still sees the
      // server's Boolean.
      return this.provider.load(request, null).onSuccess(RouteListHouseRepository::isSuccess).onSuccessTask(task -> reloadOfflineHouse(task, houseId)).onSuccess(this::invalidateIfDone, bolts.Task.UI_THREAD_EXECUTOR, null);
   }
   /** Whether a house state change was done. */
   public static Boolean isSuccess(bolts.Task task) {
      // Requires the previous task to hold a SetHouseStateRequest.Response with a non-null result.
      return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
   }

   /** After a flat state change the lists reload; the result passes on. */
   public final Object notifyChanged(bolts.Task task) {
      // setFlatState runs this on the UI thread executor, so notifyDataChanged is called there.
      this.repository.notifyDataChanged();
      return task.getResult();
   }

   /** Only an explicit TRUE makes the lists reload. Null or false is passed through unchanged. */
   public final Boolean invalidateIfDone(bolts.Task task) {
      // Used by suspendHouse, by both start-processing methods and by the advertising path.
      if (Boolean.TRUE.equals(task.getResult())) {
         this.repository.notifyDataChanged();
      }
      return (Boolean) task.getResult();
   }

   /**
    * Boolean.TRUE.equals treats a null result as false. Only a true result refreshes the lists and
    * drops the house's flat filter; the id must parse as a long or NumberFormatException is thrown.
    */
   public final Boolean dropProcessedCard(bolts.Task task, String houseId) {
      if (Boolean.TRUE.equals(task.getResult())) {
         this.repository.notifyDataChanged();
         this.repository.clearCard(Long.parseLong(houseId));
      }
      return (Boolean) task.getResult();
   }

   /**
    * After a house is processed with its advertising report, the report's photos kept for the
    * house are no longer needed. holder.value is set to the incoming task first, so the chain can
    * hand it on.
    */
   public final bolts.Task clearSentDocuments(bolts.Task task, app.holder.ResultHolder holder, String houseId, HouseAdvertisingForm form) {
      holder.value = task;
      // Only a result equal to Boolean.TRUE with a form clears; false or null gives forResult(null).
      if (Boolean.TRUE.equals(task.getResult()) && form != null) {
         // Parsed only on this branch, so a non-numeric id throws only when documents are to be
         // cleared.
         long id = Long.parseLong(houseId);
         HouseDocumentNotifier notifier = this.advertisingRepository;
         // Deletion runs on the single executor; the house notification follows on the UI thread
         // only if the deletion succeeded.
         return bolts.Task.call(() -> {
            notifier.houseDocumentDao.deleteByHouseId(id);
            return null;
         }, ThreadPools.singleExecutor).onSuccess(done -> {
            notifier.notifyHouse(id);
            return null;
         }, bolts.Task.UI_THREAD_EXECUTOR);
      }
      return bolts.Task.forResult(null);
   }

   /**
    * flag carries getHouseCard's canUseCache. When it is false the houses are synced into the
    * manager and the original response task is returned after the sync, so the next step still
    * gets the GetHousesInfoRequest response; a failed sync fails the chain.
    */
   public final bolts.Task syncUnlessCached(bolts.Task task, boolean flag) {
      if (!flag) {
         List list = ((GetHousesInfoRequest.Response) task.getResult()).getResult();
         bolts.Task original = task;
         return this.repository.syncHouses(list).onSuccessTask(synced -> original);
      }
      return task;
   }

   /**
    * The houses come from the response, and the group id and name come from the first card in
    * holder. With cards [A, B], A's group id and name are used; with no cards both are null.
    */
   public static HouseGroupInfo toHouseGroup(bolts.Task task, Ref.ObjectRef holder) {
      GetHousesInfoRequest.Response response = (GetHousesInfoRequest.Response) task.getResult();
      List houses = (List) response.getResult();
      List cards = (List) holder.element;
      HouseCardEntity houseCard = cards.isEmpty() ? null : (HouseCardEntity) cards.get(0);
      Integer groupId = houseCard != null ? houseCard.getPrivateSectorGroupId() : null;
      String groupName = houseCard != null ? houseCard.getPrivateSectorGroupName() : null;
      return new HouseGroupInfo(houses, groupId, groupName);
   }

   /**
    * Expects the server response first and the local house card second. A missing card throws a
    * message for the user. Local flat statuses override the ones from the server.
    */
   public static HouseInfo withLocalStatuses(bolts.Task<Pair<Object, Object>> task) throws TextMessage {
      HouseInfo houseInfo = ((GetHouseInfoRequest.Response) task.getResult().getValue0()).getResult();
      HouseCardLocal houseCard = (HouseCardLocal) task.getResult().getValue1();
      if (houseCard == null) {
         throw new TextMessage("Дом не найден");
      }
      // When the server sends no flats, the info is returned as is and local statuses are not
      // applied.
      List<HouseInfo.Flat> flats = houseInfo.getFlats();
      if (flats == null) {
         return houseInfo;
      }
      ArrayList<HouseInfo.Flat> merged = new ArrayList<>();
      for (HouseInfo.Flat flat : flats) {
         // Local statuses are keyed by the flat number as a string, so flat 12 is looked up as
         // "12"; a null status keeps the server's flat.
         Integer flatStatus = houseCard.getFlatStatus(String.valueOf(flat.getNumber()));
         merged.add(flatStatus != null ? new HouseInfo.Flat(flat.getId(), flat.getNumber(), flatStatus) : flat);
      }
      // Every other field is copied unchanged; only the flat list is replaced.
      return houseInfo.copy(houseInfo.getAddress(), houseInfo.getPortUsedQuantity(), houseInfo.getPortFreeQuantity(),
            houseInfo.getEntranceQuantity(), merged, houseInfo.getStatusFlat(), houseInfo.getStatusAd(), houseInfo.getEntrances(),
            houseInfo.getCompetitorCount(), houseInfo.getCompetitorList(), houseInfo.getTechnologyList(),
            houseInfo.getPrivateSectorGroupId(), houseInfo.getPrivateSectorGroupName());
   }

   /** House info is reloaded only in offline mode and only when the result is exactly TRUE. */
   public final bolts.Task reloadOfflineHouse(bolts.Task task, String houseId) {
      if (this.settings.isOfflineModeEnabled() && Boolean.TRUE.equals(task.getResult())) {
         bolts.Task original = task;
         // continueWithTask returns the original task even when loadHouse fails, so a reload error
         // never changes the result.
         return this.repository.loadHouse(houseId, Status.IN_PROCESS.getId()).continueWithTask(loaded -> original);
      }
      return task;
   }

   /** The cards whose work period meets the given one; a null bound leaves that end open. */
   public static List<HouseCardEntity> inPeriod(List<? extends HouseCardEntity> cards, Long fromDate, Long toDate) {
      ArrayList<HouseCardEntity> result = new ArrayList<>();
      if (cards == null) {
         return result;
      }
      for (HouseCardEntity card : cards) {
         // The bounds are inclusive. With from=100 and to=200, a card running from 150 with no end
         // is kept and one ending at 90 is dropped. A card ending exactly at 100 is also kept.
         // Missing card dates never exclude a card.
         boolean endsBefore = fromDate != null && card.getDateEnd() != null && card.getDateEnd() < fromDate;
         boolean startsAfter = toDate != null && card.getDateBegin() != null && card.getDateBegin() > toDate;
         if (!endsBefore && !startsAfter) {
            result.add(card);
         }
      }
      return result;
   }

   /**
    * Either date may be null. The request then gets null for that bound instead of a formatted
    * string. The cache policy is passed through exactly as given.
    */
   public final bolts.Task loadOrderPlan(Long start, SimpleDateFormat formatter, Long end, CachePolicy options) {
      String formattedStart = start != null ? formatter.format(start) : null;
      String formattedEnd = end != null ? formatter.format(end) : null;
      GetOrderPlanRequest request = new GetOrderPlanRequest(formattedStart, formattedEnd);
      return this.provider.load(request, options);
   }

   /**
    * Replaces each plan's services with those of the order info and sorts the plans by date. A
    * null list is returned as null.
    */
   public static List<OrderPlan> withServices(List<OrderPlan> orderInfo, OrderInfoResponse info) {
      if (orderInfo != null) {
         for (OrderPlan orderPlan : orderInfo) {
            // Services are replaced in place, so the list passed in is itself modified and
            // returned.
            orderPlan.setServices(ServicePlan.transform(orderPlan.getServices(), info));
         }
         // Plans without a date sort last: dates [null, 5, 3] become [3, 5, null].
         Collections.sort(orderInfo, (first, second) -> {
            Long a = first.getDateInMillis();
            Long b = second.getDateInMillis();
            return a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.compareTo(b));
         });
      }
      return orderInfo;
   }
}
