/*
 * Holds one serializable application as it is filled in: client account and addresses, documents,
 * contract type, search settings, status flags, and the list of SIM cards, each with its tariff
 * and devices. The constructor pre-fills the registration and residential addresses with the
 * country "Россия", an empty address, empty documents and the REGULAR contract type, so those
 * getters return objects until a setter replaces them. Costs are not stored but derived on each
 * call from the SIM cards. Connection cost sums tariff costs, equipment cost sums the costs of
 * checked devices scaled by 100, and total cost adds the two.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Application implements Serializable {

    private AccountInfoModel account;

    private Address address;

    private String codeword;

    private String comment;

    private Long paid;

    private ClientSearchMethod searchMethod;

    private String errorMessage;

    /**
     * The list is final and owned by the application. addSimCard, removeSimCard and removeSimCards
     * change it in place, and getSimCards hands out the live list, so edits through that reference
     * change the application itself.
     */
    private final List<SimCard> simCards = new ArrayList<SimCard>();

    private String id;

    private Documents documents;

    private Organization organization;

    private Long createdAt;

    private SubscriberData subscriberData = new SubscriberData();

    private Address registration;

    private Address residential;

    private boolean failed;

    private boolean packageOffer;

    private boolean packageOfferConfirmationShown;

    private Region searchRegion;

    private int stateId;

    private FixClientInfo clientInfo;

    private ContractType contractType;

    public Application() {
        // Registration and residential each get their own Address instance, so editing one does
        // not alter the other.
        registration = new Address();
        registration.setCountry("Россия");
        residential = new Address();
        residential.setCountry("Россия");
        address = new Address();
        documents = new Documents();
        contractType = ContractType.REGULAR;
    }

    public void addSimCard(SimCard simCard) {
        simCards.add(simCard);
    }

    public AccountInfoModel getAccount() {
        return account;
    }

    public Address getAddress() {
        return address;
    }

    public FixClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getCodeword() {
        return codeword;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Adds each SIM card's tariff cost and skips cards with no tariff or a null cost. With no SIM
     * cards the result is 0, never null. Example: tariffs costing 150 and 200 plus a card without
     * a tariff give 350.
     */
    public Long getConnectionCost() {
        Long total = 0L;
        for (SimCard simCard : simCards) {
            Tariff tariff = simCard.getTariff();
            if (tariff != null && tariff.getCost() != null) {
                total += tariff.getCost();
            }
        }
        return total;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Documents getDocuments() {
        return documents;
    }

    /**
     * Only checked devices count, and devices with a null cost are skipped. Each Float cost is
     * multiplied by 100. The compound assignment adds in float arithmetic and casts the sum back
     * to long, which drops any fraction: a cost of 12.5 adds 1250, and a cost of 0.015 adds 1. An
     * application with no devices checked yields 0.
     */
    public Long getEquipmentCost() {
        long total = 0L;
        for (SimCard simCard : simCards) {
            List<Device> devices = simCard.getDevices();
            if (CollectionUtils.isNotEmpty(devices)) {
                for (Device device : devices) {
                    if (device.isChecked()) {
                        Float cost = device.getCost();
                        if (cost != null) {
                            total += (cost * 100);
                        }
                    }
                }
            }
        }
        return total;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getId() {
        return id;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Long getPaid() {
        return paid;
    }

    public Address getRegistration() {
        return registration;
    }

    public Address getResidential() {
        return residential;
    }

    public ClientSearchMethod getSearchMethod() {
        return searchMethod;
    }

    public Region getSearchRegion() {
        return searchRegion;
    }

    /**
     * Compares ids with JsonStringUtils.equalsSafe and returns the first matching card, or null
     * when no card matches.
     */
    public SimCard getSimCardById(String simCardId) {
        for (SimCard simCard : simCards) {
            if (JsonStringUtils.equalsSafe(simCardId, simCard.getId())) {
                return simCard;
            }
        }
        return null;
    }

    public List<SimCard> getSimCards() {
        return simCards;
    }

    public int getStateId() {
        return stateId;
    }

    public SubscriberData getSubscriberData() {
        return subscriberData;
    }

    /**
     * Recomputed on every call from the two cost methods above. Example: a connection cost of 350
     * and an equipment cost of 1250 give 1600.
     */
    public Long getTotalCost() {
        Long connectionCost = getConnectionCost();
        Long equipmentCost = getEquipmentCost();

        long cost = 0;
        if (connectionCost != null) {
            cost = connectionCost;
        }
        if (equipmentCost != null) {
            cost += equipmentCost;
        }
        return cost;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isPackageOffer() {
        return packageOffer;
    }

    public boolean isPackageOfferConfirmationShown() {
        return packageOfferConfirmationShown;
    }

    /**
     * List.remove relies on equals, and SimCard declares none, so only the very same instance is
     * removed. An equal-looking copy leaves the list unchanged.
     */
    public void removeSimCard(SimCard simCard) {
        simCards.remove(simCard);
    }

    public void removeSimCards() {
        simCards.clear();
    }

    public void setAccount(AccountInfoModel account) {
        this.account = account;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setClientInfo(FixClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setCodeword(String codeword) {
        this.codeword = codeword;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContractType(ContractType contractType) {
        this.contractType = contractType;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDocuments(Documents documents) {
        this.documents = documents;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPackageOffer(boolean packageOffer) {
        this.packageOffer = packageOffer;
    }

    public void setPackageOfferConfirmationShown(boolean packageOfferConfirmationShown) {
        this.packageOfferConfirmationShown = packageOfferConfirmationShown;
    }

    public void setPaid(Long paid) {
        this.paid = paid;
    }

    public void setRegistration(Address registration) {
        this.registration = registration;
    }

    public void setResidential(Address residential) {
        this.residential = residential;
    }

    public void setSearchMethod(ClientSearchMethod searchMethod) {
        this.searchMethod = searchMethod;
    }

    public void setSearchRegion(Region searchRegion) {
        this.searchRegion = searchRegion;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setSubscriberData(SubscriberData subscriberData) {
        this.subscriberData = subscriberData;
    }
}
