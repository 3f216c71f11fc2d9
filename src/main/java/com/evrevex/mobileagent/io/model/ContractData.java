/*
 * Groups the data of one contract: a residential and a registration address, an account delivery
 * method, a department and the Contract itself. The two addresses start as fresh Address objects,
 * so their getters return a non-null value unless a setter was given null, while the other three
 * fields start null. Getters return the stored references, so editing a returned Address changes
 * this object directly.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class ContractData implements Serializable {

    private Address residential = new Address();
    private Address registration = new Address();
    private AccountDeliveryMethod accountDeliveryMethod;

    private Department department;
    private Contract contract;

    public ContractData() {
    }

    public AccountDeliveryMethod getAccountDeliveryMethod() {
        return accountDeliveryMethod;
    }

    public Contract getContract() {
        return contract;
    }

    public Department getDepartment() {
        return department;
    }

    public Address getRegistration() {
        return registration;
    }

    public Address getResidential() {
        return residential;
    }

    public void setAccountDeliveryMethod(AccountDeliveryMethod accountDeliveryMethod) {
        this.accountDeliveryMethod = accountDeliveryMethod;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setRegistration(Address registration) {
        this.registration = registration;
    }

    public void setResidential(Address residential) {
        this.residential = residential;
    }
}
