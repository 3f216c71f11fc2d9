/*
 * Routes taps on the connection-address action list to the owning fragment and its presenter. The
 * tapped item is looked up in the adapter by position, and its first id picks the action. The
 * fragment is reached through the Marker it installs as the adapter's listener. Depending on that
 * id, the listener rebuilds presenter state and starts a technical capability check, asks for
 * confirmation of a reset in a dialog, or opens another screen, either directly or through the
 * presenter's view state.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import app.accounts.view.ConnectionAddressAdapter;
import app.dialog.AlertDialogFragment;
import intents.FragmentIntents;
import app.ui.item.GenericValueItem;
import app.ui2.ItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.services.ProcessTypeItemBuilder;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityFragment;

import java.util.ArrayList;

public final class ActionItemClickListener implements ItemClickListener {

    /**
     * The items and listener of this adapter are read on every click; the listener is expected to
     * be a ConnectionAddressFragment.Marker, since it is cast to one below.
     */
    public final ConnectionAddressAdapter adapter;

    public ActionItemClickListener(ConnectionAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // NO_POSITION arrives when the holder is no longer bound to an item, and a null listener
        // leaves no fragment to dispatch to, so both clicks are dropped.
        if (position == RecyclerView.NO_POSITION || adapter.listener == null) {
            return;
        }

        // Only ids[0] is read, so every item handled here must carry at least one id, or this
        // throws.
        GenericValueItem<Object> item = (GenericValueItem<Object>) adapter.items.get(position);
        int actionType = item.ids[0];
        ConnectionAddressFragment fragment = ((ConnectionAddressFragment.Marker) adapter.listener).fragment;

        if (actionType == 101) {
            ConnectionAddressPresenter presenter = fragment.presenter;
            // Pushes a freshly built state before the capability check is started with true, so
            // the check runs against the rebuilt state.
            presenter.updateState(ConnectionAddressPresenter.buildState(presenter, null, false, false, null, 62));
            presenter.checkTechCapability(true);
        } else if (actionType == 102) {
            // Nothing is cleared here; the dialog's result comes back as an EventBus event tagged
            // with resetEventId, and ConnectionAddressFragment.onEventMainThread performs the
            // reset only for that id.
            Bundle bundle = new Bundle();
            bundle.putInt("id", ConnectionAddressFragment.resetEventId);
            bundle.putCharSequence("message_string", "Будут стерты адрес подключения и конфигурация продуктового предложения при наличии. Продолжить?");
            bundle.putBoolean("double_button", true);
            bundle.putString("positive_text", fragment.getString(R.string.dialog_confirm));
            bundle.putString("negative_text", fragment.getString(R.string.dialog_cancel));
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setArguments(bundle);
            dialog.show(fragment.requireFragmentManager(), "MessageDialog");
        } else if (actionType == 1) {
            Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(TechnicalCapabilityFragment.class, bundle, "class_name", intent, bundle);
            intent.putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.technical_capability_title));
            fragment.startActivity(intent);
        } else if (actionType == 2) {
            fragment.presenter.getViewState().openSolraLia();
        } else if (actionType == 3) {
            fragment.presenter.getViewState().openAccounts();
        } else if (actionType == 5) {
            ConnectionAddressPresenter presenter = fragment.presenter;
            NewApplication application = presenter.application;
            // Process type items are built from the current application and the potential demand
            // state of the presenter's state, then opened under a key formed from the presenter
            // class name plus "order_operator_type".
            ArrayList params = ProcessTypeItemBuilder.INSTANCE.buildItems(application, presenter.state.getPotentialDemandState());
            presenter.getViewState().openOrderProcessTypes(ConnectionAddressPresenter.class.getName() + "order_operator_type", params);
        } else if (actionType == 6) {
            // The key is the presenter class name with "active_seller" appended, so results can be
            // told apart from the process type key above.
            fragment.presenter.getViewState().openRenmeRel(ConnectionAddressPresenter.class.getName() + "active_seller");
        }
    }

}
