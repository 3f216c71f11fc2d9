/*
 * Routes the completion of a bolts Task to one of thirty handlers, picked by the integer kind
 * stored at construction, each of which casts the stored target to a specific presenter,
 * interactor or holder type. Callers build an instance with a matching kind and target and
 * register it as a continuation, so then() runs once the antecedent task finishes. Most branches
 * forward the finished task or its result to a method on the target and return whatever that
 * method returns. Others update presenter state or the view directly and return null or
 * Unit.INSTANCE. A few ignore the task and return a newly started or already completed Task.
 */
package app.mappers;

import app.presenter.PresenterTaskContinuation;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.collections.ListSorter;

import app.ui.AppFeature;
import app.ui.AppProperties;
import app.ui.DisplayFormats;
import app.ui.NewApplicationScreen.NewApplicationScreen2;
import app.ui.PhoneView;

import app.config2.UserContext;

import app.sdk.main.SdkMainView;

import app.lorvolia.summary.SummaryView;

import app.presenter.factories.HouseAdvertisingView;

import bolts.Continuation;
import bolts.Task;

import app.order2.ConnectionAddressState;
import app.order2.OfflineRequestsInteractor;
import app.order2.OrderInteractor;
import app.order2.TechCapabilityInteractor;
import app.order2.ApplicationRepositories;
import app.order2.SubscriptionDependencies;
import app.order2.WorkerSessionRepository;

import app.device.pricing.OfflineOrderDataSource;

import app.service.config2.TypedServiceModel;

import app.routelist6.AdvertListLoader;
import app.routelist6.HouseDocumentManager;

import app.repository.SubscriptionServiceStore;

import app.dao.DaoQueryCallable;

import cache.CachePolicy;

import app.concurrent.ThreadPools;

import app.messages2.BaseMessage;

import app.validation.ValidatorGroup;

import app.equipment.view.PresenterTask;

import app.capability.TechCapabilityModel;

import app.delivery3.ReserveDeviceInteractor;

import app.extraservice.ExtraServiceView;

import notifications.NotificationsSettingsView;

import app.application.logic.SearchPresenter2;

import app.tuples.CreditControlsTuple;
import app.tuples.PairListResult;
import app.tuples.Quintuple;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ru.rt.webcomponent.model.entities.Check;

import android.location.Location;

import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ExtraServiceGroup;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.LocalRequestExtKt;
import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.io.model.LoginTypeStatus;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.UserAuth;
import com.evrevex.mobileagent.io.model.UserAuthModel;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.ApplicationDetailPresenter;
import com.evrevex.mobileagent.ui.ByPhonePresenter;
import com.evrevex.mobileagent.ui.TotalPresenter;
import com.evrevex.mobileagent.ui.feature.config.iptv.extraservices.ExtraServicesPresenter;
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter;
import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter;
import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;

// Task continuations of several presenters and interactors; kind selects which one runs on target.
public final class TaskResultHandler implements Continuation {
  /**
   * Branch selector: 0 to 28 pick a named handler, and any other value, negative ones included,
   * falls to the default branch, which expects a Ref.ObjectRef target.
   */
  public final int kind;
  /**
   * Receiver of the handler; its runtime type must be the one the chosen kind casts to, otherwise
   * then() throws ClassCastException.
   */
  public final Object target;

