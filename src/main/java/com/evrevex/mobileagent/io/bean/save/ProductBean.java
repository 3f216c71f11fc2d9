/*
 * Describes one product of an order, collected in OrderBean.products. It holds tariff, service and
 * state ids, client and electrician contact strings, a problem-tracking group, and nested lists
 * for mobile info, options, params and one-time charges. Field names stand exactly as declared,
 * including capitalised ones such as RemoteClientId or Account.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

import java.util.List;

public class ProductBean {
    @FieldName public Long id;
    @FieldName public Long productParentId;
    @FieldName public Long productTarId;
    @FieldName public Long productServiceId;
    @FieldName public Integer productStateId;
    @FieldName public Integer techId;
    @FieldName public String RemoteClientId;
    @FieldName public String CabelRemoteClientId;
    @FieldName public String UslNumber;
    @FieldName public String DopNumber;
    @FieldName public String dogovorServNum;
    @FieldName public Integer typeTariff;
    @FieldName public Integer typeProduct;
    @FieldName public String EmailClientRTK;
    @FieldName public String OrgClientRTK;
    @FieldName public String PositionClientRTK;
    @FieldName public String TabNumberClientRTK;
    @FieldName public String FioElectrician;
    @FieldName public String ContactPhoneElectrician;
    @FieldName public String TabNumberElectrician;
    @FieldName public String TypeContract;
    @FieldName public String MainEquipment;
    @FieldName public String IptvNumberMultiroom;
    @FieldName public String mrfOrderNum;
    @FieldName public String Account;
    @FieldName public List<MobileInfoBean> mobileInfo;
    @FieldName public String productDetailState;
    @FieldName public String productProblemResult;
    @FieldName public String productProblemTime;
    @FieldName public String productProblemAuthor;
    @FieldName public Integer productTypeRequest;
    @FieldName public Integer productTypeRequestDetail;
    @FieldName public String productComment;
    @FieldName public Integer serviceId;
    @FieldName public Integer MethodConnect;
    @FieldName public Integer BargainType;
    /**
     * One-time service data appears twice: as OnceServiceLira and OnceServiceLiraCost Long values
     * with String Remove counterparts, and as the OnceChargeLira list of ChargeLiraBean pairs.
     */
    @FieldName public Long OnceServiceLira;
    @FieldName public String RemoveOnceServiceLira;
    @FieldName public String RemoveOnceServiceLiraCost;
    @FieldName public Long OnceServiceLiraCost;
    @FieldName public String TypeClient;
    @FieldName public List<OptionBean> options;
    /**
     * Resolves to save.ParamBean of this package, unlike OrderBean.params, which names the io.bean
     * ParamBean.
     */
    @FieldName public List<ParamBean> params;
    @FieldName public List<ChargeLiraBean> OnceChargeLira;
}
