/*
 * Person details of a subscriber with a passport and two AddressPersonBean addresses, adresFact
 * and adresReg.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class PersonBean {
    public String inn;
    public String firstName;
    public String mobilePhone;
    public String lastName;
    public String login;
    public String phone;
    public String email;
    public String sex;
    public String birthPlace;
    public PassportBean passport;
    public String middleName;
    /**
     * birthday is a String, not a date type.
     */
    public String birthday;
    public AddressPersonBean adresFact;
    public AddressPersonBean adresReg;
}