  /**
   * Nothing here checks that kind and target match; a mismatch surfaces only when then() runs.
   */
  public TaskResultHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Whatever a branch returns becomes the value handed on by this continuation, so kind decides
   * the result type: null, Unit.INSTANCE, a domain object or a Task.
   */
  @Override
  public Object then(Task task) {
    EmptyList emptyList = EmptyList.INSTANCE;
    ExtraServiceGroup extraServiceGroup;
    switch (this.kind) {
      case 0:
        SummaryPresenter summaryPresenter = (SummaryPresenter) this.target;
        summaryPresenter.getClass();
        // Each Quintuple field is read through a separate getResult() call, and a null result
        // leaves orderInfo, orderSettings, check and the capability holder all null.
        OrderInfoResponse orderInfoResponse = task.getResult() != null ? (OrderInfoResponse) ((Quintuple) task.getResult()).orderInfo : null;
        summaryPresenter.orderInfo = orderInfoResponse;
        OrderSettings orderSettings = task.getResult() != null ? (OrderSettings) ((Quintuple) task.getResult()).orderSettings : null;
        summaryPresenter.orderSettings = orderSettings;
        WorkerInfo workerInfo = task.getResult() != null ? (WorkerInfo) ((Quintuple) task.getResult()).workerInfo : null;
        summaryPresenter.check = task.getResult() != null ? (Check) ((Quintuple) task.getResult()).check : null;
        TechCapabilityInteractor.CapabilityHolder capabilityHolder = task.getResult() != null ? (TechCapabilityInteractor.CapabilityHolder) ((Quintuple) task.getResult()).capabilityHolder : null;
        TechCapabilityData techCapabilityData = capabilityHolder != null ? capabilityHolder.data : null;
        // Falls back to TechCapabilityData over an empty map, so techCapability is never null
        // after this branch even when the load returned nothing.
        if (techCapabilityData != null) {
          summaryPresenter.techCapability = techCapabilityData;
        } else {
          Map map = Collections.EMPTY_MAP;
          summaryPresenter.techCapability = new TechCapabilityData(map);
        }
        ValidatorGroup validatorGroup = summaryPresenter.connectionChecker;
        // Clears earlier validators before adding one, so repeated loads do not stack checks on
        // the group.
        validatorGroup.resetAll();
        NewApplication newApplication = summaryPresenter.application;
        // Edit mode gets a ServicesViewModel built from the freshly read response; otherwise an
        // OrderSubmitCallback reads summaryPresenter.orderInfo, which holds the same value since
        // it was assigned just above.
        if (newApplication.isInEditMode()) {
          validatorGroup.add(new ServicesViewModel(summaryPresenter, newApplication, orderInfoResponse));
        } else {
          validatorGroup.add(new OrderSubmitCallback(summaryPresenter, summaryPresenter.context, newApplication, summaryPresenter.orderInfo));
        }
        // Runs only after orderInfo, orderSettings, check, techCapability and the validator are
        // set, since the summary is built from that state.
        summaryPresenter.buildSummary();
        AppFeature appFeature = AppFeature.WEB_COMPONENT;
        AppProperties appProperties = summaryPresenter.appProperties;
        // The application is reloaded only when the permissions lack WEB_COMPONENT, and its result
        // is handled by PresenterTaskContinuation kind 1 on the UI thread executor.
        if (!appProperties.permissions.contains(appFeature)) {
          summaryPresenter.applicationInteractor.load(newApplication, appProperties, false).continueWith(new PresenterTaskContinuation(1, summaryPresenter), Task.UI_THREAD_EXECUTOR, null);
        }
        return null;
      case 1:
        CommentHistoryPresenter commentHistoryPresenter = (CommentHistoryPresenter) this.target;
        commentHistoryPresenter.getClass();
        // A faulted task shows nothing; on success the result must be a non-null HouseInfo, or the
        // address lookup throws.
        if (!task.isFaulted()) {
          commentHistoryPresenter.getViewState().showAddress(((HouseInfo) task.getResult()).getAddress().getFullAddress(commentHistoryPresenter.context));
        }
        return null;
      case 2:
        return ((HouseAdvertisingPresenter) this.target).loadForm(task);
      case 3:
        HouseEntranceAdvertisingPresenter houseEntranceAdvertisingPresenter = (HouseEntranceAdvertisingPresenter) this.target;
        // Progress is hidden first so it disappears on both outcomes; the error text comes from
        // errorMessageFactory, and a null text would make the null check throw.
        houseEntranceAdvertisingPresenter.getViewState().showProgress(false);
        if (task.isFaulted()) {
          HouseAdvertisingView entranceView = houseEntranceAdvertisingPresenter.getViewState();
          String entranceError = houseEntranceAdvertisingPresenter.errorMessageFactory.create(task.getError());
          Intrinsics.checkNotNullExpressionValue(entranceError, "create(...)");
          entranceView.showErrorMessage(entranceError);
        }
        return Unit.INSTANCE;
      case 4:
        ((com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter) this.target).onOrderLoaded(task);
        return Unit.INSTANCE;
      case 5:
        String messageTag = HouseGroupInfoPresenter.MESSAGE_TAG;
        Object groupResult = task.getResult();
        // A null result (for example from a faulted task) throws NullPointerException here, so
        // this branch needs a successful antecedent.
        Intrinsics.checkNotNullExpressionValue(groupResult, "getResult(...)");
        HouseGroupInfo houseGroupInfo = (HouseGroupInfo) groupResult;
        ((HouseGroupInfoPresenter) this.target).getClass();
        // The group info is cast but not otherwise used; the branch answers with an already
        // completed Task holding a new HouseServices.
        Task servicesTask = Task.forResult(new HouseServices(null, 1, null));
        Intrinsics.checkNotNullExpressionValue(servicesTask, "forResult(...)");
        return servicesTask;
      case 6:
        String callbackTag = HouseInfoPresenter.callbackTag;
        // The task's result is passed on as a Location and may be null; the second argument to the
        // interactor is always null.
        Intrinsics.checkNotNullParameter(task, "task");
        HouseInfoPresenter houseInfoPresenter = (HouseInfoPresenter) this.target;
        // Returns the interactor's return value, so the next continuation sees the
        // house-processing result rather than the location.
        return houseInfoPresenter.routeListInteractor.startHouseProcessingAndRefresh(houseInfoPresenter.houseId, null, (Location) task.getResult());
      case 7:
        return ((ApplicationDetailPresenter) this.target).onApplicationLoaded(task);
      case 8:
        return ((ByPhonePresenter) this.target).showTechnologies(task);
      case 9:
        return ((TotalPresenter) this.target).storedApplication(task);
      case 10:
        return ((BasketPresenter) this.target).onSimCardsRemoved(task);
      case 11:
        MainPresenter mainPresenter = (MainPresenter) this.target;
        // Mirrors kind 3: progress is hidden before either outcome is shown, success as a dialog
        // with a fixed message and failure as a snackbar.
        mainPresenter.getViewState().showProgress(false);
        if (!task.isFaulted()) {
          mainPresenter.getViewState().showMessageDialog(new Message("Заявка сохранена успешно"));
        } else {
          SdkMainView mainView = mainPresenter.getViewState();
          String saveError = mainPresenter.errorMessageFactory.create(task.getError());
          Intrinsics.checkNotNullExpressionValue(saveError, "create(...)");
          mainView.showSnackbar(saveError);
        }
        return Unit.INSTANCE;
      case 12:
        return ((ServicesRootPresenter) this.target).onApplicationLoaded(task);
      case 13:
        // The finished task is ignored; this kind only sequences the accounts load after its
        // antecedent.
        return ((ConnectionAddressPresenter) this.target).accountsInteractor.load();
      case 14:
        return ((OrderInteractor.OrderDraft) this.target).keepSeller(task);
      case 15:
        return ((OrderInteractor.PackageSelection) this.target).setTariffPlan(task);
      case 16:
        return ((OrderInteractor.ServiceSelection) this.target).setTariffPlan(task);
      case 17:
        // Only the list half of the PairListResult is used, cast unchecked to List<Region>; a null
        // result throws NullPointerException.
        return ((ConnectionAddressState) this.target).savedAddress((List<Region>) ((PairListResult) task.getResult()).list);
      case 18:
        return ((ApplicationRepositories) this.target).loadApplicationDetail(task);
      case 19:
        return ((SubscriptionDependencies) this.target).notifyReset(task);
      case 20:
        // The result is an org.javatuples.Pair, not the kotlin.Pair imported above, so a kotlin
        // Pair result would fail the cast.
        return ((OfflineRequestsInteractor) this.target).toRequestGroups((org.javatuples.Pair) task.getResult());
      case 21:
        WorkerSessionRepository workerSessionRepository = (WorkerSessionRepository) this.target;
        workerSessionRepository.getClass();
        Region selectedRegion = (Region) task.getResult();
        // Only a region whose Mrf is URAL_EISSD yields an auth model; a null region or any other
        // Mrf makes this continuation return null.
        if (selectedRegion != null && selectedRegion.getMrf() == Region.Mrf.URAL_EISSD) {
          ArrayList userAuths = new ArrayList();
          LoginType loginType = LoginType.EISSD;
          UserContext userContext = workerSessionRepository.userContext;
          userContext.getClass();
          boolean needPasswordChange = userContext.needPasswordChange;
          // Status trace: needPasswordChange true gives NEED_CHANGE_PASSWORD; false with a
          // non-null session gives SUCCESS; false with no session gives FAILURE.
          LoginTypeStatus loginTypeStatus = LoginTypeStatus.NEED_CHANGE_PASSWORD;
          if (!needPasswordChange) {
            loginTypeStatus = userContext.session != null && !needPasswordChange ? LoginTypeStatus.SUCCESS : LoginTypeStatus.FAILURE;
          }
          // The model always carries exactly one entry, of login type EISSD.
          userAuths.add(new UserAuth(loginType, loginTypeStatus));
          return new UserAuthModel(userAuths);
        }
        return null;
      case 22:
        return ((SettingsPresenter) this.target).onRefreshed(task);
      case 23:
        return ((ReserveDeviceInteractor) this.target).storeReservedIds(task);
      case 24:
        return ((ExtraServicesPresenter) this.target).onApplicationLoaded(task);
      case 25:
        return ((NotificationsSettingsPresenter) this.target).onSettingsSaved(task);
      case 26:
        // Like kind 13, the antecedent's result is ignored and the dictionary source load is
        // started, its return value becoming this continuation's result.
        return ((OfflineOrderDataSource) this.target).dictionaryRepository.source.load();
      case 27:
        return ((TypedServicePresenter) this.target).showLoaded(task);
      case 28:
        ((MyApplicationsPresenter) this.target).onRegisterChecked(task);
        // The presenter call's return value, if any, is dropped, so this kind always completes
        // with null.
        return null;
      default:
        // The result is stored into the ObjectRef before the cast, so the holder is set even when
        // the later cast to WorkerInfo throws for a non-WorkerInfo value.
        Object workerResult = task.getResult();
        ((Ref.ObjectRef) this.target).element = workerResult;
        return (WorkerInfo) workerResult;
    }
  }
}
