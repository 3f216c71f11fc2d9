/*
 * Routes the completion of a Bolts task to one of many handlers, chosen by an integer kind fixed
 * at construction. The target object given with that kind is cast to the type the matching branch
 * expects, so the kind and the target must be paired correctly. Some branches update a presenter's
 * view and return Unit or null. Others return the presenter's own result, the task itself, the
 * target, or a new chained Task. The only state is the two final fields, so one instance can be
 * reused for every completion it is attached to.
 */
package app.dispatch;

import android.content.Context;

import app.listeners.ResultMapper;

import app.presenter.PresenterTaskCallback2;

import kotlin.Pair;
import kotlin.Unit;

import app.ui.item.GenericValueItem;

import app.ui.item.BaseItem;


import bolts.Continuation;

import bolts.Task;

import cache.CachePolicy;

import app.callback.Callback2;

import app.dialog.AlertDialogFragment;

import app.errors.DataException;

import app.events.TotalPriceEvent;

import app.simcard.SimCardValidator;

import app.holder.ResultHolder;

import renmerel.ui.RenmeRelModel;

import renmerel.ui.RenmeRelView;

import app.templates.TemplatesView;

import app.webcomponent.WebComponentParams;

import app.webcomponent2.WebComponentLoader;

import app.delivery.pickup.PresenterTask;

import app.productsearch.PromoTaskRunner;

import app.guarantee.GuaranteeServiceView;

import app.equipment.create.EquipmentOrderCreateView;

import app.payment.InstallationPaymentView;

import app.payment.state.InstallationPaymentState;

import app.order2.OrderInteractor;

import app.order2.ApplicationResultMapper;

import app.order2.TechCapabilityInteractor;

import app.order2.InstallationPaymentsLoader;

import app.ui.services.ServicesChooseView;

import app.config.gsm.FormState;

import app.config.gsm.DeliveryTask;

import app.config.internet.InternetView;

import app.order.loaders.OrderLoadTask;

import app.promo.SwitchFunction;

import app.task.DispatchTask;

import app.validation.ValidatorGroup;

import app.validation.ValidationException;

import subscriberdata.SubscriberDataValidator;

import app.registration.address.AddressErrorCallback;

import tariffs.TariffsInteractor;

import com.evrevex.mobileagent.util.CollectionUtils;

import com.evrevex.mobileagent.util.ObjectUtils;

import com.evrevex.mobileagent.util.JsonStringUtils;

import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.poc.PocInfo;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ParsingPocRequest;
import app.order2.OrderInfoDependencies2;
import com.evrevex.mobileagent.net.entity.poc.ParsingPocResultEntity;
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatCommentRequest;
import com.evrevex.mobileagent.ui.ApplicationDetailPresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenter;
import com.evrevex.mobileagent.ui.NavDrawerPresenter;
import com.evrevex.mobileagent.ui.feature.active_sellers.RenmeRelPresenter;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypePresenter;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsPresenter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.EquipmentOrderCreatePresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.ui.feature.services.installationpayment.InstallationPaymentPresenter;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import moxy.MvpPresenter;

import ru.rt.webcomponent.Property;
import ru.rt.webcomponent.WebComponentConfig;

/**
 * Implements the raw Continuation interface, so every branch returns Object and all result types
 * are recovered by unchecked casts inside then.
 */
public final class ResultHandler implements Continuation {
  /**
   * Selects the branch in then. Values 0 through 28 have their own cases, and any other value
   * falls to the default branch, which casts the target to PstnPresenter.
   */
  private final int kind;
  /**
   * Receiver for the chosen branch. Usually this is a presenter or interactor, but kind 15 expects
   * a Callback2 and kind 23 expects a Long type id; a mismatched pairing fails with
   * ClassCastException only when then runs.
   */
  private final Object target;

