/*
 * Turns a client's service records into display models, resolving each record's product type,
 * client type and technology ids against the dictionaries held in the order info response. A null
 * record list yields an empty list; orderInfo is dereferenced for every record, so it must be
 * non-null whenever records are present.
 */
package app.mapping;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.lira.ClientType;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.ArrayList;
import java.util.List;

public final class ServiceInfoMapper {
    public static ArrayList<ServiceInfoModel> toServiceInfoModels(List<ServiceInfo> infos, OrderInfoResponse orderInfo) {
        ArrayList<ServiceInfoModel> models = new ArrayList<>();

        if (infos != null) {
            ServiceInfoModel model;
            for (ServiceInfo info : infos) {
                model = new ServiceInfoModel();

                model.setProductType(info.getTypeProduct());

                ServiceTypeInfo service = ServiceTypeInfo.getById(info.getTypeProduct(), orderInfo);
                model.setServiceTypeInfo(service);

                // The product name comes from the service directory; when the product type is not
                // found there, a record with a technology id is labelled "Порт" and any other
                // record "Иное".
                ServiceDirectory serviceDirectory = orderInfo.getServiceById(info.getTypeProduct());
                if (serviceDirectory != null) {
                    model.setProductName(serviceDirectory.getName());
                } else {
                    if (info.getTechId() != null) {
                        model.setProductName("Порт");
                    } else {
                        model.setProductName("Иное");
                    }
                }

                model.setClientTypeId(info.getClientTypeLira());
                // An unknown client type leaves the client type name unset, while the raw id is
                // still copied.
                ClientType clientType = orderInfo.getTypeClientLiraById(info.getClientTypeLira());
                if (clientType != null) {
                    model.setClientTypeName(clientType.getName());
                }

                model.setDeviceNumber(info.getServiceNumber());
                model.setAccountNumber(info.getAccount());
                model.setAccountUuid(info.getUuidForGetObjectSession());
                model.setGroupingUuid(info.getGroupingUuid());

                // The tech id can be null, as the product name fallback shows; the resolved
                // technology is stored exactly as the response returns it.
                Technology technology = orderInfo.getTechnologyById(info.getTechId());
                model.setTechnology(technology);

                model.setFullName(info.getFio());

                model.setTariffName(info.getTarName());

                model.setArchive(info.isArchive());

                model.setAddress(info.getAddressString());

                models.add(model);
            }
        }

        return models;
    }
}
