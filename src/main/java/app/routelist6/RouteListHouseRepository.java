package app.routelist6;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Ref;

import adapters.TaskContinuation;

import android.location.Location;

import async.TaskChains;

import cache.CachePolicy;

import app.clientservice.ServiceOptionsFunction;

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
import com.evrevex.mobileagent.util.ResponseMapper;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.TaskUtils;

import app.concurrent.ThreadPools;

import app.config2.OfflineSettings;

import app.dao.DaoQueryCallable;
import app.dao.FlatRepository;
import app.dao.FlatStateInsertCallable;

import app.data.RequestCache;

import app.delivery.view.DeliveryStateContinuation;

import app.dispatch.SwitchTask;

import app.equipment2.TaskResultMapper;

import app.equipment.view.EquipmentAsyncTask;

import housecard.ResultMapper;

import app.order2.ApplicationResultMapper;
import app.order2.ChainedStep;
import app.order2.OrderInfoFunction;
import interactor.OrderInfoInteractor;
import app.order2.OrderStatsMapper;
import app.order2.RegionApplyMapper;
import app.order2.ResponseStoreStep;
import app.order2.ResultCapture;
import app.order2.WorkerSessionRepository;

import app.listeners.PresenterTask;

import app.order.ServicesAndSellersMapper;

import app.promo.SwitchFunction;

import app.routelist7.HouseCardLoader;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.routelist7.TerritoryDictRepository;

import app.tasks.TaskResultExtractor;

import app.routelist3.RouteListTaskContinuation;

import app.work2.Factory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Entry point for house and flat operations of the route list. State changes go to the server
 * through the request cache. setFlatState and getHouseInfo switch to the local flat store when the
 * manager's offline mode is enabled.
 */
public final class RouteListHouseRepository {
   public final RequestCache provider;
   public final RouteListManager repository;
   public final HouseDocumentNotifier advertisingRepository;
   public final TerritoryDictRepository dictionaryRepository;
   public final WorkerSessionRepository userInteractor;
   public final OrderInfoInteractor orderInfoInteractor;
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
    * Sets a flat's status. Offline, the status is stored locally by houseId and flat, and flatId
    * is ignored. Online, a non-null flatId alone identifies the flat, and houseId and flat are not
    * sent.
    */
   public final bolts.Task<SetFlatStateRequest.Data> setFlatState(String houseId, String flat, String flatId, Integer statusId) {
      RouteListManager manager = this.repository;
      if (manager.offlineMode.isEnabled()) {
         // Offline: the flat state is stored in the local database
         kotlin.jvm.internal.Intrinsics.checkNotNull(houseId);
         // houseId must be a decimal number here. Otherwise Long.parseLong throws
         // NumberFormatException before any task is started.
         long houseIdLong = Long.parseLong(houseId);
         FlatRepository houseCardStore = manager.houseCardStore;
         // The insert runs on ThreadPools.singleExecutor, the same executor getHouseInfo uses to
         // read flats offline.
         bolts.Task insertTask = bolts.Task.call(new FlatStateInsertCallable(houseCardStore, houseIdLong, flat, statusId), ThreadPools.singleExecutor);
         bolts.Task resultTask = TaskChains.chain(insertTask, new SwitchTask(7, houseCardStore)).onSuccess(new ResultMapper(27));
         Factory continuation = new Factory(7, manager);
         java.util.concurrent.Executor uiExecutor = bolts.Task.UI_THREAD_EXECUTOR;
         return TaskChains.chainOn(resultTask, continuation, uiExecutor);
      }

      SetFlatStateRequest body = new SetFlatStateRequest();
      if (flatId != null) {
         body.setFlatId(flatId);
      } else {
         body.setHouseId(houseId);
         body.setFlat(flat);
      }

      body.setStatusId(statusId);
      bolts.Task requestTask = manager.provider.load(body, null).onSuccess(new ResultTransformer(18));
      SwitchTask continuation = new SwitchTask(9, manager);
      ThreadPoolExecutor networkExecutor = ThreadPools.networkExecutor;
      java.util.concurrent.Executor uiExecutor = bolts.Task.UI_THREAD_EXECUTOR;
      return TaskChains.chainOn(requestTask, continuation, uiExecutor);
   }

