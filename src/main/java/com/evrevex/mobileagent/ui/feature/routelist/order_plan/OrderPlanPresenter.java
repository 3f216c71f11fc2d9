/*
 * Loads the order plans together with the order info when the first view attaches, and builds a
 * plan list with a header before the upcoming plans. onFirstViewAttach shows progress and zips the
 * two loads into one task. onLoaded runs on the UI thread, sends the built rows to setItems, and
 * then jumps without animation to the header if there is one. On failure no items are set; the
 * view gets hideProgress and an error message built by the resolver.
 */
package com.evrevex.mobileagent.ui.feature.routelist.order_plan;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.javatuples.Pair;

import app.ui.ErrorMessageResolver;

import orderplan.OrderPlanView;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import app.order2.OrderInfoInteractor;

import moxy.InjectViewState;

import app.routelist6.RouteListHouseRepository;

@InjectViewState
public class OrderPlanPresenter extends BasePresenter<OrderPlanView> {

    public final Context context;

    /**
     * Source of the order plans; onFirstViewAttach calls getOrderPlans on it.
     */
    public final RouteListHouseRepository interactor;
    public final OrderInfoInteractor orderInfoInteractor;
    /**
     * Turns a task's error into the message shown on failure.
     */
    public final ErrorMessageResolver errorMessageFactory;

    public OrderPlanPresenter(
            Context context,
            RouteListHouseRepository interactor,
            OrderInfoInteractor orderInfoInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.context = context;
        this.interactor = interactor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();
        // zip2 joins both loads into one task whose result is a pair, read in onLoaded with the
        // plans first.
        TaskUtils.zip2(
                interactor.getOrderPlans(false, null, null),
                orderInfoInteractor.applicationRepository.loadOrderInfo()
        ).continueWith(this::onLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The plans and the order info arrived (moved from equipment.view.PresenterTask 11): a row a
     * plan, the header before the first plan from today on, and the list scrolled to it.
     */
    public Object onLoaded(Task task) {
        if (!task.isFaulted()) {
            // The first value holds the plans and the second the order info.
            List plans = (List) ((Pair) task.getResult()).getValue0();
            OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Pair) task.getResult()).getValue1();
            ArrayList<GenericValueItem> items = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(plans)) {
                // Reference point for upcoming plans; each plan date is compared to it with >=.
                Date now = DateUtils.startOfDay(new Date());
                // Cleared at the first upcoming plan, so at most one header is ever added.
                boolean isForthcoming = true;
                for (int i = 0; i < plans.size(); i++) {
                    OrderPlan orderPlan = (OrderPlan) plans.get(i);
                    // Plans without a date never count as upcoming and never get a header before
                    // them. Plans are not sorted here, so "first" means first in list order.
                    Long dateInMillis = orderPlan.getDateInMillis();
                    // a header goes before the first plan from today on, unless that plan is the first item
                    if (isForthcoming && dateInMillis != null && new Date(dateInMillis).getTime() >= now.getTime()) {
                        // Example: plans dated yesterday, today and tomorrow give the rows plan,
                        // header, plan, plan.
                        if (items.size() > 0) {
                            items.add(new GenericValueItem(2, this.context.getString(com.evrevex.mobileagent.R.string.header_upcoming_plans)));
                        }
                        isForthcoming = false;
                    }
                    GenericValueItem planItem = new GenericValueItem<>(1, orderPlan);
                    // Every plan row carries the same order info as its payload.
                    planItem.payload = orderInfoResponse;
                    items.add(planItem);
                }
            }
            this.getViewState().setItems((List) items);
            // Looks for view type 2, the header row. In the example above this finds index 1.
            int headerPosition = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).viewType == 2) {
                    headerPosition = i;
                    break;
                }
            }
            if (headerPosition != -1) {
                // Jumps without animation so the list opens at the upcoming plans. With no header,
                // no scroll is requested.
                this.getViewState().scrollToPosition(headerPosition, false);
            }
            return null;
        }
        // Failure path: hideProgress switches to the error view before the message is shown.
        this.getViewState().hideProgress();
        this.getViewState().showMessage(this.errorMessageFactory.create(task.getError()));
        return null;
    }
}
