/*
 * Builds the intent for the application detail activity, passing the id, the edit flag and the
 * detail fragment's class name as extras.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrevex.mobileagent.ui.ApplicationDetailActivity;
import com.evrevex.mobileagent.ui.ApplicationDetailFragment;

import app.navigation.BaseScreen;

public final class ApplicationDetailScreen extends BaseScreen {

    public final String applicationId;
    public final boolean launchEdit;

    public ApplicationDetailScreen(String applicationId, boolean launchEdit) {
        super(3);
        this.applicationId = applicationId;
        this.launchEdit = launchEdit;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ApplicationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("application_id", applicationId);
        bundle.putBoolean("launch_edit", launchEdit);
        bundle.putString("class_name", ApplicationDetailFragment.class.getName());
        intent.putExtras(bundle);
        // launchEdit is written a second time under potential_demand, directly on the intent
        // rather than in the bundle, so readers of either key get the same value.
        intent.putExtra("potential_demand", launchEdit);
        return intent;
    }
}
