/*
 * Continuation with two jobs chosen by constructor. The first ignores the finished task and asks
 * RouteListHouseRepository for the order plan of a date range with a given date format and cache
 * policy. The second builds an order to save: it takes the order wrapper from the finished task,
 * reads order info, settings and the new application from holders filled earlier in the chain, and
 * passes them with the application's total and a state directory to the order mapper.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.bean.OrderWrapperBean;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.routelist.GetOrderPlanRequest;

import app.repository.ApplicationRepository;

import bolts.Task;
import bolts.Continuation;

import cache.CachePolicy;

import app.holder.ResultHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public final class OrderLoadAction implements Continuation {
    public final int kind;
    public final Object startDate;    // Long dateStart (kind 0) or holder of the OrderInfoResponse (kind 1)
    public final Object endDate;      // Long dateEnd (kind 0) or holder of the OrderSettings (kind 1)
    public final Object dateFormat;   // SimpleDateFormat (kind 0) or holder of the NewApplication (kind 1)
    public final Serializable options; // CachePolicy (kind 0) or StateDirectory (kind 1)
    public final Object owner;        // RouteListHouseRepository (kind 0) or ApplicationRepository (kind 1)

    public OrderLoadAction(RouteListHouseRepository owner, Long dateStart, SimpleDateFormat dateFormat, Long dateEnd, CachePolicy cachePolicy) {
        this.kind = 0;
        this.owner = owner;
        this.startDate = dateStart;
        this.dateFormat = dateFormat;
        this.endDate = dateEnd;
        this.options = cachePolicy;
    }

    public OrderLoadAction(ApplicationRepository owner, ResultHolder orderInfo, ResultHolder orderSettings, ResultHolder newApp, StateDirectory filter) {
        this.kind = 1;
        this.owner = owner;
        this.startDate = orderInfo;
        this.endDate = orderSettings;
        this.dateFormat = newApp;
        this.options = filter;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0:
                // The incoming task is not read here; only the captured dates, format and policy
                // matter.
                return ((RouteListHouseRepository) owner).loadOrderPlan((Long) startDate, (SimpleDateFormat) dateFormat, (Long) endDate, (CachePolicy) options);
            default: {
                ApplicationRepository repo = (ApplicationRepository) owner;
                repo.getClass();
                // The finished task must yield an OrderWrapperBean, or the cast fails.
                OrderWrapperBean orderWrapper = (OrderWrapperBean) task.getResult();
                // The holders must already hold their values when this runs; a null NewApplication
                // makes getTotal throw NullPointerException.
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((ResultHolder) startDate).value;
                OrderSettings settings = (OrderSettings) ((ResultHolder) endDate).value;
                NewApplication newApp = (NewApplication) ((ResultHolder) dateFormat).value;
                Pay total = newApp.getTotal();
                // The mapper comes from the app-wide component's provider on each call rather than
                // being stored in this object.
                return ((app.mapping2.OrderMapper) app.AppComponentHolder.component.orderDataMapperProvider.get()).buildSaveOrder(orderWrapper, orderInfo, settings, total, (StateDirectory) options);
            }
        }
    }
}
