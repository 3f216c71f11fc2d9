/*
 * Routes taps on the subscriber screen's rows by view id. Four rows open a FactoryActivity with a
 * toolbar, naming the fragment to host under "class_name". Each is started for a result with its
 * row's request code, so SubscriberRootFragment.onActivityResult runs when it returns. The paid
 * row instead asks the view to open an amount editor prefilled with the current paid value.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import intents.FragmentIntents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

public final class SubscriberItemClickListener implements ItemView.ItemClickListener {

    public final SubscriberRootFragment fragment;

    public SubscriberItemClickListener(SubscriberRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View v) {
        final SubscriberRootFragment f = this.fragment;
        // An id that matches none of the branches is ignored.
        final int id = v.getId();

        if (id == R.id.item_subscriber_data) {
            Intent intent = new Intent(f.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(SubscriberDataFragment.class, bundle, "class_name", intent, bundle);
            intent.putExtra("toolbar", true);
            // The request code tells onActivityResult which screen returned; only
            // PAID_REQUEST_CODE gets extra handling there.
            f.startActivityForResult(intent, SubscriberRootFragment.SUBSCRIBER_REQUEST_CODE);
        } else if (id == R.id.item_registration_address) {
            Intent intent = new Intent(f.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            // By class name until the address screens are in the build.
            bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressFragment");
            intent.putExtras(bundle);
            intent.putExtra("toolbar", true);
            f.startActivityForResult(intent, SubscriberRootFragment.REGISTRATION_REQUEST_CODE);
        } else if (id == R.id.item_residential_address) {
            Intent intent = new Intent(f.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressFragment");
            intent.putExtras(bundle);
            intent.putExtra("toolbar", true);
            // Same by-name launch as the registration address, with its own request code.
            f.startActivityForResult(intent, SubscriberRootFragment.RESIDENTIAL_REQUEST_CODE);
        } else if (id == R.id.item_documents) {
            Intent intent = new Intent(f.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(DocumentsFragment.class, bundle, "class_name", intent, bundle);
            intent.putExtra("toolbar", true);
            f.startActivityForResult(intent, SubscriberRootFragment.DOCUMENTS_REQUEST_CODE);
        } else if (id == R.id.item_paid) {
            SubscriberRootPresenter presenter = f.presenter;
            // paid is held in kopecks and divided by 100 for the editor. For example, 12345
            // becomes "123.45" and 10000 becomes "100.0".
            Long paid = presenter.application.getPaid();
            // A null paid value gives a null prefill rather than "0".
            String value = paid == null ? null : String.valueOf(paid.longValue() / 100.0F);
            presenter.getViewState().launchPaidEdit(value);
        }
    }
}
