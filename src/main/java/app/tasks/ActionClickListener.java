/*
 * Routes a click to one of twelve screen objects. The kind chosen at construction picks the
 * branch, and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException on click. Most branches forward to a single method of the target. The
 * location branch either launches a permission request or asks the presenter's location interactor
 * for the last known location. The summary branch validates the order and starts an asynchronous
 * sale request whose outcome is handled on the UI thread.
 */
package app.tasks;

import app.callbacks.PresenterCallback;
import app.delivery.pickup.PresenterTask;

import app.ui.EquipmentOrderCreateScreen;
import app.ui.ResultMapper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import renmerel.ui.RenmeRelFragment;
import app.dialog.DatePickerFragment;
import app.equipment2.TaskResultMapper;
import app.lorvolia.summary.SummaryFragment2;
import app.events.ActionCode;
import app.productsearch.PromoTaskRunner;
import app.repository.SaleDeviceRepository;
import app.routelist3.RouteListFreeFragment;
import app.saledevice.SaleDeviceInteractor;

import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest;
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequestKt;
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity;
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDateFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter;
import com.evrevex.mobileagent.ui.feature.options.OptionsFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment;
import com.evrevex.mobileagent.util.PermissionUtils;

import equipment.orders.EquipmentOrdersFragment;

import moxy.MvpPresenter;

