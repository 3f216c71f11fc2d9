package app.routelist.housecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseCardExtKt;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.util.DateUtils;

import app.task2.TaskContinuation;
import app.ui.dispatch.ActionCallback;
import app.ui.holders.ActionViewHolder;
import app.ui2.ItemClickListener;
import text.StringConcat;

/**
 * One click listener for two uses picked by kind. With kind 0, first is an ActionButton and second
 * its fragment. Any other kind treats first as an ActionViewHolder and second as an
 * ItemClickListener.
 */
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
                HouseCardDetailsFragment.Companion companion = HouseCardDetailsFragment.companion;
                int ordinal = ((ActionButton) obj2).type.ordinal();
                HouseCardDetailsFragment fragment = (HouseCardDetailsFragment) obj;
                // Loading is switched on before the location request starts.
                if (ordinal == 0) {
                    HouseCardDetailsPresenter presenter = fragment.getPresenter();
                    presenter.getViewState().setLoading(true);
                    presenter.locationInteractor.getLocation().continueWithTask(new TaskContinuation(5, presenter)).continueWith(new HouseCardErrorContinuation<>(presenter), bolts.Task.UI_THREAD_EXECUTOR, null);
                    return;
                }
                // Only ordinals 0 and 1 are handled; any other button type throws.
                if (ordinal != 1) {
                    throw new D9.g_2();
                }
                HouseCardDetailsPresenter presenter = fragment.getPresenter();
                HouseCard houseCard = presenter.viewModelState.houseCard;
                // With no house card loaded the click does nothing.
                if (houseCard != null) {
                    // The checks run in this order and the first match wins. A waiting card shows
                    // its start date even if it is also unassigned or done.
                    if (houseCard.getHouseCardStatus() == HouseCardStatus.WAITING) {
                        HouseCardDetailsView viewState = presenter.getViewState();
                        text = StringConcat.concat("Работы будут доступны с ", DateUtils.format(houseCard.getDateBegin(), DateUtils.DATE_FORMAT));
                        viewState.showMessage(new Message(text));
                        return;
                    }
                    if (HouseCardExtKt.isWorkNotAssigned(houseCard)) {
                        presenter.getViewState().showMessage(new Message("Работы по дому не назначены"));
                        return;
                    }
                    if (HouseCardExtKt.isWorkDone(houseCard)) {
                        presenter.getViewState().showMessage(new Message("Работы по дому выполнены"));
                        return;
                    }
                    WorkerInfo workerInfo = presenter.viewModelState.user;
                    // Advert-placement workers always go to the entrances screen, whatever the
                    // flat and ad statuses are.
                    if (workerInfo != null && workerInfo.isAdvertPlacement()) {
                        presenter.getViewState().showConfirmation(new PresenterTask(0, presenter, houseCard));
                        return;
                    }
                    // Both statuses set takes precedence over the single-status branches below.
                    if (houseCard.getStatusFlat() != Status.NULL && houseCard.getStatusAd() != Status.NULL) {
                        presenter.getViewState().showConfirmation(new ActionCallback(presenter, houseCard, 1));
                        return;
                    }
                    if (houseCard.getStatusFlat() != Status.NULL) {
                        presenter.getViewState().showConfirmation(new StateTask(presenter, houseCard, 0));
                        return;
                    } else {
                        if (houseCard.getStatusAd() != Status.NULL) {
                            // Only the advert screen is blocked in offline mode; the flat branch
                            // above has no such check.
                            if (presenter.settings.isOfflineModeEnabled()) {
                                presenter.getViewState().showError("Размещение рекламы недоступно в офлайн-режиме");
                                return;
                            } else {
                                presenter.getViewState().showConfirmation(new AdvertTask(presenter, houseCard, 0));
                                return;
                            }
                        }
                        // When both statuses are NULL nothing is shown.
                        return;
                    }
                }
                return;
            default:
                RecyclerView.ViewHolder holder = (ActionViewHolder) obj2;
                ItemClickListener listener = (ItemClickListener) obj;
                // A null listener makes the click a no-op.
                if (listener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    holder.getItemId();
                    listener.onItemClick(adapterPosition, view);
                }
                return;
        }
    }
}
