/*
 * Mode 0 is the last step of CheckPackageOfferInteractor.checkOffer. It copies the availability,
 * the equalsFio flag, the message and the client info from the offer reply into a fresh Data. When
 * the client's full name is only a number, it rewrites the message and drops the client info. The
 * other modes pass the shared holder and the task to static helpers elsewhere.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.holder.ResultHolder;
import app.repository.RegionRepository;

/**
 * Picks the mapping by mode. Mode 0 builds the offer-check result and mode 3 filters regions by
 * the id in holder.value. Modes 1 and 2 and the default store the value read from the task in holder.value
 * and return it.
 */
public final class OfferResultMapper implements bolts.Continuation {
    public final int mode;
    public final ResultHolder holder;

    public OfferResultMapper(ResultHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {

        switch (mode) {
            case 0: {
                final ResultHolder holder = this.holder;

                CheckPackageOfferRequest.Data data = (CheckPackageOfferRequest.Data)task.getResult();
                // A new Data is built, so the reply object itself is not changed.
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
                    // For example, an available package with empty first and middle names and full
                    // name 12345 gets this notice as its message. The server's message follows on
                    // a new line when it is not empty, and the client info becomes null.
                    StringBuilder builder = new StringBuilder("Подключение не зарегистрировано");
                    if (!JsonStringUtils.isEmpty(message)) {
                        builder.append("\n");
                        builder.append(message);
                    }
                    message = builder.toString();
                    clientInfo = null;
                }
                result.setMessage(message);
                result.setClientInfo(clientInfo);

                // Unboxing needs requestOffer to have stored a non-null Boolean. A null here
                // throws NullPointerException and faults the chain.
                boolean eqFio = (Boolean)holder.value;

                return new CheckPackageOfferInteractor.CheckPackageOfferResult(result);
            }
            // Modes 1 to 3 hand the holder and task to helpers. The default covers mode 4 and any
            // other value.
            case 1:
                return TechCapabilityInteractor.captureOrderInfo(this.holder, task);
            case 2:
                return holder.keep(task);
            case 3:
                return RegionRepository.filterByRegionId(holder, task);
            default:
                return RegionRepository.storeRegionId(holder, task);
        }
    }
}
