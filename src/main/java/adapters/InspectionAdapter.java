package adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

import t5.EquipmentItem;

/**
 * The technologies to check on the inspection and address queue screens (written from their
 * fragments): a type 1 title row, then a type 2 row per technology whose check state is kept by
 * adapter position in states (saved and restored under "states"). A tap flips the check and tells
 * the listener.
 */
public final class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.RowHolder> {

    /** Told of a technology row's new check state. */
    public interface Listener {
        void onCheckedChanged(int position, boolean checked);
    }

    public final Context context;
    public final ArrayList<EquipmentItem> items = new ArrayList<>();
    public ParcelableSparseBooleanArray states = new ParcelableSparseBooleanArray();
    /** Set once the first payload filled the list; saved states count only before it. */
    public boolean statesInitialized;
    public Listener listener;

    public InspectionAdapter(Context context) {
        this.context = context;
    }

    /** The check states saved under "states", if the bundle holds them. */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ParcelableSparseBooleanArray saved = savedInstanceState.getParcelable("states");
            if (saved != null) {
                states = saved;
            }
        }
    }

    /** The technologies whose rows are checked, in list order. */
    public List<TechnologyInfo> getCheckedTechnologies() {
        List<TechnologyInfo> checked = new ArrayList<>();
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position).viewType == 2 && states.get(position)) {
                checked.add((TechnologyInfo) items.get(position).payload);
            }
        }
        return checked;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        EquipmentItem item = items.get(position);
        if (item.viewType == 1) {
            holder.text.setText((String) item.payload);
            holder.itemView.setOnClickListener(null);
            return;
        }
        TechnologyInfo info = (TechnologyInfo) item.payload;
        holder.text.setText(info.getTechName());
        ((CheckedTextView) holder.text).setChecked(states.get(position));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            boolean checked = !states.get(at);
            states.put(at, checked);
            notifyItemChanged(at);
            if (listener != null) {
                listener.onCheckedChanged(at, checked);
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
