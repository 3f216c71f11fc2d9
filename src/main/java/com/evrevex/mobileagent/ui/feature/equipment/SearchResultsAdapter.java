package com.evrevex.mobileagent.ui.feature.equipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.equipment.ModelEntity;

import java.util.ArrayList;
import java.util.List;

import v6.AdapterMode;

/**
 * The devices the equipment search found (written from EquipmentSearchResultsFragment): the model
 * on the first line, its type and serial number on the second.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ResultHolder> {
    public final List<ModelEntity> items = new ArrayList<>();
    public final LayoutInflater inflater;
    public AdapterMode mode;

    public SearchResultsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        ModelEntity model = items.get(position);
        holder.title.setText(model.getName());
        holder.subtitle.setText(model.getTypeName() + ", " + model.getSerialNumber());
    }

    public static final class ResultHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public ResultHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
