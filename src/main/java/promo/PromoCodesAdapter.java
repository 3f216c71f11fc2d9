/*
 * Feeds a RecyclerView with a flat list of typed items: view type 1 rows are promo code cards and
 * view type 2 rows are subhead titles. The item's viewType picks both the holder created in
 * onCreateViewHolder and the binding branch in onBindViewHolder, and any other type throws
 * IllegalStateException in both. The adapter also serves as its own divider decoration rule,
 * drawing plain dividers only after promo code rows.
 */
package promo;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;
import app.ui.holders.TextIconHolder;
import app.ui.item.GenericValueItem;
import views.ViewInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.promo.PromoCode;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

public final class PromoCodesAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {
    /**
     * Each entry is a GenericValueItem whose value must be a PromoCode for type 1 and a
     * CharSequence for type 2, or the casts in onBindViewHolder fail.
     */
    public final ArrayList items;
    public final ItemDiffCallback diffCallback;

    public PromoCodesAdapter() {
        this.items = new ArrayList();
        this.diffCallback = new ItemDiffCallback();
    }

    @Override
    public boolean isDividerAfter(RecyclerView recyclerView, int position) {
        // -1 is RecyclerView's no-position value, so no divider is drawn there; for items
        // [subhead, code, code], dividers follow positions 1 and 2 but not 0.
        if (position != -1) {
            return ((GenericValueItem) this.items.get(position)).viewType == 1;
        } else {
            return false;
        }
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView recyclerView) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return ((GenericValueItem) this.items.get(position)).viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used rather than re-reading the item, so each cast matches
        // the holder class that onCreateViewHolder made for that type.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 1) {
            PromoCodeViewHolder promoCodeViewHolder = (PromoCodeViewHolder) holder;
            PromoCode promoCode = (PromoCode) ((GenericValueItem) this.items.get(position)).value;
            Context context = promoCodeViewHolder.itemView.getContext();
            promoCodeViewHolder.productNameView.setText(promoCode.getProductName());
            promoCodeViewHolder.subscriptionNameView.setText(promoCode.getSubscriptionName());
            // The code and state lines each get a label plus a value colored with the promo code
            // color; the code label is passed as a string resource id, the state label as already
            // resolved text.
            promoCodeViewHolder.codeView.setText(ViewUtils.labeledColoredText(context, R.string.promo_code_code, promoCode.getCode(), R.color.promo_code_code));
            promoCodeViewHolder.stateView.setText(ViewUtils.labeledSpannable(context, context.getString(R.string.promo_code_state), promoCode.getStateName(), R.color.promo_code_code));
        } else if (itemViewType == 2) {
            ((TextIconHolder) holder).setTitle((CharSequence) ((GenericValueItem) this.items.get(position)).value);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = ViewInflater.inflate(viewGroup, R.layout.list_item_promo_code, viewGroup, false);
            return new PromoCodeViewHolder(view);
        }
        if (viewType == 2) {
            return TextIconHolder.create(viewGroup, R.layout.list_item_subhead, false);
        }
        throw new IllegalStateException("Unknown viewType");
    }

    public static final class PromoCodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView codeView;
        public final TextView productNameView;
        public final TextView stateView;
        public final TextView subscriptionNameView;

        /**
         * Looks up the four text views once per inflated row, so binding only has to set text.
         */
        public PromoCodeViewHolder(View view) {
            super(view);
            this.productNameView = (TextView) view.findViewById(R.id.productName);
            this.subscriptionNameView = (TextView) view.findViewById(R.id.subscriptionName);
            this.codeView = (TextView) view.findViewById(R.id.code);
            this.stateView = (TextView) view.findViewById(R.id.state);
        }
    }
}
