/*
 * Flattens an Application, the seller's WorkerInfo, attached document names and the active seller
 * id into one map of request parameters keyed by form field names. buildParams walks the
 * application section by section: client, region, subscriber, both addresses, passport, documents,
 * money amounts, then one numbered group of keys per SIM card. prepareOldAddress and
 * prepareAddress build the registration and residential address groups under the "rAddr" and
 * "fAddr" key prefixes. Many absent values are still put as null, while optional objects such as
 * the client info, regions or device are skipped entirely when null.
 */
package app.form;

import android.text.TextUtils;

import app.mapping.DateTimeConverter;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.Collections;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApplicationParamsBuilder {

    /**
     * Turns the birthday, registration period, passport issue date and current time into the
     * form's date strings.
     */
    public final DateTimeConverter dateFormatter = new DateTimeConverter();

    /**
     * application, its address, subscriber data, passport, documents, registration and residential
     * address must be non-null, since they are dereferenced without checks. worker, addedDocs and
     * the other optional parts may be null.
     */
    public Map<String, ?> buildParams(Application application,
                                      WorkerInfo worker,
                                      List<String> addedDocs,
                                      String activeSellerId) {
        OrderedMapBuilder<String, Object> builder = new OrderedMapBuilder<>();
        builder.put("P", "CT");

        if (worker != null) {
            builder.put(worker.getId(), "sellerId");
            builder.put(worker.getFullName(), "sellerFIO");
        }
        builder.put(activeSellerId, "activeSellerId");

        // Several document names are joined with commas, so "a.pdf" and "b.jpg" become
        // "a.pdf,b.jpg". A null or empty list adds no fileName key.
        if (CollectionUtils.isNotEmpty(addedDocs)) {
            builder.put(TextUtils.join(",", addedDocs), "fileName");
        }

        FixClientInfo clientInfo = application.getClientInfo();
        if (clientInfo != null) {
            builder.put(clientInfo.getRequestId(), "selectedRequestfix");
            builder.put(clientInfo.getAccount(), "selectedLCfix");
            builder.put(null, "selectedClientType");
            builder.put(clientInfo.getDeviceNumber(), "selectedSvcNum");
            // The client's full name falls back to an empty string when the nested client info is
            // missing.
            builder.put(clientInfo.getClientInfo() != null ? clientInfo.getClientInfo().getFullName() : "", "selectedNameClientFix");
            builder.put(clientInfo.getSvcAddress(), "selectedAddressClientFix");
        }

        Region searchRegion = application.getSearchRegion();
        if (searchRegion != null) {
            builder.put(searchRegion.id, "selectedRegionfix");
        }

        Organization organization = application.getOrganization();
        if (organization != null) {
            builder.put(organization.getId(), "orgInId");
        }

        ContractType contractType = application.getContractType();
        if (contractType != null) {
            builder.put(contractType.getId(), "typeDogWithClient");
        }

        builder.put(application.getComment(), "commentAbon");

        Region region = application.getAddress().getRegion();
        if (region != null) {
            builder.put(region.getRegionId(), "regionMVNO");
        }

        SubscriberData subscriberData = application.getSubscriberData();
        builder.put(subscriberData.getLastName(), "ffamily");
        builder.put(subscriberData.getFirstName(), "fname");
        builder.put(subscriberData.getMiddleName(), "fsecondName");
        builder.put(dateFormatter.format(subscriberData.getBirthday()), "fbDate");
        builder.put(subscriberData.getBirthplace(), "fbPlace");
        builder.put(subscriberData.getPhone(), "fphoneNumber");
        builder.put(subscriberData.getEmail(), "femail");
        builder.put(subscriberData.getItn(), "finn");

        // MALE maps to "M" and FEMALE to "W"; a null or any other gender leaves the field null.
        String sex = null;
        Gender gender = subscriberData.getGender();
        if (gender != null) {
            if (gender == Gender.MALE) {
                sex = "M";
            } else if (gender == Gender.FEMALE) {
                sex = "W";
            }
        }
        builder.put(sex, "fsex");

        Address registration = application.getRegistration();

        Map<String, Object> registrationParams = prepareOldAddress(registration);
        // The address groups are merged straight into the builder's backing map, so they land
        // after the entries already added and before those put afterwards.
        Map<String, Object> params = builder.entries;
        if (registrationParams != null) {
            params.putAll(registrationParams);
        }

        Address residential = application.getResidential();

        Map<String, Object> residentialParams = prepareAddress(residential);
        if (residentialParams != null) {
            params.putAll(residentialParams);
        }

        // Residency is sent as a byte, 1 or 0.
        builder.put((byte) (subscriberData.isResident() ? 1 : 0), "residentClient");
        builder.put(dateFormatter.format(subscriberData.getRegistrationPeriod()), "residentDate");

        Passport passport = subscriberData.getPassport();

        builder.put(passport.getSeries(), "fpassportSeries");
        builder.put(passport.getNumber(), "fpassportNumber");
        builder.put(dateFormatter.format(passport.getIssueDate()), "fpassportDate");
        builder.put(passport.getAuthority(), "fpassportWhoGave");

        Documents documents = application.getDocuments();
        builder.put(documents.getSheets(), "pagesCount");
        builder.put(documents.getDescription(), "addedDocs");

        builder.put(application.getCodeword(), "codeWord");
        builder.put(dateFormatter.format(System.currentTimeMillis()), "connDate");

        if (worker != null) {
            builder.put(worker.getChannel(), "channel");
        }

        Long totalCost = application.getTotalCost();
        // Amounts are held in hundredths, so 12345 becomes 123.45 and is formatted as "123.45".
        // The comma replacement keeps a dot in locales that would produce "123,45". A null amount
        // is sent as null.
        Float cost = totalCost != null ? (totalCost / 100f) : null;
        builder.put(cost != null ? new DecimalFormat("0.00").format(cost).replace(',', '.') : null, "cost");

        Long paid = application.getPaid();
        Float paid2 = paid != null ? (paid / 100f) : null;
        builder.put(paid2 != null ? new DecimalFormat("0.00").format(paid2).replace(',', '.') : null, "money");
        builder.put("personal", "regViewType");

        builder.put(null, "uslugi_2");

        builder.put("32", "systemId");
        builder.put(null, "pack_id");
        List<SimCard> sims = application.getSimCards();
        // Set to 0 when the list is null or empty.
        builder.put(CollectionUtils.isNotEmpty(sims) ? sims.size() : 0, "sim_count");

        if (CollectionUtils.isNotEmpty(sims)) {
            // Each SIM gets its own copy of the keys, suffixed with its index from 0. For example,
            // the first card number goes under "sim_num0_text" and the second under
            // "sim_num1_text".
            for (int i = 0, size = sims.size(); i < size; i++) {
                SimCard sim = sims.get(i);

                builder.put(sim.isRelated(), "relate" + i);
                builder.put(sim.isSearchInStock(), "searchInParentOrg_" + i);
                builder.put(sim.getFederalNumber(), "phone_num" + i + "_text");
                builder.put(sim.getCardNumber(), "sim_num" + i + "_text");
                builder.put(sim.getCityNumber(), "phone_citynum" + i);
                // Advertising consent is sent as "true" or as an empty string, never as false.
                builder.put(sim.isAdvertising() ? "true" : "", "consentMsg_" + i + "_text");

                Tariff tariff = sim.getTariff();
                // Tariff keys are omitted when no tariff is chosen, while pakServs and isDeleted
                // are always set.
                if (tariff != null) {
                    builder.put(tariff.getCost(), "pakCost" + i);
                    builder.put(tariff.getId(), "tarId" + i);
                }
                builder.put(null, "pakServs" + i);
                builder.put(0, "isDeleted" + i);
                builder.put(sim.getNumberType() != null ? sim.getNumberType().getId() : null, "sim_color" + i);

                Device device = sim.getSelectedDevice();
                if (device != null) {
                    // componentType is 7003 for a GSM phone, 4 for a USB modem, and null for any
                    // other device type. The device-specific key sets below follow the same split,
                    // so other types add nothing more.
                    builder.put(device.getType() == DeviceType.GSM_PHONE ? Integer.valueOf(7003)
                            : device.getType() == DeviceType.USB_MODEM ? Integer.valueOf(4)
                                : null,
                        "componentType" + i
                    );
                    if (device.getType() == DeviceType.GSM_PHONE) {
                        builder.put(true, "isCheckingGSMphoneJ" + i);
                        builder.put(device.getCostInCopecks(), "modelGSMcostJ" + i);
                        builder.put(device.getSerialNumber(), "serialNumberGSMphoneJ" + i);
                        builder.put(device.getId(), "modelGSMphoneJ" + i);
                        builder.put(device.getServiceId(), "serviceGSMphone" + i);
                    } else if (device.getType() == DeviceType.USB_MODEM) {
                        builder.put(true, "modemsUSBCheckbox" + i);
                        builder.put(device.getCostInCopecks(), "modelUSBcostJ" + i);
                        builder.put(device.getId(), "modelUSBmodelJ" + i);
                        builder.put(device.getSerialNumber(), "serialNumberUSBModelJ" + i);
                    }
                }
            }
        }

        return builder.snapshot();
    }

    /**
     * Builds the residential address keys. address must be non-null. Country, postcode, building
     * and flat are always put, even when null, while the region, city, street and house keys
     * appear only when those objects exist. City and street each add both a name and an id.
     */
    private Map<String, Object> prepareAddress(Address address) {
        Map<String, Object> addressMap = new LinkedHashMap<>();
        addressMap.put("fAddrCountrysmart_text", address.getCountry());
        addressMap.put("fAddrIndexsmart_text", address.getPostcode());

        Region r = address.getRegion();
        if (r != null) {
            addressMap.put("fAddrRegionId", r.getRegionId());
        }

        City c = address.getCity();
        if (c != null) {
            addressMap.put("fAddrCitysmart_text", c.name);
            addressMap.put("fAddrCitysmart_hidden_data", c.id);
        }

        Street s = address.getStreet();
        if (s != null) {
            addressMap.put("fAddrStreetsmart_text", s.name);
            addressMap.put("fAddrStreetsmart_hidden_data", s.id);
        }

        House h = address.getHouse();
        if (h != null) {
            addressMap.put("fAddrHouse", h.value);
        }

        addressMap.put("fAddrCorpuse", address.getBuilding());
        addressMap.put("fAddrFlat", address.getFlat());

        // Copied into a HashMap and wrapped as unmodifiable, so the caller cannot change the
        // result and addressMap's insertion order does not carry over.
        return Collections.unmodifiableMap(new HashMap<>(addressMap));
    }

    /**
     * Same layout as prepareAddress, applied to the registration address, with "rAddr" in place of
     * "fAddr" in every key.
     */
    private Map<String, Object> prepareOldAddress(Address address) {
        Map<String, Object> addressMap = new LinkedHashMap<>();
        addressMap.put("rAddrCountrysmart_text", address.getCountry());
        addressMap.put("rAddrIndexsmart_text", address.getPostcode());

        Region r = address.getRegion();
        if (r != null) {
            addressMap.put("rAddrRegionId", r.getRegionId());
        }

        City c = address.getCity();
        if (c != null) {
            addressMap.put("rAddrCitysmart_text", c.name);
            addressMap.put("rAddrCitysmart_hidden_data", c.id);
        }

        Street s = address.getStreet();
        if (s != null) {
            addressMap.put("rAddrStreetsmart_text", s.name);
            addressMap.put("rAddrStreetsmart_hidden_data", s.id);
        }

        House h = address.getHouse();
        if (h != null) {
            addressMap.put("rAddrHouse", h.value);
        }

        addressMap.put("rAddrCorpuse", address.getBuilding());
        addressMap.put("rAddrFlat", address.getFlat());

        return Collections.unmodifiableMap(new HashMap<>(addressMap));
    }
}