  /**
   * Performs no validation, so a wrong kind and target pairing is not detected until the task
   * completes.
   */
  public ResultHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Called by Bolts with the finished task. Whatever this returns becomes the result of the
   * continuation, and anything it throws becomes the continuation's error.
   */
  @Override
  public final Object then(Task task) {
    // Only read in case 25, where it is the cache policy for the order info request.
    CachePolicy policy = CachePolicy.CACHE_ELSE_NETWORK;
    ArrayList<PocInfo.Svc> services = null;
    String message = null;
    // Copied into a local so every branch casts the same reference.
    final Object target = this.target;
    switch (kind) {
      case 0:
        ((PickupPointsPresenter) target).onPointsLoaded(task);
        return Unit.INSTANCE;
      case 1:
        ((GuaranteeServicePresenter) target).onGuaranteeAdded(task);
        return Unit.INSTANCE;
      case 2:
        CommentHistoryPresenter commentHistoryPresenter = (CommentHistoryPresenter) target;
        // Hidden before the fault check so the progress indicator clears on both success and
        // failure.
        commentHistoryPresenter.getViewState().setProgressVisible(false);
        if (!task.isFaulted()) {
          // The flat id from the creation response is stored on the presenter before the view is
          // told and comments are reloaded with both flags true.
          commentHistoryPresenter.flatId = ((CreateFlatCommentRequest.Data) task.getResult()).getFlatId();
          commentHistoryPresenter.getViewState().onCommentCreated();
          commentHistoryPresenter.loadComments(true, true);
        } else {
          commentHistoryPresenter.getViewState().showError(
              commentHistoryPresenter.errorMessageFactory.create(task.getError()));
        }
        // Unlike most presenter branches, this yields null rather than Unit.INSTANCE.
        return null;
      case 3:
        ((EquipmentOrderCreatePresenter) target).onOrderLoaded(task);
        return Unit.INSTANCE;
      case 4:
        HouseAdvertisingPresenter houseAdvertisingPresenter = (HouseAdvertisingPresenter) target;
        // Refreshing stops whatever the outcome; on success nothing else is done here.
        houseAdvertisingPresenter.getViewState().setRefreshing(false);
        if (task.isFaulted()) {
          houseAdvertisingPresenter.getViewState().showError(
              houseAdvertisingPresenter.errorMessageFactory.create(task.getError()));
        }
        return Unit.INSTANCE;
      case 5:
        HouseEntranceAdvertisingPresenter houseEntranceAdvertisingPresenter = (HouseEntranceAdvertisingPresenter) target;
        houseEntranceAdvertisingPresenter.getViewState().setRefreshing(false);
        if (task.isFaulted()) {
          houseEntranceAdvertisingPresenter.getViewState().showError(
              houseEntranceAdvertisingPresenter.errorMessageFactory.create(task.getError()));
        }
        return Unit.INSTANCE;
      case 6:
        // From here through case 9, the presenter method's own return value becomes the
        // continuation result.
        return ((ApplicationDetailPresenter) target).onClosed(task);
      case 7:
        return ((ChooseNewApplicationTypePresenter) target).onGsmRightChecked(task);
      case 8:
        return ((NavDrawerPresenter) target).checkGuarantee(task);
      case 9:
        return ((SimCardPresenter) target).onSimCardLoaded(task);
      case 10:
        ((RenmeRelPresenter) target).showSellers(task);
        return Unit.INSTANCE;
      case 11:
        // On failure, loading is hidden and the error is shown as a message instead of building
        // any template list.
        if (task.isFaulted()) {
          TemplatesPresenter templatesPresenter = (TemplatesPresenter) target;
          templatesPresenter.getViewState().hideLoading();
          templatesPresenter.getViewState().showMessage(
              templatesPresenter.errorMessageFactory.create(task.getError()));
          return Unit.INSTANCE;
        }

        // Success path: splits the templates into available and unavailable groups and shows them
        // as one list.
        TemplatesPresenter templatesPresenter2 = (TemplatesPresenter) target;
        TemplatesView view = templatesPresenter2.getViewState();
        // The result is a android.util.Pair of the template list and a config that may be null.
        List<Template> list = (List<Template>) ((android.util.Pair) task.getResult()).first;
        // When config is null, or it has no PRODUCTS property, productsProperty stays null and
        // every template counts as available.
        WebComponentConfig config = (WebComponentConfig) ((android.util.Pair) task.getResult()).second;
        Property productsProperty = null;
        List<Property> properties;
        if (config != null && (properties = config.getProperties()) != null) {
          for (Property property : properties) {
            // Only the first property with this code name is used.
            if (Objects.equals(property.getCodeName(), "PRODUCTS")) {
              productsProperty = property;
              break;
            }
          }
        }

        // A template is available when all of its products are selected;
        // a "Konvergent" selection only requires the template to contain it.
        ArrayList<Template> availableTemplates = new ArrayList<>();
        ArrayList<Template> unavailableTemplates = new ArrayList<>();
        for (Template template : list) {
          List<String> selectedProducts;
          if (productsProperty != null) {
            // The same value is read on every iteration, because productsProperty does not change
            // inside the loop.
            selectedProducts = productsProperty.getValue();
          } else {
            selectedProducts = null;
          }
          boolean available;
          // Worked example: selected [A, B] makes template [A] available and template [A, C]
          // unavailable. Selected [Konvergent, A] makes template [A] unavailable, because only
          // presence of Konvergent is checked.
          if (selectedProducts == null) {
            available = true;
          } else if (selectedProducts.contains("Konvergent")) {
            available = template.getProducts().contains("Konvergent");
          } else {
            available = selectedProducts.containsAll(template.getProducts());
          }
          if (available) {
            availableTemplates.add(template);
          } else {
            unavailableTemplates.add(template);
          }
        }

        // Both groups become items of view type 1; only the enabled flag tells them apart.
        List<BaseItem> list4 = new ArrayList<>(availableTemplates.size());
        for (Template template : availableTemplates) {
          BaseItem item = new GenericValueItem<>(1, template);
          item.enabled = true;
          list4.add(item);
        }
        List<BaseItem> list5 = new ArrayList<>(unavailableTemplates.size());
        for (Template template : unavailableTemplates) {
          BaseItem item = new GenericValueItem<>(1, template);
          item.enabled = false;
          list5.add(item);
        }
        ArrayList<BaseItem> temp = new ArrayList<>();
        temp.addAll(list4);
        // The header item is added only when something is unavailable. The final order is the
        // available items, then the header, then the disabled items.
        if (!unavailableTemplates.isEmpty()) {

          // A view type 2 item carrying a title and explanatory text as a Kotlin Pair, plus an
          // extra argument of 1.
          temp.add(new GenericValueItem<>(2, new Pair<>("Недоступные шаблоны", "Доступность шаблонов зависит от набора услуг в разделе \"Услуги для подключения\".<br>Если шаблон содержит услугу, которая не выбрана в разделе \"Услуги для подключения\", то он будет недоступен."), 1));
        }
        temp.addAll(list5);
        view.showTemplates(temp);
        return Unit.INSTANCE;
      case 12:
        WebComponentPresenter webComponentPresenter = (WebComponentPresenter) target;
        WebComponentLoader loader = webComponentPresenter.loader;
        // The task result is taken as the new item list. The source and editable flag are copied
        // from the current params, and the loader's result becomes the continuation result.
        List webComponentItems = (List) task.getResult();
        WebComponentParams params = webComponentPresenter.params;
        boolean editable = params.editable;
        return loader.load(new WebComponentParams(params.source, editable, webComponentItems));
      case 13:
        ConfigRootPresenter configRootPresenter = (ConfigRootPresenter) target;
        configRootPresenter.getViewState().setProgressVisible(false);
        if (!task.isFaulted()) {
          configRootPresenter.updateServices();
          configRootPresenter.updateView();
        } else {
          configRootPresenter.getViewState().showError(
              configRootPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
      case 14:
        return ((InstallationPaymentPresenter) target).onPaymentsLoaded(task);
      case 15:
        ((Callback2) target).call();
        return task;
      case 16:
        return ((MvnoClientTypePresenter) target).onApplicationLoaded(task);
      case 17:
        ServicesChoosePresenter servicesChoosePresenter = (ServicesChoosePresenter) target;
        ((ServicesChooseView) servicesChoosePresenter.getViewState()).showItems(servicesChoosePresenter.buildItems(
            servicesChoosePresenter.groupServices(servicesChoosePresenter.services, servicesChoosePresenter.selectedServices)));
        TotalPriceEvent totalEvent = new TotalPriceEvent(servicesChoosePresenter.services.getTotal());
        servicesChoosePresenter.eventBus.post(totalEvent);

        return null;
      case 18:
        return ((OrderInteractor.OrderDraft) target).keepInternet(task);
      case 19:
        // Ignores the task entirely and yields the target object itself.
        return (OrderInteractor.MultiroomSelectionProvider) target;
      case 20:
        return ((OrderInteractor.ProductTariffSelection) target).setTariffPlan(task);
      case 21:
        return ((OrderInteractor.ServiceSelection) target).setOptions(task);
      case 22:
        OrderInteractor orderInteractor = (OrderInteractor) target;
        // When the task has no region, message is still null, so loadTariffs receives a null
        // region id.
        String regionId = task.getResult() != null ? ((Region) task.getResult()).getMvnoRegionId() : message;
        TariffsInteractor tariffsInteractor = orderInteractor.tariffsInteractor;
        // The tariff Task chained with SwitchFunction kind 4 is returned, not its value.
        return tariffsInteractor.loadTariffs(regionId, false).onSuccess(new SwitchFunction(4, tariffsInteractor));
      case 23:
        // the first device of the requested type that has no limited price version
        for (Device device : (List<Device>) task.getResult()) {
          // Unboxed and reboxed to a Long so it is compared with the Long target by value.
          Long typeId = device.getTypeId().longValue();
          if (ObjectUtils.areEqual((Long) target, typeId) && (CollectionUtils.isEmpty(device.getPriceVersions())
              || ((PriceVersion) device.getPriceVersions().get(0)).getValidityPeriod() == null)) {
            return device;
          }
        }
        // Reached only when no device matches; Bolts turns this exception into a faulted
        // continuation.
        throw new DataException("Оборудование не найдено");
      case 24:
        // As in the other delegating cases, the dependencies object's own result is returned.
        return ((OrderInfoDependencies2) target).toPocInfo(task);
      case 25:
        TechCapabilityInteractor techCapabilityInteractor = (TechCapabilityInteractor) target;
        NewApplication application = (NewApplication) task.getResult();
        Task applicationTask;
        // Edit mode reloads the existing order: it requests order info with CACHE_ELSE_NETWORK,
        // loads the application by id, then runs two further steps. The three holders are passed
        // to several steps, so they are the state those steps share.
        if (application.isInEditMode()) {
          String id = application.getId();
          ResultHolder orderInfoHolder = new ResultHolder();
          ResultHolder applicationHolder = new ResultHolder();
          ResultHolder detailsHolder = new ResultHolder();
          OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
          applicationTask = techCapabilityInteractor.requestExecutor.execute(orderInfoRequest, policy)
              .onSuccess(new ApplicationResultMapper(orderInfoHolder, 1))
              .onSuccessTask(new OrderLoadTask(5, techCapabilityInteractor, id))
              .onSuccessTask(new DeliveryTask(detailsHolder, applicationHolder, orderInfoHolder, 3))
              .onSuccess(new DispatchTask(techCapabilityInteractor, orderInfoHolder, applicationHolder, 4));
        } else {
          // A new application is loaded with the flag true and mapped by ResultMapper kind 9.
          applicationTask = techCapabilityInteractor.loadApplication(true).onSuccess(new ResultMapper(9));
        }
        // Both paths return a Task rather than its result.
        return applicationTask;
      case 26:
        // Cases 26 through 28 return the presenter method's own result.
        return ((InternetPresenter) target).showRequirements(task);
      case 27:
        return ((SubscriberDataPresenter) target).onSubscriberData(task);
      case 28:
        return ((RegistrationAddressPresenter) target).onAddressLoaded(task);
      default:
        // Any kind outside 0 through 28 ends up here; the completed task is ignored and a fresh
        // requirements load is returned.
        return ((PstnPresenter) target).technologiesInteractor.loadRequirements();
    }
  }
}
