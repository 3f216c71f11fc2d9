/*
 * Lists installation payments as single-choice checkboxes mixed with two kinds of text rows. Each
 * entry of items is a GenericValueItem: its viewType picks the holder, and its value is a String
 * for types 1 and 3 or an InstallationPayment for type 2. Check states live in checkedStates,
 * keyed by position. A check change rewrites those states, rebinds every row and then reports the
 * payment to selectionListener.
 */
package app.list;

import app.ui.DisplayFormats;

import app.ui.holders.CheckableItemHolder;
import app.ui.holders.TextHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.GenericValueItem;

import app.ui2.ItemCheckListener;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.ui.feature.services.installationpayment.PaymentSelectionHandler;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

public final class InstallationPaymentAdapter extends RecyclerView.Adapter {
    public final FragmentActivity context;
    public final ArrayList items;
    /**
     * Called from CheckableItemHolder. The position must index a type-2 row, because its value is
     * cast to InstallationPayment.
     */
    public final ItemCheckListener checkListener = new ItemCheckListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position, long id) {
            if (position != RecyclerView.NO_POSITION) {
                final InstallationPayment item = (InstallationPayment) ((GenericValueItem) items.get(position)).value;
                // Single choice: uncheck every other position
                for (int i = 0, size = checkedStates.size(); i < size; i++) {
                    // Example: with states {0:true, 3:false}, checking position 3 sets 0 to false,
                    // then sets 3 to true. Only positions already present in checkedStates get
                    // cleared.
                    int key = checkedStates.keyAt(i);
                    if (key != position) {
                        checkedStates.put(key, false);
                    }
                }
                checkedStates.put(position, isChecked);
                // A full rebind is needed so the previously checked row redraws as unchecked.
                notifyDataSetChanged();

                PaymentSelectionHandler selectionListener = InstallationPaymentAdapter.this.selectionListener;
                if (selectionListener != null) {
                    // The payment is reported whether isChecked is true or false.
                    selectionListener.selectPayment(item);
                }
            }
        }
    };
    /**
     * Keys are adapter positions, so these states stop matching the rows if items is reordered or
     * replaced without updating them.
     */
    public ParcelableSparseBooleanArray checkedStates;
    public PaymentSelectionHandler selectionListener;
    public boolean singleSelection;

    public InstallationPaymentAdapter(final FragmentActivity context) {
        this.items = new ArrayList();
        this.checkedStates = new ParcelableSparseBooleanArray();
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((GenericValueItem) items.get(position)).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        final ArrayList items = this.items;
        if (viewType == 1) {
            TextIconHolder textHolder = (TextIconHolder) holder;
            textHolder.setTitle((String) ((GenericValueItem) items.get(position)).value);
        } else if (viewType == 2) {
            CheckableItemHolder checkableHolder = (CheckableItemHolder) holder;
            InstallationPayment payment = (InstallationPayment) ((GenericValueItem) items.get(position)).value;
            boolean checked = this.checkedStates.get(position);
            CompoundButton checkBox = checkableHolder.checkBox;
            // The listener is detached while setChecked runs. Otherwise restoring a recycled row's
            // state would fire the check callback as if the user had tapped it.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(checkableHolder);
            String name = payment.getServiceName();
            checkableHolder.titleView.setText((CharSequence) name);
            // The subtitle shows the cost formatted by DisplayFormats.formatKopecksLong only when
            // a cost exists; otherwise ViewUtils.setVisibleWithLayout hides it.
            if (payment.getCost() != null) {
                checkableHolder.subtitleView.setText((CharSequence) DisplayFormats.formatKopecksLong(payment.getCost().longValue()));
                ViewUtils.setVisibleWithLayout(checkableHolder.subtitleView, true);
            } else {
                ViewUtils.setVisibleWithLayout(checkableHolder.subtitleView, false);
            }
        } else if (viewType == 3) {
            TextHolder textOnlyHolder = (TextHolder) holder;
            textOnlyHolder.setTitle((String) ((GenericValueItem) items.get(position)).value);
        } else {
            // Any viewType other than 1, 2 or 3 is rejected, both here and in onCreateViewHolder.
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return TextIconHolder.create(parent, 2131493119, false);
        }
        if (viewType == 2) {
            return CheckableItemHolder.create(2131493113, parent, this.checkListener);
        }
        if (viewType == 3) {
            return TextHolder.create(parent);
        }
        throw new IllegalStateException("Unknown viewType");
    }
}
