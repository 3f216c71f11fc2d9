/*
 * Holds an identity document's series, number, type and extra text; the registration date is a
 * String, so its format is not fixed here.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class DocumentBean {
	public String docSeries;
	public String docNumber;
	public String docRegDate;
	public Integer docType;
	public String docExtraInfo;
}
