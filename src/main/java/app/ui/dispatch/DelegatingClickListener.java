/*
 * Handles two kinds of click with one listener class, chosen by type. Type 0 dials a pickup
 * point's contact phone from its details fragment. Any other type passes a list item click, with
 * the holder's adapter position, to an optional ItemClickListener.
 */
package app.ui.dispatch;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;
import app.ui.holders.ActionViewHolder2;

import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment;
import com.evrevex.mobileagent.util.IntentUtils;
import com.evrevex.mobileagent.util.PhoneUtils;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public DelegatingClickListener(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object ph = payload;
        Object pi = target;

        switch (type) {
            default:
                ItemClickListener listener = (ItemClickListener) pi;
                // A null listener makes the click a no-op. The position may be
                // RecyclerView.NO_POSITION when the holder has no current adapter position, and it
                // is passed on as is.
                if (listener != null) {
                    RecyclerView.ViewHolder holder = (ActionViewHolder2) ph;
                    int pos = holder.getAdapterPosition();

                    long itemId = holder.getItemId();

                    listener.onItemClick(pos, view);
                    return;
                }
                return;
            case 0:
                Context context = ((PickupPointDetailsFragment) pi).requireContext();

                String phone = PhoneUtils.normalizePhone(((PickupPointDetailsModel) ph).getContactPhone());
                // A phone that normalizes to null reaches dialNumber as null; otherwise "+7" is
                // put in front of the normalized value.
                IntentUtils.dialNumber(context, phone != null ? "+7".concat(phone) : null);
                return;
        }
    }
}
