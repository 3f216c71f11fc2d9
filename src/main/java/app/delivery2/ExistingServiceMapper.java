package app.delivery2;

import com.evrevex.mobileagent.io.bean.delivery.ExistingServiceBean;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.directory.AccountPaymentMethodInfo;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.util.Transformer;

import java.util.Objects;

/**
 * One of the chosen client's services (found again on the same account) as the delivery order's
 * existing service; the one the agent chose is marked selected. The payment method goes by the
 * dictionary's id for the service's local one.
 */
public final class ExistingServiceMapper implements Transformer<FixClientInfo, ExistingServiceBean> {
    public final FixClientInfo chosen;
    public final DeliveryDict deliveryDict;

    public ExistingServiceMapper(FixClientInfo chosen, DeliveryDict deliveryDict) {
        this.chosen = chosen;
        this.deliveryDict = deliveryDict;
    }

    @Override
    public ExistingServiceBean transform(FixClientInfo info) {
        ExistingServiceBean bean = new ExistingServiceBean();
        bean.uuid = info.getUuidForGetObjectSession();
        bean.accountNum = info.getAccount();
        bean.technologyId = info.getTechId();
        bean.uslNumber = info.getDeviceNumber();
        bean.serviceTypeId = info.getProductCategory() != null ? info.getProductCategory().getProdCat() : null;
        AccountPaymentMethodInfo paymentMethod = deliveryDict.getAccountPaymentMethodByLocalId(info.getAccountPaymentMethodId());
        bean.accountPaymentMethodId = paymentMethod != null ? paymentMethod.getItemId() : null;
        bean.selected = Objects.equals(info.getDeviceNumber(), chosen.getDeviceNumber());
        return bean;
    }
}
