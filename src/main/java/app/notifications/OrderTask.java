/*
 * Groups several unrelated Bolts continuations in one class; the kind value given at construction
 * picks the branch, and target is cast to whatever that branch needs. Kinds 0 to 4 end a
 * notification refresh, map a territory plan, save an order, read stored order info, and build
 * tariff plans. Every other kind hands the task to an offline order details presenter. Pairing a
 * kind with the wrong target type fails with ClassCastException when then() runs.
 */
package app.notifications;

import kotlin.Unit;

import app.dialog.AlertDialogFragment;

import app.offline.orderdetails.OfflineOrderDetailsView;

import app.repository.OrderRepository;
import app.repository.ServiceRepository;

import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.Package;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity;
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritoryPlanRequest;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsView;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class OrderTask implements bolts.Continuation {
    public final Object target;
    // Selects which of the continuation bodies below runs.
    public final int kind;

    public OrderTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(bolts.Task task) {
        switch (kind) {
            // Stops the refresh indicator whether or not the task failed. The resolved error
            // message is shown only on failure, and a successful result is ignored.
            case 0: {
                NotificationsPresenter presenter = (NotificationsPresenter) this.target;
                presenter.getViewState().setRefreshing(false);
                if (task.isFaulted()) {
                    NotificationsView viewState = presenter.getViewState();
                    String create = presenter.errorMessageFactory.create(task.getError());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                    viewState.showMessage(create);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                return app.routelist6.TerritoryRequestAction.toPlan(task, (WorkerInfo) this.target);
            }
            case 2: {
                app.repository.ApplicationRepository repository = (app.repository.ApplicationRepository) this.target;
                repository.getClass();
                OrderSaveRequest requestBody = new OrderSaveRequest((OrderBean) task.getResult());
                // Returns the save task itself as the result; whether a caller waits for it
                // depends on how this continuation was attached.
                bolts.Task save = repository.provider.execute(requestBody, null);
                return save;
            }
            case 3: {
                OrderRepository repository = (OrderRepository) this.target;
                // Ignores the incoming task and returns the order store's current info.
                Object info = repository.orderStore.getInfo();
                return info;
            }
            case 4: {
                ServiceRepository repository = (ServiceRepository) this.target;
                repository.getClass();
                Collection<Package> items = (Collection) ((Ta.a_2) task.getResult()).c;
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((Ta.a_2) task.getResult()).d;
                repository.provider.getClass();
                List plans = new ArrayList();
                for (Object item : items) {
                    // Each non-null package becomes a TariffPlan that copies the id as a string
                    // (left unset when the id is null), the version id, the name as the title, and
                    // the tags. Null packages add nothing.
                    TariffPlan plan = null;
                    Package tariffPlan = (Package) item;
                    if (tariffPlan != null) {
                        TariffPlan tariffPlan1 = new TariffPlan();
                        if (tariffPlan.getId() != null) {
                            tariffPlan1.setId(String.valueOf(tariffPlan.getId()));
                        }
                        tariffPlan1.setVersionId(tariffPlan.getVersionId());
                        tariffPlan1.setTitle(tariffPlan.getName());
                        tariffPlan1.setTags(tariffPlan.getTags());

                        Collection<Package.Tariff> tariffItems = tariffPlan.getTariffs();
                        List tariffPlanItems = new ArrayList();
                        // With no tariffs, the plan still gets an empty list rather than null.
                        if (!CollectionUtils.isEmpty(tariffItems)) {
                            for (Object packageItem : tariffItems) {
                                Package.Tariff packageElem = (Package.Tariff) packageItem;
                                // Each tariff receives the service type looked up by its service
                                // id in the order info. The same tariff object is reused, not
                                // copied, so the package's own tariffs are changed too.
                                ServiceTypeInfo serviceType =
                                    ServiceTypeInfo.getById(packageElem.getServiceId(), orderInfo);
                                packageElem.setServiceTypeInfo(serviceType);
                                tariffPlanItems.add(packageElem);
                            }
                        }
                        tariffPlan1.setTariffs(tariffPlanItems);

                        plan = tariffPlan1;
                    }
                    if (plan != null) {
                        plans.add(plan);
                    }
                }
                return plans;
            }
            // Any kind other than 0 to 4 ends up here.
            default:
                return ((OfflineOrderDetailsPresenter) this.target).onOrderSent(task);
        }
    }
}
