package orderplan;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.ServicePlanHolder;
import app.ui.holders.TextIconHolder;
import app.ui.item.GenericValueItem;
import app.ui2.DelegatingItemDecoration;
import app.ui2.ItemDiffCallback;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanFragmentRef;

import java.util.ArrayList;

/**
 * The order plans' rows (OrderPlanFragment), written from the fragment and the presenter's rows:
 * type 1 a day's plan (ServicePlanHolder: the date and each service's fact against its plan, the
 * order info as the row's payload), type 2 the header before the upcoming plans.
 */
public final class OrderPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DelegatingItemDecoration.ItemOffsetProvider {

    public final ArrayList<GenericValueItem> items = new ArrayList<>();
    public final ItemDiffCallback diffCallback = new ItemDiffCallback();
    public OrderPlanFragmentRef fragmentRef;
    private final int rowSpacing;

    public OrderPlanAdapter(Context context) {
        this.rowSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return TextIconHolder.create(parent, R.layout.item_route_list_title, false);
        }
        return ServicePlanHolder.create(parent, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenericValueItem item = items.get(position);
        if (item.viewType == 2) {
            ((TextIconHolder) holder).setTitle((String) item.value);
        } else {
            ((ServicePlanHolder) holder).bind((OrderPlan) item.value, (OrderInfoResponse) item.payload);
        }
    }

    /** A plan row keeps a gap below it; the header none. */
    @Override
    public Rect getOffsets(int position) {
        if (position == RecyclerView.NO_POSITION || items.get(position).viewType == 2) {
            return null;
        }
        return new Rect(0, 0, 0, rowSpacing);
    }
}
