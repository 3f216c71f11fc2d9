/*
 * A bolts continuation whose three constructors each set a fixed branch and fill the owner,
 * argument, extra and flag fields. When the previous task finishes, then uses the branch to load
 * PSTN options, convert sale schemas, or load a tariff plan list. Each constructor stores
 * different types in the shared fields, and then casts them to match its branch.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.AccountPaymentMethod;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.TariffOptionsPstnRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetTpListRequest;

import app.device.pricing.OnlineOrderDataSource;
import app.device.pricing.OnlineSaleSchemaNameComparator;
import app.database.query.GetNotReadQuery;
import app.repository.ServiceRepository;
import app.holder.ResultHolder;
import tariffs.TariffsInteractor;
import cache.CachePolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Task continuation for tariff option and sale schema loading; the branch picks the step.
public final class TariffOptionsFunction implements bolts.Continuation {
    public final boolean flag;
    public final int branch;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    /**
     * Branch 0: of the inputs, only the interactor, the flag, str as the argument and str3 as the
     * extra are stored.
     */
    public TariffOptionsFunction(OrderInteractor orderInteractor, boolean z, Region.Mrf mrf, String str, String str2, String str3) {
        this.branch = 0;
        this.owner = orderInteractor;
        this.flag = z;
        this.argument = str;
        this.extra = str3;
    }

    @Override
    public final Object then(bolts.Task task) {
        bolts.Task completed2;
        switch (this.branch) {
            case 0:
                // The finished task is passed on with the flag and the two stored strings.
                return ((OrderInteractor) this.owner).loadPstnOptions(task, this.flag, (String) this.argument, (String) this.extra);
            case 1:
                // In this branch the owner is the ObjectRef and the argument is the data source,
                // the reverse of branch 0.
                return ((OnlineOrderDataSource) this.argument).toSaleSchemas(task, (kotlin.jvm.internal.Ref.ObjectRef) this.owner, (Integer) this.extra, this.flag);
            default:
                // Branch 2 reaches the default, and the task is not passed on.
                return ((TariffsInteractor) this.owner).loadTpList((ResultHolder) this.extra, (String) this.argument, this.flag);
        }
    }

    /**
     * Branch 2 is reached through the default case in then, with the holder stored as extra.
     */
    public TariffOptionsFunction(TariffsInteractor tariffsInteractor, ResultHolder resultHolder, String str, boolean z) {
        this.branch = 2;
        this.owner = tariffsInteractor;
        this.extra = resultHolder;
        this.argument = str;
        this.flag = z;
    }

    /**
     * Branch 1 stores the ObjectRef as the owner, the data source as the argument, and the number
     * as the extra.
     */
    public TariffOptionsFunction(kotlin.jvm.internal.Ref.ObjectRef workerRef, OnlineOrderDataSource onlineOrderDataSource, Integer num, boolean z) {
        this.branch = 1;
        this.owner = workerRef;
        this.argument = onlineOrderDataSource;
        this.extra = num;
        this.flag = z;
    }
}
