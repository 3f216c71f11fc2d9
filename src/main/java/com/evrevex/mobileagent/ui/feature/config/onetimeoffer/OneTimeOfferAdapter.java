package com.evrevex.mobileagent.ui.feature.config.onetimeoffer;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.TextViewHolder;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.util.ArrayList;
import java.util.List;

/** The one-time services as rows of their names; a tapped row goes to the listener. */
public final class OneTimeOfferAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public final List<ServiceLira> items = new ArrayList<>();
    public Listener listener;

    public interface Listener {
        void onServiceClick(ServiceLira service);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TextViewHolder.create(parent, (int position, View view) -> {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onServiceClick(items.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.getTextView().setText(items.get(position).getName());
    }
}
