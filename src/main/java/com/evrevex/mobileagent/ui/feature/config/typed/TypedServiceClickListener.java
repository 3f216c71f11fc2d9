/*
 * Routes clicks on the typed-service screen's rows to the next step. The tariff, technology and
 * options rows go through the fragment's presenter, which tells its view state to open the
 * matching picker for the presenter's service type. The keys row opens a keys screen straight from
 * the fragment. Rows are told apart by view id, and these ids are the ones the fragment looks up
 * in onCreateView.
 */
package com.evrevex.mobileagent.ui.feature.config.typed;

import intents.FragmentIntents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

public final class TypedServiceClickListener implements ItemView.ItemClickListener {
    public final TypedServiceFragment fragment;

    public TypedServiceClickListener(TypedServiceFragment typedservicefragment) {
        fragment = typedservicefragment;
    }

    @Override
    public final void onItemClick(View view) {
        TypedServiceFragment typedservicefragment = fragment;
        int i = view.getId();
        // This is the id onCreateView gives the province row, which shows the tariff title, so a
        // tap here opens the tariff picker.
        if (i == 2131297099) {
            TypedServicePresenter presenter = typedservicefragment.presenter;
            presenter.getViewState().launchTariffs(presenter.serviceType);
            return;
        }
        if (i == 2131297105) {
            TypedServicePresenter presenter = typedservicefragment.presenter;
            presenter.getViewState().launchTechnology(presenter.serviceType);
            return;
        }
        if (i == 2131296841) {
            TypedServicePresenter presenter = typedservicefragment.presenter;
            presenter.getViewState().launchOptions(presenter.serviceType);
            return;
        }
        // Keys row. The category id from the fragment's service_type argument goes in as
        // service_id, and KeysFragment's class name goes in as class_name.
        if (i == 2131296701) {
            Intent intent = new Intent(typedservicefragment.getActivity(), FactoryActivity.class);
            int categoryId = ((ServiceTypeInfo)typedservicefragment.getArguments().getSerializable("service_type")).getCategoryId();
            Bundle bundle = new Bundle();
            bundle.putInt("service_id", categoryId);
            bundle.putString("class_name", com.evrevex.mobileagent.ui.feature.keys.KeysFragment.class.getName());
            intent.putExtras(bundle);
            intent.putExtra("nav_type", 1);
            intent.putExtra("toolbar", true);
            // Request 601 has no branch of its own in the fragment's onActivityResult. Its result
            // still notifies the repository's listeners there.
            typedservicefragment.startActivityForResult(intent, 601);
        }
    }
}
