/*
 * Shows a RecyclerView list of fixed-line services made of four row kinds: subheadings, clickable
 * service rows, one checkbox row per account, and a client-info card. Each GenericValueItem's
 * viewType (1 to 4) picks the holder in onCreateViewHolder, and its value holds the model that
 * onBindViewHolder casts to the matching type. Clicks on service rows and checkbox changes on
 * account rows pass through the two shared lambda listeners. Those listeners resolve the adapter
 * position back into items and forward the model to the single ActionListener. Checkbox state is
 * kept per position in checkedPositions, so it survives rebinding, and isDividerAfter uses the
 * same viewTypes to decide where dividers go.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import views.ViewInflater;

import app.ui.DisplayFormats;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;

import app.ui.holders.TextIconHolder;
import app.ui.holders.CheckableItemHolder;

import app.ui.item.GenericValueItem;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

public final class FixedServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {
    /**
     * Stays false until the first setItems call; from then on, later setItems calls keep the
     * existing checked flags.
     */
    public boolean dataLoaded;
    /**
     * May be null; both lambdas then skip the callback, but checkListener still records the
     * checked state.
     */
    public ActionListener listener;

    /**
     * Used only by service rows (viewType 2), so the item at a valid position holds a
     * ServiceInfoModel. NO_POSITION means the holder is no longer tied to a row, and the click is
     * then dropped.
     */
    public final ItemClickListener clickListener = (position, v) -> {
        if (this.listener != null && position != RecyclerView.NO_POSITION) {
            final ServiceInfoModel serviceInfo = (ServiceInfoModel) this.items.get(position).value;
            this.listener.onServiceClicked(serviceInfo);
        }
    };

    /**
     * Records the checked state by position and forwards the change to the listener; the cast
     * assumes only account-check rows carry this listener.
     */
    public final ItemCheckListener checkListener = (buttonView, isChecked, position, itemId) -> {
        if (position != RecyclerView.NO_POSITION) {
            final AccountInfoModel accountInfo = (AccountInfoModel) this.items.get(position).value;
            // The flag is stored before the listener runs, so a later rebind of this row in
            // onBindViewHolder restores what the user chose.
            this.checkedPositions.put(position, isChecked);
            if (this.listener != null) {
                this.listener.onAccountChecked(accountInfo, isChecked);
            }
        }
    };

    /**
     * Parallel to the adapter positions. Index i is row i, and its value type must match its
     * viewType or the casts in onBindViewHolder and the lambdas fail.
     */
    public final ArrayList<GenericValueItem> items = new ArrayList<>();

    /**
     * Checked flags are keyed by adapter position, not by account. After a reload that reorders
     * rows, a flag therefore stays with its index.
     */
    public ParcelableSparseBooleanArray checkedPositions = new ParcelableSparseBooleanArray();

    /**
     * Replaces the rows and refreshes the whole list. Only the first call clears checked flags.
     * For example, if position 3 was checked and a second call arrives, position 3 stays checked.
     * A null list leaves the adapter empty but still marks the data as loaded.
     */
    public void setItems(List<GenericValueItem> newItems) {
        items.clear();
        if (!dataLoaded) {
            checkedPositions.clear();
        }
        if (newItems != null) {
            items.addAll(newItems);
        }
        dataLoaded = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType is returned unchanged, so any value outside 1 to 4 reaches the
        // default branch of onCreateViewHolder and throws.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Account rows share checkListener and service rows share clickListener; each holder
        // reports its own position back to those lambdas.
        switch (viewType) {
            case 1: // header
                return TextIconHolder.create(parent, R.layout.item_subheading, true);

            case 2: // service
                return ServiceViewHolder.create(parent, clickListener);

            case 3: // account check
                return CheckableItemHolder.create(R.layout.item_checkable, parent, checkListener);

            case 4: // client info
                return ClientInfoViewHolder.create(parent);

            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the holder, which is the same viewType that created it, so each
        // cast below matches the holder class made in onCreateViewHolder.
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                ((TextIconHolder) holder).setTitle((String) items.get(position).value);
                break;

            case 2:
                ((ServiceViewHolder) holder).bind((ServiceInfoModel) items.get(position).value);
                break;

            case 3:
                final CheckableItemHolder checkableHolder = (CheckableItemHolder) holder;
                final AccountInfoModel accountInfo = (AccountInfoModel) items.get(position).value;
                // Reads the flag saved by checkListener for this position, so a recycled checkbox
                // shows this row's state and not the state of the row it last showed.
                final boolean checked = checkedPositions.get(position);
                final CompoundButton checkBox = checkableHolder.checkBox;
                // detach the listener so restoring the state does not report a change
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checked);
                // The holder itself is reattached as the listener; checkListener was passed to it
                // at creation.
                checkBox.setOnCheckedChangeListener(checkableHolder);
                // Every account row shows the same fixed title with its subtitle hidden, so the
                // text does not vary by account.
                checkableHolder.titleView.setText(R.string.fixed_service_change_account_segment);
                ViewUtils.setVisibleWithLayout(checkableHolder.subtitleView, false);
                break;

            case 4:
                ((ClientInfoViewHolder) holder).bind((FixClientInfo.ClientInfo) items.get(position).value);
                break;

            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int position) {
        if (position != RecyclerView.NO_POSITION) {
            final int currentType = position < items.size() ? items.get(position).viewType : RecyclerView.NO_POSITION;
            final int nextType = position < items.size() - 1 ? items.get(position + 1).viewType : RecyclerView.NO_POSITION;
            return !(currentType == 1
                    || currentType == 3
                    || nextType == 3);
        }
        return false;
    }

    /**
     * Holds the single text view of the client card; all of its content is built in bind.
     */
    public static final class ClientInfoViewHolder extends RecyclerView.ViewHolder {

        public final TextView clientInfoView;

        public ClientInfoViewHolder(View itemView) {
            super(itemView);
            clientInfoView = itemView.findViewById(R.id.clientInfo);
        }

        public static ClientInfoViewHolder create(ViewGroup parent) {
            final View view = ViewInflater.inflate(parent, R.layout.item_client_info, parent, false);
            return new ClientInfoViewHolder(view);
        }

        /**
         * Builds one multi-line styled text. The full name always comes first, then one line each
         * for series and number, issue date, issuing authority and date of birth, and a line is
         * added only when its data is present. Without an identity card, only the name line is
         * shown.
         */
        public void bind(FixClientInfo.ClientInfo clientInfo) {
            final Context context = itemView.getContext();
            final SpannableStringBuilder accountBuilder = new SpannableStringBuilder();
            accountBuilder.append(ViewUtils.labeledText(context, R.string.client_full_name, clientInfo.getFullName()));

            final FixClientInfo.IdentityCard identityCard = clientInfo.getIdentityCard();
            if (identityCard != null) {
                // Series and number share one line, so the line is skipped unless both are
                // non-empty.
                if (!JsonStringUtils.isEmpty(identityCard.getSeries()) && !JsonStringUtils.isEmpty(identityCard.getNum())) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_series_number_label),
                            identityCard.getSeries() + " " + identityCard.getNum(), R.color.secondary_text));
                }

                if (identityCard.getIssueDate() != null) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_issue_date_label),
                            DateUtils.formatDate(identityCard.getIssueDate()), R.color.secondary_text));
                }

                if (!JsonStringUtils.isEmpty(identityCard.getAuthority())) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_authority_label),
                            identityCard.getAuthority(), R.color.secondary_text));
                }

                if (identityCard.getDob() != null) {
                    accountBuilder.append("\n").append(ViewUtils.labeledSpannable(context, context.getString(R.string.identity_card_dob_label),
                            DateUtils.formatDate(identityCard.getDob()), R.color.secondary_text));
                }
            }

            clientInfoView.setText(accountBuilder);
        }
    }

    /**
     * Row for one service; the whole item view is clickable, and the click is reported by adapter
     * position.
     */
    public static final class ServiceViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView titleView;
        public TextView deviceNumberView;
        public TextView accountNumberView;
        public TextView actionView;

        public ItemClickListener clickListener;

        /**
         * The holder is the view's click listener, and it forwards to the shared listener given
         * here.
         */
        public static ServiceViewHolder create(ViewGroup parent, ItemClickListener clickListener) {
            final int layout = R.layout.item_products;
            final View view = ViewInflater.inflate(parent, layout, parent, false);
            final ServiceViewHolder holder = new ServiceViewHolder(view);
            holder.clickListener = clickListener;
            view.setOnClickListener(holder);
            return holder;
        }

        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.productName);
            this.accountNumberView = itemView.findViewById(R.id.accountNumber);
            this.deviceNumberView = itemView.findViewById(R.id.deviceNumber);
            this.actionView = itemView.findViewById(R.id.actionView);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position can be NO_POSITION during layout changes; the adapter's
                // clickListener checks for that before it indexes items.
                final int position = getAdapterPosition();
                clickListener.onItemClick(position, v);
            }
        }

        /**
         * Empty device or account numbers show "-". The action view is always hidden in this list.
         */
        public void bind(ServiceInfoModel item) {
            final Context context = itemView.getContext();

            final String titleText = item.getProductName();
            titleView.setText(titleText);

            final SpannableStringBuilder deviceNumberText = ViewUtils.labeledText(context, R.string.device_number_label,
                    DisplayFormats.defaultIfEmpty(item.getDeviceNumber(), "-"));
            deviceNumberView.setText(deviceNumberText);

            final String accountNumberStr = DisplayFormats.defaultIfEmpty(item.getAccountNumber(), "-");
            final SpannableStringBuilder accountNumberText = ViewUtils.labeledSpannable(context,
                    context.getString(R.string.account_number_label_with_separator),
                    accountNumberStr, R.color.secondary_text);
            accountNumberView.setText(accountNumberText);
            ViewUtils.setVisibleWithLayout(actionView, false);
        }
    }

    /**
     * Callbacks for the screen that owns this adapter; both are called only when a listener is
     * set.
     */
    public interface ActionListener {
        void onAccountChecked(AccountInfoModel account, boolean checked);

        void onServiceClicked(ServiceInfoModel info);
    }
}
