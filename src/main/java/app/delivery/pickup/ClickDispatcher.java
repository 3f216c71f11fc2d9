/*
 * Dispatches a click to one action chosen by an integer code, run on a target object whose type
 * that code fixes. The actions zoom maps, clear a search, ask for camera permission, toggle the
 * barcode scanner's flash, close screens and start subscriber or client flows. onClick casts the
 * target for the chosen branch and calls into it, so a code paired with the wrong target type
 * throws ClassCastException on click. Codes 0 to 9 have branches, and any other value runs the
 * client service choice.
 */
package app.delivery.pickup;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import app.ui.bindings.UserInfoFragment;
import camera.CameraSource;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentSerialsFragment;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter;
import app.dialog.DatePickerFragment;
import app.subscriber.SubscriberSearchFragment;
import model.values.IdHolder;

import java.util.HashMap;

/**
 * OnClickListener dispatcher
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Cast in each branch, so it must be the type that the action code expects.
     */
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Although the default label comes first, it handles only codes that match no case below.
        switch (action) {
            // region Subscription service
            default: {
                ((ClientSearchFragment2) this.target).chooseService();
                break;
            }

            // endregion

            // region User info
            case 2: {
                UserInfoFragment fragment = (UserInfoFragment) target;
                // Launch the camera permission request
                fragment.permissionLauncher.a(Manifest.permission.CAMERA);
                break;
            }

            // endregion

            // region Subscriber search
            case 3: {
                SubscriberSearchFragment.Companion companion = SubscriberSearchFragment.companion;
                SubscriberSearchFragment target = (SubscriberSearchFragment) this.target;
                SubscriberPresenter presenter = target.getPresenter();
                // Posts an IdHolder with id 0 on the presenter's bus only while the presenter
                // holds no disposables. When any are held, the click does nothing.
                if (presenter.disposables.isEmpty()) presenter.bus.post(new IdHolder(0));
                break;
            }
            // endregion

            // region Equipment search
            case 1: {
                EquipmentSerialsFragment target = (EquipmentSerialsFragment) this.target;
                // clearSearch receives null in place of the clicked view.
                target.clearSearch(null);
                break;
            }

            // endregion

            // region Pickup Point Map
            case 0:
                ((PickupPointsMapFragment) this.target).zoomBy(1.0f);
                break;

            // endregion

            // region Route list map
            case 4: {
                RouteListMapFragment.Companion companion2 = RouteListMapFragment.Companion;
                ((RouteListMapFragment) this.target).zoomBy(-1.0F);
                break;
            }

            // endregion

            // region Delivery devices
            case 9: {
                ((DeliveryDevicesFragment) this.target).getPresenter().clearActiveSeller();
                break;
            }

            // endregion

            // region Barcode capture
            case 5: {
                int defaultFlags = BarcodeCaptureActivity.defaultFlags;
                BarcodeCaptureActivity barcodeCaptureActivity = (BarcodeCaptureActivity) this.target;
                // The view's selected state tracks the torch. A selected button is cleared and the
                // flash set to off, and an unselected one is selected and the flash set to torch,
                // so each click flips both.
                if (v.isSelected()) {
                    v.setSelected(false);
                    CameraSource cameraSource = barcodeCaptureActivity.cameraSource;
                    // A null cameraSource ends the click with an exception after kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException, before
                    // any flash change.
                    if (cameraSource == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        throw null;
                    }
                    Camera cameraObj = cameraSource.camera;
                    // Parameters are read, changed and written back because Camera applies a flash
                    // mode only through setParameters. With no open camera, both steps are
                    // skipped.
                    Camera.Parameters parameters = cameraObj != null ? cameraObj.getParameters() : null;
                    if (parameters != null) {
                        parameters.setFlashMode("off");
                    }
                    // The camera field is read again before writing, and if it is null here the
                    // new parameters are dropped.
                    Camera cameraObj2 = cameraSource.camera;
                    if (cameraObj2 != null) {
                        cameraObj2.setParameters(parameters);
                    }

                } else {
                    v.setSelected(true);
                    CameraSource cameraSource = barcodeCaptureActivity.cameraSource;
                    // v is already selected when this throws, so an uninitialized cameraSource
                    // leaves the button selected with the flash unchanged.
                    if (cameraSource == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        throw null;
                    }
                    Camera cameraObj = cameraSource.camera;
                    Camera.Parameters parameters = cameraObj != null ? cameraObj.getParameters() : null;
                    if (parameters != null) {
                        // Torch mode keeps the flash lit continuously until the next click sets it
                        // back to off.
                        parameters.setFlashMode("torch");
                    }
                    Camera cameraObj2 = cameraSource.camera;
                    if (cameraObj2 != null) {
                        cameraObj2.setParameters(parameters);
                    }
                }
                break;
            }
            // endregion

            // region Internet config
            case 6:
                ((InternetFragment) this.target).close();
                break;

            // endregion

            // region Subscriber data
            case 7: {
                ((SubscriberDataFragment) this.target).pickRegistrationPeriod();
                break;
            }

            // endregion

            // region Residential address
            case 8: {
                // Finishes the whole hosting activity, not just this fragment. getActivity() must
                // be non-null, so the fragment has to be attached when clicked.
                HashMap map = ResidentialAddressFragment.map;
                ((ResidentialAddressFragment) this.target).getActivity().finish();
                break;
            }

            // endregion

        }
    }
}