   /**
    * Marks a house PROCESSED and attaches the advertising form. With a non-null houseGroupId the
    * house id is left out and the group is addressed instead. A null location sends no
    * coordinates.
    */
   public final bolts.Task<Boolean> processHouseWithAdvertising(String houseId, Integer houseGroupId, Location location, HouseAdvertisingForm form) {
      // Here the status id goes in the fourth constructor argument with the third null, unlike
      // processHouse. Keep each method's slot as it stands when editing.
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, null, Status.PROCESSED.getId(), location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      // With no form, the ad list, ad flags and photos stay unset. With a form, null or empty
      // collections still send empty lists.
      if (form != null) {
         Collection ad = form.getAd();
         ArrayList<Long> adList = new ArrayList<>();
         if (!CollectionUtils.isEmpty(ad)) {
            for (String adId : (Collection<String>) ad) {
               // Ad ids arrive as strings. A non-numeric id throws NumberFormatException while the
               // body is built, so no request is sent.
               adList.add(Long.valueOf(adId));
            }
         }

         body.setAdList(adList);
         body.setExistAdRTK(form.getExistAdRTK());
         body.setExistAdOther(form.getExistAdOther());
         Collection photos = form.getPhotos();
         ArrayList<Long> photoList = new ArrayList<>();
         if (!CollectionUtils.isEmpty(photos)) {
            for (HouseDocument document : (Collection<HouseDocument>) photos) {
               photoList.add(Long.valueOf(document.getRemoteId()));
            }
         }

         body.setPhoto(photoList);
      }

      // One holder instance is shared by the chained step and the region mapper, so both see the
      // same value along the chain.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder();
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(new ResultMapper(22)).onSuccessTask(new ChainedStep(this, errorHolder, houseId, form, 2)).onSuccessTask(new RegionApplyMapper(errorHolder, 6)).onSuccess(new CacheClearAction(this, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Marks a house PROCESSED without advertising data. The status id goes in the third constructor
    * argument.
    */
   public final bolts.Task<Boolean> processHouse(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.PROCESSED.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(new ResultMapper(21)).onSuccess(new PresenterTask(19, this, houseId), bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   public final bolts.Task getHouseCard(int pullToRefresh, boolean houseGroupId) {
      // The boolean parameter is inverted: passing true disables cache use in the later loading
      // steps. The first request always uses CACHE_ELSE_NETWORK.
      boolean canUseCache = !houseGroupId;
      RouteListManager manager = this.repository;
      // Collects the house cards loaded along the chain
      Ref.ObjectRef houseCards = new Ref.ObjectRef<>();
      houseCards.element = EmptyList.INSTANCE;
      GetHouseCardRequest request = new GetHouseCardRequest(null, null);
      CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
      bolts.Task task = manager.provider.load(request, cachePolicy).onSuccessTask(new HouseCardLoader(houseCards, manager, canUseCache, pullToRefresh)).onSuccessTask(new EquipmentAsyncTask(canUseCache, manager)).onSuccess(new OrderStatsMapper(houseCards, 1));
      return task;
   }

   public final bolts.Task getHouseInfo(String houseId, boolean canUseCache) {
      // The flag is inverted in place, so passing true gives fromFlag(false). The offline branch
      // ignores the flag and always uses CACHE_ELSE_NETWORK.
      canUseCache = !canUseCache;
      RouteListManager manager = this.repository;
      boolean offline = manager.offlineMode.isEnabled();
      RequestCache requestCache = manager.provider;
      if (offline) {
         // Offline: the house info is combined with the locally stored flats
         bolts.Task infoTask = requestCache.load(new GetHouseInfoRequest(houseId), CachePolicy.CACHE_ELSE_NETWORK);
         // As in setFlatState, a non-numeric houseId throws NumberFormatException here.
         long houseIdLong = Long.parseLong(houseId);
         FlatRepository houseCardStore = manager.houseCardStore;
         bolts.Task flatsTask = bolts.Task.call(new DaoQueryCallable(0, houseIdLong, houseCardStore), ThreadPools.singleExecutor);
         // The result is built only once both the house info and the local flats are available.
         return TaskUtils.zip2(infoTask, flatsTask).onSuccess(new ui.ResultMapper(17));
      }

      return requestCache.load(new GetHouseInfoRequest(houseId), CachePolicy.fromFlag(canUseCache)).onSuccess(new ResultTransformer(19));
   }

   public final bolts.Task<HouseServices> getHouseServices(String houseId, String flatStart, String flatEnd) {
      bolts.Task<OrderInfoResponse> orderInfoTask = this.orderInfoInteractor.orderInfoRepository.getOrderInfo();
      GetHouseServiceListRequest request = new GetHouseServiceListRequest(houseId, flatStart, flatEnd);
      CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
      // Order info is requested on every call and joined with the service list for the given flat
      // range.
      return TaskUtils.zip2(orderInfoTask, this.provider.load(request, cachePolicy)).onSuccess(new ServiceOptionsFunction(18));
   }

   public final bolts.Task<Integer> getHouseCount() {
      return this.dictionaryRepository.loadTerritoryDict().onSuccess(new TaskResultExtractor(13));
   }

   public final bolts.Task getHouseStats(Integer pullToRefresh, boolean status) {
      // true forces a network read, and false allows a cached answer. The Integer goes into the
      // request unchanged.
      CachePolicy cachePolicy = status ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      GetHouseStatsRequest request = new GetHouseStatsRequest(pullToRefresh);
      return this.provider.load(request, cachePolicy).onSuccess(new order.ResponseMapper(13));
   }

   public final bolts.Task<List<OrderPlan>> getOrderPlans(boolean pullToRefresh, Long fromDate, Long toDate) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      // A new formatter per call, because SimpleDateFormat is not thread-safe and must not be
      // shared. The pattern zero-pads day and month, so day 5 of month 3 starts "05.03." followed
      // by a four-digit year.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
      // The same holder is filled by ResultCapture and read by OrderInfoFunction at the end of the
      // chain.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder();
      return this.orderInfoInteractor.orderInfoRepository.getOrderInfo().onSuccess(new ResultCapture(errorHolder, 5)).onSuccessTask(new TextHighlighter(this, fromDate, dateFormat, toDate, cachePolicy)).onSuccess(new ResultTransformer(15)).onSuccess(new OrderInfoFunction(errorHolder, 6));
   }

   public final bolts.Task<List<HouseCard>> getHouseCards(boolean pullToRefresh, Long fromDate, Long toDate) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      // The holder starts as Boolean.FALSE. It is written by ResponseStoreStep and read by
      // ApplicationResultMapper.
      app.holder.ResultHolder errorHolder = new app.holder.ResultHolder(Boolean.FALSE);
      String errorCode = "EISSD.REPORT.SETTING_STATUS_TO_HOUSE";
      return this.userInteractor.loadUser().onSuccess(new ServicesAndSellersMapper(errorCode, 2)).onSuccess(new ResponseStoreStep(errorHolder, 2)).continueWithTask(new TaskContinuation(8, this, cachePolicy)).onSuccess(new ApplicationChangeListener(this, pullToRefresh, fromDate, toDate)).onSuccess(new ApplicationResultMapper(errorHolder, 3));
   }

   public final bolts.Task<List<HouseCard>> getFreeCapacity(boolean pullToRefresh) {
      CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;
      GetFreeCapacityRequest request = new GetFreeCapacityRequest();
      return this.provider.load(request, cachePolicy).onSuccess(new mappers.ResultMapper(13));
   }

   /**
    * Marks a house SUSPENDED. The status id goes in the third constructor argument.
    */
   public final bolts.Task<Boolean> suspendHouse(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.SUSPENDED.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(new order.ResponseMapper(11)).onSuccess(new SwitchFunction(2, this), bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Sets IN_PROCESS with the id in the fourth argument, then runs DeliveryStateContinuation.
    */
   public final bolts.Task<Boolean> startHouseProcessing(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, null, Status.IN_PROCESS.getId(), location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(new ResponseMapper(13)).onSuccess(new DeliveryStateContinuation(2, this), bolts.Task.UI_THREAD_EXECUTOR, null);
   }

   /**
    * Sets IN_PROCESS with the id in the third argument, then chains RouteListTaskContinuation
    * before CacheClearAction.
    */
   public final bolts.Task<Boolean> startHouseProcessingAndRefresh(String houseId, Integer houseGroupId, Location location) {
      SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseGroupId != null ? null : houseId, houseGroupId, Status.IN_PROCESS.getId(), null, location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null);
      SetHouseStateRequest request = new SetHouseStateRequest(body);
      return this.provider.load(request, null).onSuccess(new TaskResultMapper(10)).onSuccessTask(new RouteListTaskContinuation(12, this, houseId)).onSuccess(new CacheClearAction(this, 0), bolts.Task.UI_THREAD_EXECUTOR, null);
   }
}
