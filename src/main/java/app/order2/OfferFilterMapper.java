/*
 * Each step shares one ResultHolder with the other steps of a chain. Mode 0 only reads it: it
 * keeps the available offers and, when the stored TariffContext has a non-empty houses set,
 * narrows them to offers whose technologies overlap that set. The other modes only write to it. A
 * chain must therefore place each reader after the step that stored the type the reader casts to.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Mode 0 filters package offers using the TariffContext in holder.value. The other modes store the
 * value read from the task in holder.value and return it.
 */
public final class OfferFilterMapper implements bolts.Continuation {
    public final int mode;
    public final app.holder.ResultHolder holder;

    public OfferFilterMapper(app.holder.ResultHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {

        switch (mode) {
            case 0: {
                app.holder.ResultHolder state = this.holder;

                Collection<PackageOffer> offers = (Collection<PackageOffer>)task.getResult();

                ArrayList availableOffers = new ArrayList();
                // A null result gives an empty list rather than an error. Offers not marked
                // available are dropped before any technology check.
                if (offers != null) {
                    for (PackageOffer offer : offers) {
                        if (offer.isAvailable()) {
                            availableOffers.add(offer);
                        }
                    }
                }

                // holder.value must already hold a TariffContext at this point, or the cast fails.
                TariffPlansInteractor.TariffContext context = (TariffPlansInteractor.TariffContext)state.value;

                // Keep only offers sharing a technology with the available ones
                HashSet houses = context.houses;
                // When houses is empty, the available offers are returned without the technology
                // filter.
                if (CollectionUtils.isNotEmpty(houses)) {
                    ArrayList filteredOffers = new ArrayList();
                    int idx = 0;

                    // The size is read once; the loop only adds to filteredOffers, so
                    // availableOffers keeps that size throughout.
                    int count = availableOffers.size();

                    while (idx < count) {
                        PackageOffer offer = (PackageOffer)availableOffers.get(idx);

                        idx++;

                        // For example, houses {1, 3} keeps an offer with technologies {3, 5} and
                        // drops one with {2}.
                        if (CollectionUtils.containsAny(houses, offer.getTech())) {
                            filteredOffers.add(offer);
                        }
                    }

                    // The filtered list replaces the original, and kept offers stay in their
                    // original order.
                    availableOffers = filteredOffers;
                }

                return availableOffers;
            }
            case 1: {
                app.holder.ResultHolder state = this.holder;

                // Modes 1 to 3 and the default differ only in the type they cast to, and each one
                // overwrites holder.value.
                OrderInfoResponse orderInfo = (OrderInfoResponse)task.getResult();
                state.value = orderInfo;

                return orderInfo;
            }
            case 2: {
                app.holder.ResultHolder state = this.holder;

                Region region = (Region)task.getResult();
                state.value = region;

                region = (Region)task.getResult();
                return region;
            }
            case 3: {
                app.holder.ResultHolder state = this.holder;

                List statuses = (List)task.getResult();
                state.value = statuses;

                statuses = (List)task.getResult();
                return statuses;
            }
            // Any mode above 3 or below 0 lands here.
            default: {
                app.holder.ResultHolder state = this.holder;

                WorkerInfo workerInfo = (WorkerInfo)task.getResult();
                state.value = workerInfo;

                workerInfo = (WorkerInfo)task.getResult();
                return workerInfo;
            }
        }
    }
}
