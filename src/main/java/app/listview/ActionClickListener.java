package app.listview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.dispatch.ResultHandler;
import app.guarantee.GuaranteeSearchState;
import app.guarantee.GuaranteeServiceFragment;
import app.mappers.TaskResultHandler;
import app.navigation.MainNavigator;
import app.order2.GuaranteeAddTask;
import app.order2.SubscriptionDependencies;
import app.presenter.RouteListFilter;
import app.state.Router;
import app.ui.ActionScreen;

import E9.u_2;

import kotlin.jvm.internal.Intrinsics;

import Y9.a_2;

import bolts.Task;

import model.values.IdHolder;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypeFragment;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesFragment;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter;

import java.util.Date;
import java.util.List;

/**
 * type picks the action. target must be of the class that branch casts it to. Types outside 0–7
 * fall to default.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object obj = target;
        switch (type) {
            case 0:
                ((PromoCodesEntriesFragment) obj).openIssue();
                return;
            case 1:
                PickupPointsMapFragment.Companion companion2 = PickupPointsMapFragment.companion;
                ((PickupPointsMapFragment) obj).zoomBy(-1.0f);
                return;
            case 2:
                GuaranteeServiceFragment.Companion companion3 = GuaranteeServiceFragment.empty;
                GuaranteeServicePresenter presenter = ((GuaranteeServiceFragment) obj).getPresenter2();
                // Nothing happens, not even the progress indicator, until the selection is
                // complete.
                if (!presenter.isSelectionComplete()) {
                    return;
                }

                // Progress is shown before the loaded-value check. On the throw path below it is
                // never hidden.
                presenter.getViewState().setProgressVisible(true);
                a_2 property = GuaranteeServicePresenter.propertyDelegates[0];

                Router loadingState = presenter.loadingState;
                loadingState.getClass();
                Intrinsics.checkNotNullParameter(property, "property");
                Parcelable clientInfoParcel = (Parcelable) loadingState.value;

                // The client info must already be loaded. If it is null, execution falls through
                // to the IllegalStateException below.
                if (clientInfoParcel != null) {

                    FixClientInfo clientInfo = (FixClientInfo) clientInfoParcel;

                    Region region = presenter.subscriptionData.getSearchParams().getAddress().getRegion();
                    // The search address must have a region, because its kladrId becomes the
                    // request's first body field.
                    Intrinsics.checkNotNull(region);

                    String kladrId = region.getKladrId();
                    Intrinsics.checkNotNullExpressionValue(kladrId, "getKladrId(...)");

                    SubscriptionDependencies interactor = presenter.guaranteeInteractor;
                    interactor.getClass();

                    GuaranteeSearchState selection = presenter.selection;
                    Intrinsics.checkNotNullParameter(selection, "guarantee");


                    FixClientInfo.ClientInfo ci = clientInfo.getClientInfo();

                    String clientName = null;
                    String clientSurname = null;
                    String clientPatronymic = null;
                    // These stay null when the client info, its contact list or the picked contact
                    // is missing.
                    String clientCell = null;

                    if (ci != null) {
                        clientName = ci.getName();
                        clientSurname = ci.getSurname();
                        clientPatronymic = ci.getPatronymic();

                        List<FixClientInfo.ContactInfo> contactInfo = ci.getContactInfo();
                        FixClientInfo.ContactInfo contact = contactInfo != null ? u_2.s(contactInfo) : null;
                        clientCell = contact != null ? contact.getContactCell() : null;
                    }

                    String accountNumber = clientInfo.getAccount();
                    String uuid = clientInfo.getUuidForGetObjectSession();

                    // The fourth client field is always null here.
                    GuaranteeAddRequest.Client client = new GuaranteeAddRequest.Client(
                            clientName,
                            clientSurname,
                            clientPatronymic,
                            null,
                            clientCell,
                            accountNumber,
                            uuid
                    );

                    SearchGuaranteeEquipmentRequest.Tariff tariff = selection.tariff;
                    String tariffId = tariff != null ? tariff.getTariffId() : null;

                    Date date = selection.date;
                    // The date is sent as epoch milliseconds. A missing date stays null rather
                    // than 0.
                    Long epochMillis = date != null ? Long.valueOf(date.getTime()) : null;

                    SearchClientEquipmentRequest.Equipment equipment = selection.equipment;
                    String serialNum = equipment != null ? equipment.getSerialNum() : null;

                    ProductCategory productCategory = clientInfo.getProductCategory();
                    Integer prodCat = productCategory != null ? productCategory.getProdCat() : null;
                    // The product category is sent as a decimal string, e.g. 5 becomes "5". A
                    // missing category stays null.
                    String prodCatStr = prodCat != null ? String.valueOf(prodCat.intValue()) : null;

                    String deviceNumber = clientInfo.getDeviceNumber();

                    GuaranteeAddRequest.Body body = new GuaranteeAddRequest.Body(
                            kladrId,
                            tariffId,
                            epochMillis,
                            serialNum,
                            prodCatStr,
                            deviceNumber,
                            client
                    );

                    GuaranteeAddRequest request = new GuaranteeAddRequest(body);

                    // The add request runs first, then GuaranteeAddTask on its result.
                    Task successTask = interactor.provider.execute2(request, null)
                            .continueWithTask(new GuaranteeAddTask(interactor, clientInfo, kladrId, selection));

                    TaskResultHandler mapper = new TaskResultHandler(19, interactor);
                    java.util.concurrent.Executor mainExecutor = Task.UI_THREAD_EXECUTOR;

                    Task mapped = successTask.onSuccess(mapper, mainExecutor, null);
                    Intrinsics.checkNotNullExpressionValue(mapped, "onSuccess(...)");

                    ResultHandler finalHandler = new ResultHandler(1, presenter);
                    // Both follow-up handlers use the same executor. ResultHandler receives the
                    // mapped result.
                    mapped.continueWith(finalHandler, mainExecutor, null);
                    return;
                }

                // This is reached only when the client info was never set. The message names the
                // delegated property.
                String name = property.getName();
                String message = "Property " + name + " should be initialized before get.";
                throw new IllegalStateException(message);
            case 3:
                ((BottomSheetActivity) obj).onNavigationClick();
                return;
            case 4:
                ((FactoryActivity) obj).onNavigateBack();
                return;
            case 5:
                RouteListMapFragment.Companion companion4 = RouteListMapFragment.Companion;
                RouteListMapPresenter presenter2 = ((RouteListMapFragment) obj).getPresenter20();

                RouteListFilter filter = presenter2.state.filter;
                ActionScreen screen = new ActionScreen(1, filter);

                presenter2.router.navigateTo(screen);
                return;
            case 6:
                ((MvnoClientTypeFragment) obj).searchClient();
                return;
            case 7:
                ((PstnFragment) obj).getActivity().finish();
                return;
            // Covers every type other than 0–7. target must be a DeliveryDevicesFragment.
            default:
                DeliveryDevicesFragment.Companion companion5 = DeliveryDevicesFragment.companion;
                // The event is posted only when the presenter's selection state reports a
                // selection.
                if (((DeliveryDevicesFragment) obj).getPresenter10().selectionState.hasSelection()) {
                    IdHolder event = new IdHolder(0);
                    W8.c_2.b().continueWithTask(event);
                }
                return;
        }
    }
}
