/*
 * Plain data holder for one control procedure entry of a delivery order; every field is boxed, so
 * an unset value stays null.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class ControlProcedureBean {
	public String personalAccount;
	public Long recommendPayment;
	public Boolean missingMainService;
	public Boolean socialInternet;
	public Boolean voluntaryBlock;
	public Boolean financeBlocking;
	public Boolean delayInitialPayment;
	public String uuidForGetObjectSession;
}
