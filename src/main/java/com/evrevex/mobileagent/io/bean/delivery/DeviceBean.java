/*
 * Data holder for one device line of a delivery order, with its identifiers, sale terms and
 * physical size and weight figures, all boxed so unset values are null.
 */
package com.evrevex.mobileagent.io.bean.delivery;

public class DeviceBean {
	public Integer deviceId;
	public Long priceVersId;
	public Integer actionId;
	public Integer saleSchemaId;
	public Integer condition;
	public Integer is_initial_fee;
	public Long deviceCpeId;
	public Integer categoryId;
	public Integer length;
	public Integer width;
	public Integer height;
	public Integer weight;
	public Integer isSmallPiece;
}
