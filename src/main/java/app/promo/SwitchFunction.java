/*
 * Acts as one shared bolts continuation for several callers: the constructor fixes which branch
 * runs and the object it acts on, and then() casts target to the type that branch expects. Some
 * branches forward the task to another component's method, others update a presenter's view state
 * from the task's outcome. Any kind outside zero to seven falls through to the promo codes
 * presenter.
 */
package app.promo;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.ui.holders.TwoLineViewHolder;

import cache.CachePolicy;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.OrgType;
import com.evrevex.mobileagent.io.model.OrgTypeKt;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.mvno.connection.Tariff;
import com.evrevex.mobileagent.io.model.promo.PromoCode;
import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.AccountComparator;

import app.routelist6.RouteListHouseRepository;

import app.repository.PromoCodesRepository;

import app.routelist7.RouteListManager;

import app.ui.delivery.DeliveryMethodsView;

import promo.PromoCodesView;

import app.ui.item.GenericValueItem;

import tariffs.TariffsInteractor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

// Task continuation whose work is chosen by kind and applied to target
public final class SwitchFunction implements Continuation {
    public final int kind;

    public final Object target;

    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // Each branch assumes target has its own type, so a kind paired with the wrong target
        // fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return PromoSubscriptionsPresenter.subscriptionsOf((Long) this.target, task);
            case 1:
                DeliveryPeriodPresenter deliveryPeriodPresenter = (DeliveryPeriodPresenter) this.target;
                // A fault is checked first, so an error message is shown instead of the
                // empty-stock warning; both paths return Unit, so the chained task completes
                // normally.
                if (task.isFaulted()) {
                    deliveryPeriodPresenter.getViewState().showMessage(new Message(deliveryPeriodPresenter.errorMessageFactory.create(task.getError())));
                } else if (CollectionUtils.isEmpty((Collection<?>) task.getResult())) {
                    deliveryPeriodPresenter.getViewState().showMessage(new Message("Внимание", "Оборудование отсутствует на складе выбранной организации"));
                }
                return Unit.INSTANCE;
            case 2:
                return ((RouteListHouseRepository) this.target).invalidateIfDone(task);
            case 3:
                return ((PromoCodesRepository) this.target).notifyIssued(task);
            case 4:
                return TariffsInteractor.simCategories(task);
            case 5:
                // Ignores the incoming task and starts a new house card request with no arguments,
                // read from cache when available, so the chain continues with that request's task.
                return ((RouteListManager) this.target).provider.execute(new GetHouseCardRequest(null, null), CachePolicy.CACHE_ELSE_NETWORK);
            case 6:
                // Pairs the captured client info with the previous task's result for the next
                // continuation.
                return new Pair<>((FixClientInfo) this.target, task.getResult());
            case 7:
                DeliveryMethodsPresenter deliveryMethodsPresenter = (DeliveryMethodsPresenter) this.target;
                if (task.isFaulted()) {
                    // On failure the list is switched to its empty state before the error text is
                    // shown.
                    deliveryMethodsPresenter.getViewState().showEmpty();
                    deliveryMethodsPresenter.getViewState().showError(deliveryMethodsPresenter.errorMessageFactory.create(task.getError()));
                } else {
                    DeliveryMethodsView viewState = deliveryMethodsPresenter.getViewState();
                    List methods = (List) task.getResult();
                    ArrayList items = new ArrayList();
                    // Group the methods by organisation type, keeping their order
                    LinkedHashMap methodsByType = new LinkedHashMap();
                    // A LinkedHashMap keeps the order of first appearance, so for example methods
                    // a (OWN), b (EXTERNAL), c (OWN) give OWN [a, c] and EXTERNAL [b].
                    for (Object method : methods) {
                        OrgType orgType = ((DeliveryMethod) method).getOrgType();
                        Object group = methodsByType.get(orgType);
                        if (group == null) {
                            group = new ArrayList();
                            methodsByType.put(orgType, group);
                        }
                        ((List) group).add(method);
                    }
                    // Groups are emitted in this fixed order, EXTERNAL first, so the example
                    // becomes header EXTERNAL, b, header OWN, a, c; methods of any other org type
                    // are left out.
                    for (OrgType groupType : CollectionsKt.listOf(new OrgType[]{OrgType.EXTERNAL, OrgType.OWN})) {
                        List group = (List) methodsByType.get(groupType);
                        if (group != null && !group.isEmpty()) {
                            // Header row of item type 2 that carries the org type's display name.
                            items.add(new GenericValueItem(2, OrgTypeKt.getName(groupType)));
                            ArrayList methodItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(group, 10));
                            for (DeliveryMethod deliveryMethod : (Iterable<DeliveryMethod>) group) {
                                // Name and cost description are rendered from HTML, and the method
                                // itself travels along as the row's payload; each row has item
                                // type 1.
                                TwoLineViewHolder.TwoLineModel twoLineModel = new TwoLineViewHolder.TwoLineModel<>(ViewUtils.fromHtml(deliveryMethod.getName()), ViewUtils.fromHtml(deliveryMethod.getCostDesc()), deliveryMethod, 28);
                                methodItems.add(new GenericValueItem(1, twoLineModel));
                            }
                            items.addAll(methodItems);
                        }
                    }
                    viewState.showMethods(items);
                }
                return Unit.INSTANCE;
            default:
                // Any kind not matched above, including negative values, lands here.
                return ((PromoCodesPresenter) this.target).showPromoCodes(task);
        }
    }
}
