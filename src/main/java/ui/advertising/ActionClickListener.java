package ui.advertising;

import app.ui.BaseFragment;

import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.config.gsm.GsmFragment;
import com.evrevex.mobileagent.ui.feature.login.LoginFragment;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.documents.ui.ServiceTypeListFragment;
import app.ui.item.ParcelableItem;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * One listener serves several screens. action picks the branch, and target must be the fragment
 * type that branch casts to, otherwise onClick throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final BaseFragment target;

    public ActionClickListener(int action, BaseFragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                HouseEntranceAdvertisingFragment fragment = ((HouseEntranceAdvertisingFragment) target);
                fragment.cameraPermissionLauncher.launch(Manifest.
                        permission.CAMERA);
                break;
            case 1:
                openSimSelection();
                break;
            case 2:
                clearErrorOnEndIcon();
                break;
            case 3:
                ((ConnectionAddressFragment) target).getActivity().finish();
                break;
            case 4:
                ((GsmFragment) target).getActivity().finish();
                break;
            case 5:
                ((MyApplicationsFragment) target).router.navigateTo(NavItem.ItemType.NEW_APPLICATION);
                break;
            case 6:
                ((OfflineOrderDetailsFragment) target).actionListener.perform(3);
                break;
            // Every action value not listed above, including negative ones, lands here.
            default:
                ((ClientSearchFragment2) target).getPresenter().refresh(false, true);
                break;
        }
    }

    /**
     * Clears the field shown for this form element: the masked input when a "mask" argument is
     * present, otherwise the plain input. The fragment must have arguments.
     */
    private void clearErrorOnEndIcon() {
        FormElementFragment fragment = (FormElementFragment) target;
        if (JsonStringUtils.isEmpty(fragment.getArguments().getString("mask"))) {
            fragment.textInput.setText(null);
        } else {
            fragment.maskedInput.setTextInMask(null);
        }
    }

    /**
     * Opens a single-choice bottom sheet listing every LoginType, hosted by
     * ServiceTypeListFragment. The result comes back to the fragment with request code 1.
     */
    private void openSimSelection() {
        LoginFragment f = (LoginFragment) target;
        Collection<LoginType> values = Arrays.asList(LoginType.values());
        ArrayList<ParcelableItem> items = new ArrayList<>();
        // This check only matters if LoginType declared no constants.
        if (!CollectionUtils.isEmpty(values)) {
            for (LoginType loginType : values) {
                items.add(
                        new ParcelableItem(loginType.name(), loginType.getTitle(), false));
            }
        }
        Intent intent = new Intent(f.getActivity(), BottomSheetActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelableArrayList("items", items);
        extras.putBoolean("multi_choice", false);

        Bundle bundle = new Bundle();
        // The extras are copied first, so the class_name set next is added alongside them.
        bundle.putAll(extras);
        bundle.putString("class_name", ServiceTypeListFragment.class.getName());

        ArgumentsBuilder arguments = ArgumentsBuilder.of(bundle);

        arguments.setTitle(f.getString(2131820981));
        arguments.setNavType();

        // The title and nav type must be set before this line, because the builder's bundle is
        // copied into the intent here.
        intent.putExtras((Bundle) arguments.bundle);
        f.startActivityForResult(intent, 1);
    }

}
