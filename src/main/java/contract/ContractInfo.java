package contract;

import com.evrevex.mobileagent.io.model.AddressModel;

/**
 * One snapshot of the contract data screen (ContractDataFragment.showContractData): both addresses,
 * the contract's number and date, the delivery method's and the department's texts, and whether
 * the fields may be edited.
 */
public final class ContractInfo {
    public AddressModel residentialAddress;
    public AddressModel registrationAddress;
    public String contractNumber;
    public Long contractDate;
    public String deliveryMethod;
    public String department;
    public boolean enabled;
}
