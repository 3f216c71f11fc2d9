package app.order2;

import android.text.TextUtils;

import app.repository.ApplicationRepository;
import app.config2.ServerMockPrefs;
import bolts.Task;
import app.ui.AppProperties;
import app.order.SaleTaskFunction;

import com.evrevex.mobileagent.io.model.ConnectionRule;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.Transformer;

import java.util.ArrayList;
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
     * Builds at most two lines, include first, then exclude. Each line is its prefix followed by
     * service names joined with " и/или ". Include ids [1, 2] named A and B give prefix + "A и/или
     * B". An empty list adds no line, and both empty give "".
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

    /**
     * For an RTK operator, a service with no operator id matches any operator item. For every
     * other type, the ids must match through AccountComparator.matchesId.
     */
    public static boolean matchesOperatorConnect(ServiceDirectory service, OperatorConnect operator) {
        boolean matchesResult;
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
     * Collects getServiceExistId() of the rules for serviceId. allowConnection 1 goes to include
     * and 0 to exclude; other values are ignored. Duplicates are kept, and null or empty rules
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
     * Waits for both the connection rules and the worker data before SaleTaskFunction maps them.
     */
    public final Task<List<ServiceDirectory>> loadServiceDirectories(Region region, AppProperties appProperties) {
        return TaskUtils.zip2(applicationRepository.loadOrderInfo(), userInteractor.getWorkerData())
                .onSuccess(new SaleTaskFunction(this, region, appProperties, 2));
    }


    /**
     * Maps a service id to its directory name, or null when order info has no such service.
     */
    public static final class ServiceNameMapper implements Transformer {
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
     * Holds the lists exactly as passed in, without copying them.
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
