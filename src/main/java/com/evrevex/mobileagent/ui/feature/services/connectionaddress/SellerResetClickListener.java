/*
 * Handles taps on action list items that clear the active seller. An item whose first id is 6 sets
 * the application's active seller to null, saves the application through the repository and pushes
 * a rebuilt presenter state. onSecondaryClick sends the item's secondary button through the same
 * path, using the holder's adapter position.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import app.accounts.view.ConnectionAddressAdapter;
import app.ui.holders.ItemHolder;
import app.ui.item.GenericValueItem;
import app.ui2.ItemClickListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SellerResetClickListener implements ItemClickListener {

    public final ConnectionAddressAdapter adapter;

    public SellerResetClickListener(ConnectionAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Clicks on unbound holders or on an adapter with no listener are dropped, as in
        // ActionItemClickListener.
        if (position == RecyclerView.NO_POSITION || adapter.listener == null) {
            return;
        }

        GenericValueItem<Object> item = (GenericValueItem<Object>) adapter.items.get(position);
        int[] ids = item.ids;
        // Items with no ids are ignored here, which avoids an index error on ids[0].
        if (ids.length != 0) {
            ConnectionAddressFragment fragment = ((ConnectionAddressFragment.Marker) adapter.listener).fragment;
            if (item.ids[0] == 6) {
                ConnectionAddressPresenter presenter = fragment.presenter;
                presenter.application.setActiveSeller(null);
                // The change is saved before the state is rebuilt, so the stored application no
                // longer holds the seller.
                presenter.applicationRepository.save();
                presenter.updateState(ConnectionAddressPresenter.buildState(presenter, null, false, false, null, 63));
            }
        }
    }

    /** The item's secondary button (ActionClickListener 2): handled as a tap on the item. */
    public final void onSecondaryClick(ItemHolder holder, View view) {
            // The adapter position may be NO_POSITION when the holder is no longer bound, and
            // onItemClick then ignores the click.
            int adapterPosition = holder.getAdapterPosition();
            holder.getItemId();
            onItemClick(adapterPosition, view);
    }
}
