/*
 * Builds an ExtraService from a tariff option and a technology, copying id, title and flags and
 * taking cost and fee from the option's pay for that technology.
 */
package app.mapping;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.Technology;

public final class ExtraServiceMapper {
    public static ExtraService toExtraService(TariffOption option, Technology technology) {
        ExtraService service = new ExtraService();
        service.setId(option.getId());
        service.setTitle(option.getTitle());
        service.setRequired(option.isRequired());
        service.setEnabled(option.isEnabled());
        service.setTechId(technology.getId());

        // When the option has no pay for this technology, cost and fee keep their defaults.
        Pay pay = option.getPay(technology);
        if (pay != null) {
            service.setCost(pay.cost);
            service.setFee(pay.fee);
        }
        return service;
    }
}
