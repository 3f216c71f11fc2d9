/*
 * Shared click listener whose action code chooses which fragment type target is cast to and which
 * method runs on it. Codes 0 to 6 each map to one fragment type, and any other code goes to client
 * search. A target that doesn't match its code throws ClassCastException when clicked.
 */
package ui.advertising;

import app.ui.BaseFragment;

import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.config.gsm.GsmFragment;
import com.evrevex.mobileagent.ui.feature.login.LoginFragment;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsFragment;
import com.evrevex.mobileagent.util.JsonStringUtils;

import android.Manifest;
import android.view.View;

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
                // Requests the camera permission through the fragment's launcher, which receives
                // the result.
                fragment.cameraPermissionLauncher.launch(Manifest.
                        permission.CAMERA);
                break;
            case 1:
                ((LoginFragment) target).openSimSelection();
                break;
            case 2:
                // Code 2 expects a FormElementFragment.
                clearErrorOnEndIcon();
                break;
            // Codes 3 and 4 both close the hosting activity; only the expected fragment type
            // differs.
            case 3:
                ((ConnectionAddressFragment) target).getActivity().finish();
                break;
            case 4:
                ((GsmFragment) target).getActivity().finish();
                break;
            case 5:
                ((MyApplicationsFragment) target).router.navigateToType(NavItem.ItemType.NEW_APPLICATION);
                break;
            case 6:
                ((OfflineOrderDetailsFragment) target).onRetryClick();
                break;
            default:
                ((ClientSearchFragment2) target).onSearchClick();
                break;
        }
    }

    /**
     * Clears whichever input the form element uses: the plain text field when isEmpty reports the
     * mask argument empty, otherwise the masked field. The fragment needs an arguments Bundle,
     * since getArguments may return null.
     */
    private void clearErrorOnEndIcon() {
        FormElementFragment fragment = (FormElementFragment) target;
        if (JsonStringUtils.isEmpty(fragment.getArguments().getString("mask"))) {
            fragment.textInput.setText(null);
        } else {
            fragment.maskedInput.setTextInMask(null);
        }
    }

}
