/*
 * Carries the arguments for one of two continuations, chosen by the constructor used. Variant 0
 * passes the task, client info, session id and search state to
 * SubscriptionDependencies.saveOutcome. Variant 1 turns the worker info from the task and a
 * connection address into an equipment info request. The loosely typed fields are cast back in
 * then, so each variant works only with the values its own constructor stored.
 */
package app.order2;

import app.equipment.EquipmentInteractor;
import app.guarantee.GuaranteeSearchState;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.ApiException;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest;

import java.io.Serializable;

public final class GuaranteeAddTask implements bolts.Continuation {

    public final int variant;
    public final Object owner;
    public final Object subject;
    public final String value;
    public final Serializable extra;

    public GuaranteeAddTask(SubscriptionDependencies owner, FixClientInfo clientInfo, String sessionId,
            GuaranteeSearchState equipment) {
        variant = 0;
        this.owner = owner;
        subject = clientInfo;
        value = sessionId;
        extra = equipment;
    }

    public GuaranteeAddTask(String value, EquipmentInteractor owner, ConnectionAddress address, String extra) {
        variant = 1;
        this.value = value;
        this.owner = owner;
        subject = address;
        this.extra = extra;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (variant) {
            case 0:
                return ((SubscriptionDependencies) owner).saveOutcome(task, (FixClientInfo) subject, value, (GuaranteeSearchState) extra);
            default: {
                WorkerInfo info = (WorkerInfo) task.getResult();
                EquipmentInteractor interactor = (EquipmentInteractor) owner;
                // A null code falls back to the interactor's default code.
                String code = value == null ? interactor.getDefaultCode() : value;
                ConnectionAddress address = (ConnectionAddress) subject;
                // Each address part is read null-safely, so a missing city, street or house sends
                // nulls for both its id and its name or value; the flat is passed as it is.
                City city = address.getCity();
                String cityId = city != null ? city.id : null;
                City city1 = address.getCity();
                String cityName = city1 != null ? city1.name : null;
                Street street = address.getStreet();
                String streetId = street != null ? street.id : null;
                Street street1 = address.getStreet();
                String streetName = street1 != null ? street1.name : null;
                House house = address.getHouse();
                String houseId = house != null ? house.id : null;
                House house1 = address.getHouse();
                String houseValue = house1 != null ? house1.value : null;
                String flat = address.getFlat();
                // The task result must be a non-null WorkerInfo; a missing organization only
                // leaves the organization id null.
                WorkerInfo.Organization organization = info.getOrganization();
                String organizationId = organization != null ? organization.getId() : null;
                String channel = info.getChannel();
                // The channel is parsed as a decimal integer, and a null channel sends null.
                // Non-numeric text throws NumberFormatException, which bolts records as a fault of
                // this continuation's task.
                Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
                EquipmentInfoRequest.RequestParams params = new EquipmentInfoRequest.RequestParams(organizationId,
                        null, code, channelId, houseValue, houseId, streetName, streetId, cityName, cityId, flat, null,
                        (String) extra, null, 10242, null);
                // The request goes through the interactor's provider with CACHE_ELSE_NETWORK, and
                // the resulting task is returned for the caller to chain on.
                return interactor.provider.execute(new EquipmentInfoRequest(params), CachePolicy.CACHE_ELSE_NETWORK);
            }
        }
    }
}
