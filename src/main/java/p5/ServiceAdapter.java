package p5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Item;

import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;

import java.util.ArrayList;

import t5.EquipmentItem;

/**
 * The device numbers' list (DeviceNumberFragment): one checkable row a number (type 2, its Item the
 * payload), checked as states says; a tapped row is handed to the callback.
 */
public final class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<EquipmentItem> items = new ArrayList<>();
    public ParcelableSparseBooleanArray states = new ParcelableSparseBooleanArray();
    public boolean statesRestored;
    public Callback callback;

    public interface Callback {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView view = (CheckedTextView) holder.itemView;
        EquipmentItem item = items.get(position);
        view.setText(((Item) item.payload).getTitle());
        view.setChecked(states.get(position));
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
