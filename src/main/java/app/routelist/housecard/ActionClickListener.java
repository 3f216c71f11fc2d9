/*
 * Routes a view click to one of two handlers chosen by kind, casting the two Object fields to what
 * that kind expects. Kind 0 passes the ActionButton in first to the presenter of the
 * HouseCardDetailsFragment in second. Any other kind reads the adapter position of the
 * ActionViewHolder in first and forwards it, with the clicked view, to the ItemClickListener in
 * second.
 */
package app.routelist.housecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.util.DateUtils;

import app.ui.dispatch.ActionCallback;
import app.ui.holders.ActionViewHolder;
import app.ui2.ItemClickListener;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        String text;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                ((HouseCardDetailsFragment) obj).getPresenter().onAction((ActionButton) obj2);
                return;
            default:
                // The holder cast runs before the null check, so a wrong type in first fails even
                // when the listener is null; a null listener otherwise makes the click a no-op.
                RecyclerView.ViewHolder holder = (ActionViewHolder) obj2;
                ItemClickListener listener = (ItemClickListener) obj;
                if (listener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    holder.getItemId();
                    listener.onItemClick(adapterPosition, view);
                }
                return;
        }
    }
}
