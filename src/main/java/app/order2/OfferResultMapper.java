package app.order2;

import com.evrevex.mobileagent.io.model.ClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the mapping by mode. Mode 0 builds the offer-check result and mode 3 filters regions by
 * the id in holder.a. Modes 1 and 2 and the default store the value read from the task in holder.a
 * and return it.
 */
public final class OfferResultMapper implements b1.g_2 {
    public final int mode;
    public final W8.g_2 holder;

    public OfferResultMapper(W8.g_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object a(b1.h task) {

        switch (mode) {
            case 0: {
                final W8.g_2 holder = this.holder;

                // The source Data is not returned as is. A new Data carries only availability, the
                // name-match flag, the message and the client info.
                CheckPackageOfferRequest.Data data = (CheckPackageOfferRequest.Data)task.l();
                CheckPackageOfferRequest.Data result = new CheckPackageOfferRequest.Data();
                result.setPackageAvailable(data.isPackageAvailable());
                result.setEqualsFio(data.isEqualsFio());
                String message = data.getMessage();
                ClientInfo clientInfo = data.getClientInfo();
                // A client known only by a numeric full name is treated as not registered
                if (data.isPackageAvailable()
                        && clientInfo != null
                        && JsonStringUtils.isEmpty(clientInfo.getFirstName())
                        && JsonStringUtils.isEmpty(clientInfo.getMiddleName())
                        && !JsonStringUtils.isEmpty(clientInfo.getFullName())
                        && clientInfo.getFullName().matches("\\d+"))
                {
                    // The prefix always comes first. Any server message follows on its own line,
                    // and an empty message leaves only the prefix.
                    StringBuilder builder = new StringBuilder("Подключение не зарегистрировано");
                    if (!JsonStringUtils.isEmpty(message)) {
                        builder.append("\n");
                        builder.append(message);
                    }
                    message = builder.toString();
                    // Clearing clientInfo keeps the numeric full name out of the returned result.
                    clientInfo = null;
                }
                result.setMessage(message);
                result.setClientInfo(clientInfo);

                boolean eqFio = (Boolean)holder.a;

                return new CheckPackageOfferInteractor.CheckPackageOfferResult(result);
            }
            case 1: {
                final W8.g_2 holder = this.holder;

                OrderInfoResponse orderInfo = (OrderInfoResponse)task.l();
                holder.a = orderInfo;

                return orderInfo;
            }
            case 2: {
                final W8.g_2 holder = this.holder;

                OrderInfoResponse data = (OrderInfoResponse)task.l();
                holder.a = data;

                data = (OrderInfoResponse)task.l();
                return data;
            }
            case 3: {
                final W8.g_2 holder = this.holder;

                // A null list yields an empty list. An empty regionId returns every region.
                // Otherwise only regions whose id equals regionId under JsonStringUtils.equalsSafe
                // are kept, so three regions with one match give a one-element list.
                ArrayList result = new ArrayList();
                List<Region> allRegions = (List<Region>)task.l();
                if (allRegions != null) {
                    String regionId = (String)holder.a;
                    if (JsonStringUtils.isEmpty(regionId)) {
                        result.addAll(allRegions);
                    } else {
                        for (Region region : allRegions) {
                            if (JsonStringUtils.equalsSafe(regionId, region.id)) {
                                result.add(region);
                            }
                        }
                    }
                }

                ArrayList list = result;
                return list;
            }
            default: {
                final W8.g_2 holder = this.holder;

                String url = (String)task.l();
                holder.a = url;

                url = (String)task.l();
                return url;
            }
        }
    }
}
