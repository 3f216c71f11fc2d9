/*
 * Feeds the application configuration screen's list from the items list, which
 * ConfigRootFragment.showData refills. Each item's viewType picks a holder: 1 is a label row with
 * no binding, 2 the region and organization rows, 3 a SIM card row and 4 the add-SIM button. Click
 * listeners go through host to the presenter's view state, which opens region search,
 * organizations, or SIM add and edit screens. host must be set before clicks do anything.
 * getItemSize tells the divider decoration where to draw large gaps.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import app.ui.DisplayFormats;
import app.ui.holders.ButtonHolder2;
import app.ui.holders.ItemHolder;
import app.ui.holders.TextIconHolder;
import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;
import app.ui.item.KeyValueItem;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootFragment.FragmentRef;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;

public final class ConfigAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DecorationProvider {

    public final FragmentActivity context;
    /**
     * Filled directly by ConfigRootFragment.showData, followed by notifyDataSetChanged; each
     * item's viewType must be 1 to 4, or holder creation throws.
     */
    public final ArrayList<BaseItem> items;

    /**
     * Set by the fragment in onCreate; every listener returns early while it is null.
     */
    public FragmentRef host;

    public ConfigAdapter(FragmentActivity context) {
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Header rows use titleResId as a selector: 0 opens region search with a new empty Address, 1
     * opens organizations, and other values do nothing. showData gives the region row 0 and the
     * organization row 1.
     */
    public final ItemClickListener headerClickListener = new ItemClickListener() {

        @Override
        public void onItemClick(int position, View view) {
            // NO_POSITION means the holder no longer maps to an item, so there is nothing to look
            // up.
            if (position == RecyclerView.NO_POSITION)
                return;

            final FragmentRef host = ConfigAdapter.this.host;
            if (host == null)
                return;

            KeyValueItem item = (KeyValueItem) items.get(position);
            int viewState = item.titleResId;
            switch (viewState) {
                case 0:
                    final Address address = new Address();
                    host.fragment.presenter.getViewState().launchRegions(address);
                    break;
                case 1:
                    host.fragment.presenter.getViewState().launchOrganizations();
                    break;
            }
        }
    };

    /**
     * On a SINGLE contract that already has a SIM card, a "maximum number of cards added" message
     * is shown instead of the add screen. Example: SINGLE with one card is blocked, while other
     * contract types are never limited here.
     */
    public final ItemClickListener addSimCardClickListener = new ItemClickListener() {

        @Override
        public void onItemClick(int position, View view) {
            if (position == RecyclerView.NO_POSITION)
                return;

            final FragmentRef host = ConfigAdapter.this.host;
            if (host == null)
                return;

            // MESSAGE: One sim card (Single only)
            ConfigRootPresenter presenter = host.fragment.presenter;
            Application application = presenter.application;
            // application is non-null here because the button row only exists after showOverview,
            // which returns early while application is null.
            if (application.getContractType() == ContractType.SINGLE && CollectionUtils.isNotEmpty(application.getSimCards())) {
                Message message = new Message("Добавлено максимальное количество карт");
                presenter.getViewState().showErrorMessage(message);
                return;
            }

            // Add new sim card
            host.fragment.presenter.getViewState().launchSimAdd();
        }
    };

    /**
     * Opens the edit screen for the SIM card bound at the clicked position, looked up by position
     * when clicked.
     */
    public final ItemClickListener simCardClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (position == RecyclerView.NO_POSITION)
                return;
            final FragmentRef host = ConfigAdapter.this.host;
            if (host == null)
                return;
            SimCard item = ((SimCardItem) items.get(position)).value;
            final FragmentRef host2 = ConfigAdapter.this.host;
            host2.fragment.presenter.getViewState().launchSimEdit(item.getId());
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding switches on the holder's view type, which matches the type used in
        // onCreateViewHolder for the same item.
        int type = holder.getItemViewType();
        switch (type) {
            case 1:
                // NO OP
                break;
            case 2: {
                ItemHolder itemHolder = (ItemHolder) holder;
                KeyValueItem item = (KeyValueItem) items.get(position);
                String title = item.key;
                itemHolder.getItemWidget().setTitle(title);
                itemHolder.getItemWidget().setText(item.value);
                // The "empty field" hint shows whenever the value is null.
                itemHolder.getItemWidget().setHint(context.getString(R.string.label_empty_field));
                break;
            }
            case 3: {
                ItemHolder itemHolder = (ItemHolder) holder;

                String emptyLabel = context.getString(R.string.label_empty_field);
                itemHolder.getItemWidget().setHint(emptyLabel);

                SimCard simCard = ((SimCardItem) items.get(position)).value;
                itemHolder.getItemWidget().setTitle(DisplayFormats.normalize(simCard.getFederalNumber()));

                // The cost text is set to null whenever there is no tariff or no cost. Holders are
                // recycled, so without this a previous row's cost would stay visible.
                Tariff tariff = simCard.getTariff();
                if (tariff != null) {
                    if (tariff.getCost() != null) {
                        itemHolder.getItemWidget().setText(DisplayFormats.formatKopecksLong(tariff.getCost()));
                    } else {
                        itemHolder.getItemWidget().setText(null);
                    }
                } else {
                    itemHolder.getItemWidget().setText(null);
                }
                break;
            }
            case 4: {
                ButtonHolder2 buttonHolder = (ButtonHolder2) holder;
                KeyValueItem keyValueItem = (KeyValueItem) items.get(position);
                String title = keyValueItem.key;
                // Only the key is used as the button label; the item's value is ignored.
                buttonHolder.button.setText(title);
                break;
            }
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = TextIconHolder.create(parent, R.layout.list_item_label_value_large, false);
                break;
            case 2:
                viewHolder = ItemHolder.Factory.INSTANCE.create(parent, headerClickListener);
                break;
            case 3:
                viewHolder = ItemHolder.Factory.INSTANCE.create(parent, simCardClickListener);
                break;
            case 4:
                viewHolder = ButtonHolder2.create(parent, addSimCardClickListener);
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
        return viewHolder;
    }

    @Override
    public DividerItemDecoration.ItemSize getItemSize(RecyclerView recyclerView, int position) {
        int viewType = RecyclerView.NO_POSITION;
        int previousType = RecyclerView.NO_POSITION;
        int nextType = RecyclerView.NO_POSITION;

        if (position != RecyclerView.NO_POSITION) {
            if (position < items.size()) {
                viewType = items.get(position).viewType;
            }

            if (position != 0) {
                previousType = items.get(position - 1).viewType;
            }

            if (position < items.size() - 1) {
                nextType = items.get(position + 1).viewType;
            }

            if (position == 0
                    || (viewType == 4)
                    || (viewType == 3 && previousType == 2)) {
                return DividerItemDecoration.ItemSize.LARGE;
            }
        }
        return null;
    }

    /**
     * Wraps one SimCard with its view type; showData creates these with type 3.
     */
    public static final class SimCardItem extends GenericValueItem<SimCard> {

        public SimCardItem(int viewType, SimCard value) {
            super(viewType, value);
        }
    }
}