// Click handler shared by several screens; kind selects the screen.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Held as Object because its real type depends on kind; it is cast only inside onClick.
     */
    public final Object target;
    public final int kind;

    /**
     * Argument order is kind first, then target.
     */
    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ServiceChooseFragment) obj).clearSearch();
                return;
            case 1:
                PickupPointsMapFragment pickupPointsMapFragment = (PickupPointsMapFragment) obj;
                PickupPointsMapFragment.Companion companion2 = PickupPointsMapFragment.companion;
                PickupPointsMapFragment.companion.getClass();
                // Read once so the permission check and the request below use the same permission
                // set.
                int sdkInt = Build.VERSION.SDK_INT;
                // Above API 30 the coarse permission is requested together with the fine one
                String[] permissions = sdkInt <= 30 ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                        : new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"};
                // If hasPermissions reports false, the branch only launches the request and
                // returns; the location lookup does not run on this click.
                if (!PermissionUtils.hasPermissions(pickupPointsMapFragment.requireContext(), permissions)) {
                    String[] requestedPermissions = sdkInt <= 30 ? new String[]{"android.permission.ACCESS_FINE_LOCATION"}
                            : new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"};
                    pickupPointsMapFragment.permissionLauncher.a(requestedPermissions);
                    return;
                }
                // The presenter comes from the fragment's delegated property, with the first entry
                // of its property array as the key.
                KProperty<Object> p = PickupPointsMapFragment.delegatedProperties[0];
                PickupPointsMapPresenter presenter = (PickupPointsMapPresenter) pickupPointsMapFragment.presenter.getValue(pickupPointsMapFragment, p);
                // The lookup is asynchronous: PresenterTask(0, presenter) runs on the UI thread
                // executor once the location task completes, with no cancellation token.
                presenter.locationInteractor.getLastKnownLocation().continueWith(new PresenterTask(0, presenter), bolts.Task.UI_THREAD_EXECUTOR, null);
                return;
            case 2:
                SummaryFragment2.Companion companion3 = SummaryFragment2.companion;
                SummaryFragment2 summaryFragment = (SummaryFragment2) obj;
                KProperty<Object> p2 = SummaryFragment2.delegatedProperties[0];
                MvpPresenter value = summaryFragment.presenterDelegate.getValue(summaryFragment, p2);
                // Throws if the delegate returned null, before the cast to SummaryPresenter.
                Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                SummaryPresenter presenter2 = (SummaryPresenter) value;
                // An invalid form ends the click with no request sent and no progress shown.
                if (presenter2.validator.validate()) {
                    // Progress is switched on before any request work is queued.
                    presenter2.getViewState().showProgress(true);
                    EquipmentOrder order = presenter2.orderHolder.order;
                    SaleDeviceInteractor interactor = presenter2.interactor;
                    // This and the getClass() call on repository act only as null checks; a null
                    // reference throws NullPointerException here.
                    interactor.getClass();
                    Intrinsics.checkNotNullParameter(order, "order");
                    SaleDeviceRepository repository = interactor.repository;
                    repository.getClass();
                    // The request body is built from the order the presenter holds at click time.
                    SaleDeviceRequest request = new SaleDeviceRequest(SaleDeviceRequestKt.toBody(order));
                    // Steps run in order: execute the request, map its result with
                    // TaskResultMapper(14), then start a follow-up task through
                    // PromoTaskRunner(26, repository). onSuccess and onSuccessTask skip their step
                    // when the previous task faulted or was cancelled, and pass that state along.
                    bolts.Task saleTask = repository.requestExecutor.execute(request, null).onSuccess(new TaskResultMapper(14)).onSuccessTask(new PromoTaskRunner(26, repository));
                    Intrinsics.checkNotNullExpressionValue(saleTask, "onSuccessTask(...)");
                    bolts.Task resultTask = saleTask.onSuccess(new ResultMapper(12));
                    Intrinsics.checkNotNullExpressionValue(resultTask, "onSuccess(...)");
                    // continueWith runs whatever the outcome, so PresenterCallback(6, presenter2)
                    // receives the final task on the UI thread on success, failure or
                    // cancellation.
                    resultTask.continueWith(new PresenterCallback(6, presenter2), bolts.Task.UI_THREAD_EXECUTOR, null);
                    return;
                }
                return;
            case 3:
                EquipmentOrdersFragment equipmentOrdersFragment = (EquipmentOrdersFragment) obj;
                EquipmentOrdersFragment.Companion companion4 = EquipmentOrdersFragment.companion;
                // A null router means the field was read before being set; that throws instead of
                // navigating.
                Ba.g_2 router = equipmentOrdersFragment.router;
                if (router != null) {
                    router.continueWithTask(new EquipmentOrderCreateScreen(3));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("router");
                    throw null;
                }
            case 4:
                RouteListFreeFragment routeListFreeFragment = (RouteListFreeFragment) obj;
                RouteListFreeFragment.Companion companion5 = RouteListFreeFragment.companion;
                routeListFreeFragment.getPresenter().updateSellerTerritoryContingent();
                return;
            case 5:
                RenmeRelFragment renmeRelFragment = (RenmeRelFragment) obj;
                TextView searchField = renmeRelFragment.searchField;
                if (searchField != null) {
                    // TextView treats null text as empty, so this clears the search field.
                    searchField.setText((CharSequence) null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchField");
                    throw null;
                }
            case 6:
                ((SearchFragment) obj).clearQuery(view);
                return;
            case 7:
                int i = BarcodeCaptureActivity.defaultFlags;
                ((BarcodeCaptureActivity) obj).onBackPressed();
                return;
            case 8:
                ((ConfigDateFragment) obj).onIssueClick(null);
                return;
            case 9:
                DeliveryPeriodFragment deliveryPeriodFragment = (DeliveryPeriodFragment) obj;
                DeliveryPeriodFragment.Companion companion8 = DeliveryPeriodFragment.companion;
                // Only a valid adapter state moves on; otherwise the click does nothing.
                if (deliveryPeriodFragment.getPresenter().adapter.validate()) {
                    W8.c_2.b().continueWithTask(new ActionCode(2));
                    return;
                }
                return;
            case 10:
                ((OptionsFragment) obj).onDoneClick(null);
                return;
            // Any kind above 10, and any negative kind, lands here, so such a target must be a
            // PersonalDataFragment.
            default:
                ((PersonalDataFragment) obj).pickIssueDate();
                return;
        }
    }
}
