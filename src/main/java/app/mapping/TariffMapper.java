/*
 * Converts a package offer and its options into the tariff plan and tariff option models. Each
 * option method builds one option per offer option, in order, with the same fixed defaults; they
 * differ only in producing TariffOption or TariffOptionPstn.
 */
package app.mapping;

import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.PackageOfferOption;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class TariffMapper {
    public static TariffPlan toTariffPlan(PackageOffer offer, OrderInfoResponse orderInfo) {
        TariffPlan tariffPlan = null;
        if (offer != null) {
            tariffPlan = new TariffPlan();
            // The numeric offer id becomes the plan's string id, while the tariff id becomes the
            // version id.
            tariffPlan.setId(String.valueOf(offer.getId()));
            tariffPlan.setVersionId(offer.getTarId());
            tariffPlan.setTitle(offer.getTitle());

            // The technology is always PON, looked up in orderInfo whatever the offer is; the
            // lookup must succeed because its id is read directly.
            Technology technology = Technology.get(Technology.Type.PON, orderInfo);
            tariffPlan.setTechId(technology.getId());
        }

        return tariffPlan;
    }

    public static ArrayList<TariffOption> toTariffOptions(List<PackageOfferOption> offerOptions) {
        ArrayList<TariffOption> options = new ArrayList<>();

        // Null or empty input gives an empty list.
        if (CollectionUtils.isNotEmpty(offerOptions)) {
            for (PackageOfferOption offerOption : offerOptions) {
                TariffOption option = new TariffOption();
                // The remote id, not a local one, becomes the option id.
                option.setId(String.valueOf(offerOption.getRemoteId()));
                option.setTitle(offerOption.getTitle());
                // Each option starts disabled but required, with a pay of zero in both amounts.
                option.setEnabled(false);
                option.setRequired(true);
                Pay pay = new Pay(0L, 0L);
                option.setPay(pay);
                options.add(option);
            }
        }

        return options;
    }

    public static ArrayList<TariffOptionPstn> toPstnTariffOptions(List<PackageOfferOption> offerOptions) {
        ArrayList<TariffOptionPstn> options = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(offerOptions)) {
            for (PackageOfferOption offerOption : offerOptions) {
                TariffOptionPstn option = new TariffOptionPstn();
                option.setId(String.valueOf(offerOption.getRemoteId()));
                option.setTitle(offerOption.getTitle());
                option.setEnabled(false);
                option.setRequired(true);
                Pay pay = new Pay(0L, 0L);
                option.setPay(pay);
                options.add(option);
            }
        }

        return options;
    }
}
