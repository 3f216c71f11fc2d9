/*
 * Order part of a saved order: address, control indicators, installment limits, an installation
 * agreement window, products, a wished time range, virtual operator data and a package offer.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;

import java.time.OffsetDateTime;

import java.util.List;

public class OrderInfoBean {
	public AddressBean address;
	public List<ControlIndicatorAccount> controlIndicatorAccounts;
	public Integer passageControlProcedure;
	public Long allowedInstallmentAmount;
	public String uuidSelectedAccount;
	public Long sendFeeAsrSum;
	/**
	 * The agreement window uses OffsetDateTime, while wishTimeStart and wishTimeEnd are Longs.
	 */
	public OffsetDateTime instAgreeDateTimeStart;
	public OffsetDateTime instAgreeDateTimeFin;
	public String poc;
	public List<ProductBean> products;
	public Long wishTimeStart;
    public Long wishTimeEnd;
    public Integer reasonIntervalUnselected;
	public MvnoInfoBean mvno;
    public PackageOfferBean packageOffer;
    public Long dateCreateOffline;
	public String personalAccount;
	public Long maximumInstallmentAmount;
	public String orderPersInfo;
    /**
     * Integer flag, so null, 0 and other values can all arrive.
     */
    public Integer isNoInternet;
}
