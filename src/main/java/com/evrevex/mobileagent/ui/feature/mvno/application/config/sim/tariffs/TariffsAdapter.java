/*
 * RecyclerView adapter for the tariff list that also tells the divider decoration where to draw.
 * TariffsFragment.showData fills items, and each item's viewType picks the holder: 1 is a section
 * title, 2 a clickable tariff name. A tariff click maps the row id back to a Tariff in the
 * presenter's tariffModels. It then either finishes with it or first asks the view for a
 * confirmation.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import app.ui.holders.ClickableTextHolder;
import app.ui.holders.SingleTextHolder;

import listitems.ListItem;
import listitems.SectionItem;
import listitems.TariffItem;

import recycler.ConfigurableDividerDecoration;
import app.ui2.ItemClickListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;

public final class TariffsAdapter extends RecyclerView.Adapter implements ConfigurableDividerDecoration.DecorationTypeProvider, ConfigurableDividerDecoration.VisibilityProvider {
    /**
     * The fragment whose presenter the click handler reads; while it is null, clicks are ignored.
     */
    public TariffsFragment listener;

    /**
     * Backing rows, changed in place by the fragment, which must call notifyDataSetChanged
     * afterwards.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // onBindViewHolder casts type 1 rows to SectionItem and type 2 rows to TariffItem, so
            // items must carry matching types; any other type throws.
            case 1:
                return SingleTextHolder.create(parent);

            case 2:
                return ClickableTextHolder.create(parent, clickListener);

            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the cast, so it always agrees with the holder made in
        // onCreateViewHolder.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                SingleTextHolder viewHolder = (SingleTextHolder) holder;
                SectionItem item = (SectionItem) items.get(position);
                String title = item.title;
                viewHolder.setText(title);
                break;

            case 2:
                ClickableTextHolder tariffHolder = (ClickableTextHolder) holder;
                TariffItem tariffItem = (TariffItem) items.get(position);
                String tariffName = tariffItem.name;
                tariffHolder.titleText.setText(tariffName);
                break;

            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Every position uses the plain divider type; hasDecoration decides which positions actually
     * show it.
     */
    @Override
    public ConfigurableDividerDecoration.DecorationType getDecorationType(RecyclerView parent) {
        return ConfigurableDividerDecoration.DecorationType.DIVIDER;
    }

    @Override
    public boolean hasDecoration(RecyclerView parent, int position) {
        // NO_POSITION is -1, so checking it first keeps items.get from being called with it.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }

        // Only tariff rows (type 2) get a divider. For items [section, tariff, tariff], position 0
        // returns false and positions 1 and 2 return true.
        int curViewType = items.get(position).viewType;
        return curViewType == 2;
    }

    public final ItemClickListener clickListener = new ItemClickListener() {

        @Override
        public void onItemClick(int position, View view) {
            // Clicks that arrive before the fragment is set as listener, or with NO_POSITION, are
            // dropped.
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            TariffItem item = (TariffItem) items.get(position);
            String tariffId = item.id;
            TariffsPresenter presenter = listener.presenter;

            Tariff tariff = null;
            // Linear search by id over the presenter's loaded tariffs. A null id, no loaded
            // tariffs or no match ends the click silently.
            if (tariffId != null && CollectionUtils.isNotEmpty(presenter.tariffModels)) {
                for (Tariff t : presenter.tariffModels) {
                    if (tariffId.equals(t.getId())) {
                        tariff = t;
                        break;
                    }
                }
            }
            if (tariff == null) {
                return;
            }

            // Choosing a tariff other than the one preset on the SIM card needs a confirmation
            SimCardInfo info = presenter.simCard.getInfo();
            // The warning is shown only when the SIM info has a tarId that is non-null, is not -1,
            // and whose decimal string differs from the chosen tariff's id. For example, tarId 15
            // with tariff id "15" finishes at once, 15 with "16" warns, and -1 never warns.
            if (info != null && info.getTarId() != null && info.getTarId().longValue() != -1L
                    && !String.valueOf(info.getTarId()).equals(tariff.getId())) {
                // The fixed message and the tariff go to the view. The tariff travels with the
                // confirmation dialog so the fragment can still finish with it once the user
                // accepts.
                presenter.getViewState()
                        .showTariffChangeWarning("\u0422\u043e\u043b\u044c\u043a\u043e \u043f\u0440\u0438 \u043d\u0430\u043b\u0438\u0447\u0438\u0438 \u0434\u043e\u0441\u0442\u043e\u0432\u0435\u0440\u043d\u043e\u0439 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438, \u0447\u0442\u043e SIM-\u043a\u0430\u0440\u0442\u0430 \u043d\u0435 \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0430, \u043c\u043e\u0436\u043d\u043e \u043e\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0438\u0442\u044c \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u044e \u043d\u0430 \u0442\u0430\u0440\u0438\u0444\u043d\u044b\u0439 \u043f\u043b\u0430\u043d, \u043e\u0442\u043b\u0438\u0447\u043d\u044b\u0439 \u043e\u0442 \u0442\u0430\u0440\u0438\u0444\u043d\u043e\u0433\u043e \u043f\u043b\u0430\u043d\u0430 SIM-\u043a\u0430\u0440\u0442\u044b. \u0412 \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u043e\u043c \u0441\u043b\u0443\u0447\u0430\u0435, \u043f\u0440\u0438 \u0437\u0430\u043c\u0435\u043d\u0435 \u0442\u0430\u0440\u0438\u0444\u043d\u043e\u0433\u043e \u043f\u043b\u0430\u043d\u0430 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u044f \u043d\u0435 \u0431\u0443\u0434\u0435\u0442 \u043e\u0434\u043e\u0431\u0440\u0435\u043d\u0430 \u0410\u0421\u0420, \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u044f \u043f\u0440\u043e\u0434\u0430\u0436\u0438 \u043d\u0435 \u0431\u0443\u0434\u0435\u0442 \u043e\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u043b\u0435\u043d\u0430, \u0430\u0431\u043e\u043d\u0435\u043d\u0442 \u043f\u043e\u043f\u0430\u0434\u0435\u0442 \u0432 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044e \u00ab\u0430\u043d\u043e\u043d\u0438\u043c\u00bb",
                                tariff);
                return;
            }
            // With no differing tarId on the SIM, the screen finishes with the chosen tariff right
            // away.
            presenter.getViewState().finishWithTariff(tariff);
        }
    };
}
