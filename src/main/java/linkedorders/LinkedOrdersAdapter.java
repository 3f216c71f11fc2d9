package linkedorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.DividerItemDecoration;

import com.evrevex.mobileagent.io.model.OrderHistoryEntry;
import com.evrevex.mobileagent.io.model.lira.Order;

import java.util.ArrayList;

import t5.EquipmentItem;

/**
 * The linked orders' rows, written from its two screens: LinkedOrdersFragment lists orders (a tap
 * tells the listener), LinkedOrdersDetailFragment an order's history (a type 1 header with the
 * order's number before each type 2 entry). A line is drawn after each order and entry.
 */
public final class LinkedOrdersAdapter extends RecyclerView.Adapter<LinkedOrdersAdapter.RowHolder>
        implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    /** Told of the order row that was tapped. */
    public interface OrderListener {
        void onOrderClick(Order order);
    }

    public static final int TYPE_ORDER = 0;

    /** Orders, or EquipmentItem rows (1 header text, 2 history entry). */
    public final ArrayList items = new ArrayList();
    public OrderListener listener;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return item instanceof EquipmentItem ? ((EquipmentItem) item).viewType : TYPE_ORDER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Order) {
            Order order = (Order) item;
            holder.title.setText(order.getTypeName() != null ? order.getTypeName() : String.valueOf(order.getRemoteId()));
            holder.subtitle.setText(order.getStatusName());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            });
            return;
        }
        EquipmentItem row = (EquipmentItem) item;
        if (row.viewType == 1) {
            holder.title.setText((String) row.payload);
        } else {
            OrderHistoryEntry entry = (OrderHistoryEntry) row.payload;
            holder.title.setText(entry.getListOrderNameOut() != null ? entry.getListOrderNameOut() : entry.getListOrderNameIn());
            holder.subtitle.setText(join(entry.getDateOrder(), entry.getTimeOrder(), entry.getFioOperator()));
        }
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int position) {
        return position >= 0 && position < items.size() && getItemViewType(position) != 1;
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
