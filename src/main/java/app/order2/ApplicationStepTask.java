package app.order2;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ReserveDeleteRequest;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import app.equipment2.TaskResultMapper;
import app.holder.ResultHolder;
import app.order.ResponseMapper;
import app.application.logic.SimCardInteractor;
import bolts.Task;
import bolts.Continuation;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Continuation whose behaviour is selected by {@code mode}. */
public final class ApplicationStepTask implements Continuation {
    public final int mode;
    public final Object context;
    public final Object payload;
    public final Object data;

    /**
     * The arguments are not stored in the fields of the same name. The first argument goes to
     * context, the second to payload and the third to data. build() reads context as the
     * interactor, payload as the second input and data as the third.
     */
    public ApplicationStepTask(Object payload, Object data, Object context, int mode) {
        this.mode = mode;
        this.context = payload;
        this.payload = data;
        this.data = context;
    }

    /**
     * Runs one of three steps chosen by mode: 0 loads accounts, 1 prunes services after a
     * service-type change, and any other value releases a SIM card reservation.
     */
    @Override
    public final Object then(Task task) {
        int i = this.mode;
        Object obj = this.context;
        Object obj2 = this.payload;
        Object obj3 = this.data;
        switch (i) {
            case 0: {
                return ((OrderInteractor) obj).loadSettings(task, (ResultHolder) obj2, (ResultHolder) obj3);
            }
            case 1: {
                ApplicationServicesInteractor interactor = (ApplicationServicesInteractor) obj;
                interactor.getClass();
                // The incoming result must be a Pair of the order info and the list of selected
                // product beans. payload holds the service type that changed and data holds the
                // list of existing service ids.
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).first;
                List selectedProductBeans = (List) ((Pair) task.getResult()).second;
                NewApplication app = interactor.application;
                // Multiroom pruning applies only when the region offers MULTIROOM_B and the
                // changed type is IPTV or a multiroom type.
                if (app.getRegion() != null && app.getRegion().isServiceAvailable(ServiceType.MULTIROOM_B) && EnumSet.of(ServiceType.IPTV, ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C).contains((ServiceType) obj2)) {
                    // Multiroom depends on IPTV. Without IPTV in the order or the selection,
                    // removing IPTV drops both multiroom types, and changing MULTIROOM_B drops
                    // MULTIROOM_C. With IPTV present but no multiroom yet, a MULTIROOM_B change
                    // still drops MULTIROOM_C.
                    if (!ApplicationServicesInteractor.hasServiceOfType(orderInfo, selectedProductBeans, ServiceType.IPTV)) {
                        if (((ServiceType) obj2) == ServiceType.IPTV) {
                            app.removeServiceByTypes(ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C);
                        } else if (((ServiceType) obj2) == ServiceType.MULTIROOM_B) {
                            app.removeServiceByTypes(ServiceType.MULTIROOM_C);
                        }
                    } else if (!ApplicationServicesInteractor.hasServiceOfType(orderInfo, selectedProductBeans, ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C)) {
                        if (((ServiceType) obj2) == ServiceType.MULTIROOM_B) {
                            app.removeServiceByTypes(ServiceType.MULTIROOM_C);
                        }
                    }
                }
                Account account = app.getAccount();
                // Outside a convergent region, or with no matching internet, IPTV or PSTN service,
                // GSM is not kept on its own.
                if (app.getRegion() == null || !app.getRegion().isConvergent() || !ApplicationServicesInteractor.hasMatchingService(orderInfo, selectedProductBeans, account, ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN)) {
                    Collection<Service> services = app.getServices();
                    ArrayList arrayList = new ArrayList();
                    if (services != null) {
                        for (Service service : services) {
                            if (service.getType() != ServiceType.TYPED) {
                                arrayList.add(service);
                            }
                        }
                    }
                    // TYPED services are not counted. If exactly one other service is left and
                    // that one is GSM, it is removed; if it is anything else, removing GSM changes
                    // nothing.
                    if (arrayList.size() == 1) {
                        app.removeServiceByTypes(ServiceType.GSM);
                    }
                }
                // WINK needs internet, either on the application or already present on the order
                // or selection.
                if (!app.hasService(ServiceType.INTERNET) && !ApplicationServicesInteractor.hasMatchingService(orderInfo, selectedProductBeans, account, ServiceType.INTERNET)) {
                    app.removeServiceByTypes(ServiceType.WINK);
                }
                // This snapshot is taken after the removals above, so services dropped there no
                // longer count toward the connection rules.
                HashSet newServiceIds = new HashSet(app.getServicesIds());
                List<ConnectionRule> allowConnectionRules = new ArrayList<>();
                // Without an account only the account-level rules apply. With an account, the
                // "others" rules and the connection rules are combined.
                if (account == null) {
                    List<ConnectionRule> connectionRulesFlat = (List) orderInfo.getSettAccount();
                    if (connectionRulesFlat != null) {
                        allowConnectionRules.addAll(connectionRulesFlat);
                    }
                } else {
                    List<ConnectionRule> connectionRulesOthers = (List) orderInfo.getSettOthersAccount();
                    if (connectionRulesOthers != null) {
                        allowConnectionRules.addAll(connectionRulesOthers);
                    }
                    List<ConnectionRule> connectionRulesAccount = (List) orderInfo.getSettConnectionAccount();
                    if (connectionRulesAccount != null) {
                        allowConnectionRules.addAll(connectionRulesAccount);
                    }
                }
                HashSet existsIds = new HashSet();
                // An existing service is removed when it has allow rules (allowConnection == 1)
                // and none of their required ids is on the application. For example, rule
                // serviceId 5 → existId 7 with ids {3} removes 5, while ids {3, 7} keep it.
                // Services with no allow rules are always kept.
                for (Integer existServiceId : (List<Integer>) obj3) {
                    Set<Integer> serviceAllowConnectionIds = new HashSet<>();
                    if (CollectionUtils.isNotEmpty(allowConnectionRules)) {
                        for (ConnectionRule rule : allowConnectionRules) {
                            if (existServiceId.intValue() == rule.getServiceId() && rule.getAllowConnection() == 1) {
                                serviceAllowConnectionIds.add(rule.getServiceExistId());
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(serviceAllowConnectionIds) && !CollectionUtils.containsAny(newServiceIds, serviceAllowConnectionIds)) {
                        existsIds.add(existServiceId);
                    }
                }
                app.removeServiceByIds((Integer[]) existsIds.toArray(new Integer[0]));
                return null;
            }
            // Builds a reservation-delete request from the SIM card's callsign and the worker id
            // held in payload, and returns the provider task.
            default:
                return ((SimCardInteractor) obj).releaseReservation((ResultHolder) obj2, (SimCardInfo) obj3);
        }
    }
}
