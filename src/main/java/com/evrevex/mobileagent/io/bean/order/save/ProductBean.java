/*
 * One product of a saved order with tariff, account, options, remote client ids, state and type
 * codes.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import java.util.List;

public class ProductBean {

	public Long id;
	public Integer serviceId;
	public TariffElkBean tariffElk;
	public String account;
	public Long productTarId;
	public List<String> keys;
	/**
	 * Uses this package's OptionBean, not the nested one in TariffElkBean.
	 */
	public List<OptionBean> options;
	public String remoteClientId;
	public String cabelRemoteClientId;
	public Boolean paidConfig;
	public Integer typeTariff;
	public Long onceServiceLira;
	public Long onceServiceLiraCost;
	public Integer productDetailState;
	public Integer productStateId;
	public String uslNumber;
	public Integer typeClient;
	/**
	 * A Long here, while MvnoInfoBean keeps its productId as a String.
	 */
	public Long productId;
	public Integer typeContract;
	public String uuidForGetObjectSession;
	public String mainEquipment;
	public Integer typeProduct;
	public Integer techId;
}
