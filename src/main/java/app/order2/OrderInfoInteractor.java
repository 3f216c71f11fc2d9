/*
 * Works out which service directory entries an order may offer, and turns connection rules into
 * text. loadServiceDirectories waits for the order info and the worker data.
 * filterServiceDirectories then gathers category ids from fixed types, region availability and the
 * region's own list, turns them into directory entries, and strips entries by operator connect,
 * permissions and worker rights. buildRuleIds splits the connection rules of one service into
 * include and exclude id lists, and describeRules turns those lists into readable lines. The
 * operator predicates of this package call back into matchesOperatorConnect.
 */
package app.order2;

import android.text.TextUtils;

import app.repository.ApplicationRepository;
import app.config2.ServerMockPrefs;
import bolts.Task;
import app.ui.AppProperties;

import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.Transformer;

import app.ui.AppFeature;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class OrderInfoInteractor {
    public final ServerMockPrefs appConfig;
    public final ApplicationRepository applicationRepository;
    public final WorkerSessionRepository userInteractor;

    public OrderInfoInteractor(ServerMockPrefs appConfig, ApplicationRepository applicationRepository, WorkerSessionRepository userInteractor) {
        this.appConfig = appConfig;
        this.applicationRepository = applicationRepository;
        this.userInteractor = userInteractor;
    }

    /**
     * Gives at most two lines: includeDesc followed by the include services' names joined with "
     * и/или ", then excludeDesc with the exclude names. An empty id list adds no line, and with
     * both empty the result is an empty string. Names come from ServiceNameMapper, which gives
     * null for an id missing from the order info.
     */
    public static String describeRules(String includeDesc, String excludeDesc, RuleIdLists info, ServiceNameMapper transformer) {
        List<String> lines = new ArrayList<>();
        ArrayList<Integer> includeModels = info.includeIds;
        if (CollectionUtils.isNotEmpty(includeModels)) {
            StringBuilder includeLine = new StringBuilder(includeDesc)
                    .append(TextUtils.join(" и/или ", CollectionUtils.transform(includeModels, transformer)));
            lines.add(includeLine.toString());
        }
        ArrayList<Integer> excludeModels = info.excludeIds;
        if (CollectionUtils.isNotEmpty(excludeModels)) {
            StringBuilder excludeLine = new StringBuilder(excludeDesc)
                    .append(TextUtils.join(" и/или ", CollectionUtils.transform(excludeModels, transformer)));
            lines.add(excludeLine.toString());
        }
        return TextUtils.join("\n", lines);
    }

    public static boolean matchesOperatorConnect(ServiceDirectory service, OperatorConnect operator) {
        boolean matchesResult;
        // For the RTK type an entry with no operator connect id also counts as a match; for every
        // other type only AccountComparator.matchesId decides.
        if (operator.getType() == OperatorConnect.OperatorType.RTK) {
            if (service.getOperatorConnectId() == null || AccountComparator.matchesId(service.getOperatorConnectId(), operator.getItemId())) {
                matchesResult = true;
            } else {
                matchesResult = false;
            }
            return matchesResult;
        } else {
            if (AccountComparator.matchesId(service.getOperatorConnectId(), operator.getItemId())) {
                matchesResult = true;
            } else {
                matchesResult = false;
            }
            return matchesResult;
        }
    }

    /**
     * Only rules whose service id equals serviceId count. allowConnection 1 puts the rule's
     * existing-service id in includeIds, 0 puts it in excludeIds, and other values are ignored;
     * duplicates are kept. For serviceId 5 and rules (5, allow 1, exist 10), (5, allow 0, exist
     * 11), (6, allow 1, exist 12) the result is include [10] and exclude [11]. Null or empty rules
     * give two empty lists.
     */
    public static RuleIdLists buildRuleIds(int serviceId, List<ConnectionRule> rules) {
        ArrayList<Integer> includeIds = new ArrayList<>();
        ArrayList<Integer> excludeIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(rules)) {
            for (ConnectionRule rule : rules) {
                if (rule.getServiceId() == serviceId) {
                    if (rule.getAllowConnection() == 1) {
                        includeIds.add(rule.getServiceExistId());
                    } else if (rule.getAllowConnection() == 0) {
                        excludeIds.add(rule.getServiceExistId());
                    }
                }
            }
        }
        return new RuleIdLists(includeIds, excludeIds);
    }

    /**
     * Waits for both the connection rules and the worker data before they are mapped.
     */
    public final Task<List<ServiceDirectory>> loadServiceDirectories(Region region, AppProperties appProperties) {
        return TaskUtils.zip2(applicationRepository.loadOrderInfo(), userInteractor.getWorkerData())
                .onSuccess(task -> filterServiceDirectories(task.getResult(), region, appProperties));
    }

    /**
     * The services an application in the region may take: the default categories, the ones the
     * region allows, and, by the operator that serves the house and the worker's rights, without
     * the services of operators the application can't be connected through.
     */
    public final List<ServiceDirectory> filterServiceDirectories(Pair<OrderInfoResponse, WorkerInfo> pair, Region region, AppProperties props) {
        OrderInfoResponse order = pair.getValue0();
        WorkerInfo worker = pair.getValue1();
        // The Internet, IPTV and PSTN categories are always included; the HashSet drops repeats
        // when several types or the region list share a category id.
        List defaultIds = Arrays.asList(
                ServiceTypeInfo.get(ServiceType.INTERNET, order).getCategoryId(),
                ServiceTypeInfo.get(ServiceType.IPTV, order).getCategoryId(),
                ServiceTypeInfo.get(ServiceType.PSTN, order).getCategoryId()
        );
        HashSet ids = new HashSet(defaultIds);

        if (region.isServiceAvailable(ServiceType.GSM)) {
            ids.add(ServiceTypeInfo.get(ServiceType.GSM, order).getCategoryId());
        }
        // MULTIROOM_B availability adds both the B and the C categories.
        if (region.isServiceAvailable(ServiceType.MULTIROOM_B)) {
            ids.add(ServiceTypeInfo.get(ServiceType.MULTIROOM_B, order).getCategoryId());
            ids.add(ServiceTypeInfo.get(ServiceType.MULTIROOM_C, order).getCategoryId());
        }
        ids.add(ServiceTypeInfo.get(ServiceType.SMART_HOUSE, order).getCategoryId());
        ids.addAll(order.getAvailableServicesByRegion(region.getKladrId()));

        // Ids absent from the order's directory are skipped. The list follows HashSet iteration
        // rather than insertion order, so callers should not rely on the order of entries.
        ArrayList list = new ArrayList();
        for (Integer id : (HashSet<Integer>) ids) {
            ServiceDirectory sd = order.getServiceById(id);
            if (sd != null) {
                list.add(sd);
            }
        }

        AppFeature feature = AppFeature.WEB_COMPONENT;
        // With WEB_COMPONENT, the first convergent directory entry in the order of getServices is
        // appended after the region's entries.
        if (props.permissions.contains(feature)) {
            // add the first convergent service, if any
            ServiceDirectory conv = null;
            Iterable all = order.getServices();
            if (all != null) {
                Iterator it = all.iterator();
                while (it.hasNext()) {
                    Object item = it.next();
                    if (((ServiceDirectory) item).isConvergent()) {
                        conv = (ServiceDirectory) item;
                        break;
                    }
                }
            }
            if (conv != null) {
                list.add(conv);
            }
        }

        // The application's connection address must be set. A missing house skips all operator
        // filtering, and so does a region where operator connect is not available.
        NewApplication app = applicationRepository.application;
        House h = app.getConnectionAddress().getHouse();
        if (ServerMockPrefs.isRegionOperatorConnectAvailable(region) && h != null) {
            // With WEB_COMPONENT, only DirectoryPredicate, built on the ATK operator connect,
            // decides what is removed.
            if (props.permissions.contains(feature)) {
                OperatorConnect oc = order.getOperatorConnect(OperatorConnect.OperatorType.ATK);
                // In every branch, an operator connect missing from the order info leaves the list
                // unchanged.
                if (oc != null) {
                    list.removeIf(new DirectoryPredicate(this, oc));
                }
            } else {
                OperatorConnect.OperatorType ht = h.getOperatorType();
                OperatorConnect.OperatorType at = OperatorConnect.OperatorType.ATK;
                // When the house belongs to ATK, an existing account picks the operator connect of
                // the account's own type; without an account, the worker's rights decide.
                if (ht == at) {
                    Account acc = app.getAccount();
                    if (acc != null) {
                        OperatorConnect oc = order.getOperatorConnect(acc.getOperatorType());
                        if (oc != null) {
                            list.removeIf(new NegatedDirectoryPredicate(this, oc));
                        }
                    } else {
                        OperatorConnect oc = order.getOperatorConnect(at);
                        if (oc != null) {
                            // Lacking both rights removes first the matching entries and then all
                            // the rest, which leaves an empty list; lacking only one right keeps
                            // the other half.
                            if (!worker.hasUserRight("ORDER.SALE.ATK.CREATE")) {
                                list.removeIf(new OperatorConnectFilter(this, oc));
                            }
                            if (!worker.hasUserRight("SD.REQUEST.PHYS.CREATE")) {
                                list.removeIf(new OperatorConnectNegatedFilter(this, oc));
                            }
                        }
                    }
                } else {
                    // A house of any other operator type loses the entries tied to the ATK
                    // operator connect.
                    OperatorConnect oc = order.getOperatorConnect(at);
                    if (oc != null) {
                        list.removeIf(new OperatorConnectMatchFilter(this, oc));
                    }
                }
            }
        }
        return list;
    }

    public static final class ServiceNameMapper implements Transformer {
        /**
         * Maps a service id to its directory name for describeRules; an id the order info doesn't
         * know gives null.
         */
        public final OrderInfoResponse orderInfo;

        public ServiceNameMapper(OrderInfoResponse orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public final Object transform(Object input) {
            Integer serviceId = (Integer) input;
            ServiceDirectory dictionary = orderInfo.getServiceById(serviceId);
            return dictionary != null ? dictionary.getName() : null;
        }

    }

    /**
     * Pair of id lists from buildRuleIds; the lists it is given are stored as they are.
     */
    public static final class RuleIdLists {
        public final ArrayList<Integer> includeIds;
        public final ArrayList<Integer> excludeIds;

        public RuleIdLists(ArrayList<Integer> includeIds, ArrayList<Integer> excludeIds) {
            this.includeIds = includeIds;
            this.excludeIds = excludeIds;
        }

    }

}
