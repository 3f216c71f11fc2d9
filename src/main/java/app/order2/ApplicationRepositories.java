/*
 * Loads department data for the application held by the repository, using the request cache with
 * cache-else-network loading, and flattens department trees into searchable lists. The loaders
 * return bolts task chains: each step starts only when the previous one succeeded, and each step
 * casts the previous result to the type it expects. loadApplicationDetail and departmentRoot are
 * the steps chained by loadDepartmentRootId. filterDepartments takes a department list such as the
 * one departments extracts.
 */
package app.order2;

import app.data.RequestCache;
import app.tasks.TaskResultExtractor;
import bolts.Task;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.repository.ApplicationRepository;

public final class ApplicationRepositories {
    public final ApplicationRepository applicationRepository;
    public final RequestCache provider;
    public bolts.CancellationTokenSource lazyCache;

    public ApplicationRepositories(ApplicationRepository applicationRepository, RequestCache provider) {
        super();
        this.lazyCache = new bolts.CancellationTokenSource();
        this.applicationRepository = applicationRepository;
        this.provider = provider;
    }

    /**
     * The id of the application's root department, from its detail (was productsearch.ResultHandler
     * 16 with ResponseMapper 1 and TaskResultExtractor 3).
     */
    public final Task loadDepartmentRootId() {
        // Task.forResult starts the chain with a task that has already completed with the
        // repository's current application, so the detail request is issued right away.
        return Task.forResult(applicationRepository.application)
            .onSuccessTask(this::loadApplicationDetail)
            .onSuccess(ApplicationRepositories::departmentRoot)
            .onSuccess(new TaskResultExtractor(3));
    }

    /** The application's detail (was TaskResultHandler 18). */
    public final Task loadApplicationDetail(Task task) {
        // The incoming result must be a NewApplication, or the cast fails and the returned task
        // faults.
        return provider.load(new GetApplicationDetailRequest(((NewApplication) task.getResult()).getId()), CachePolicy.CACHE_ELSE_NETWORK);
    }

    public static Department departmentRoot(Task task) {
        return ((GetApplicationDetailResponse) task.getResult()).getDepartmentRoot();
    }

    /** The order info's departments with the given department's id (was PresenterTaskCallback 15). */
    public final Task loadDepartments(Task task) {
        // The department code is read from the incoming task before the asynchronous load starts,
        // so the continuation below uses that captured value.
        String departmentCode = (String) task.getResult();
        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(ApplicationRepositories::departments)
                .onSuccess(new DepartmentOptionFinder(departmentCode, 0));
    }

    public static List<Department> departments(Task task) {
        return ((OrderInfoResponse) task.getResult()).getDepartments();
    }

    /**
     * The department tree walked into one list, each department kept when the query matches its id
     * and name (was RouteListTaskContinuation 3).
     */
    public final Object filterDepartments(Task task, String query) {
        Boolean obj;
        List<Department> list = (List) task.getResult();
        ArrayList arrayList = new ArrayList();
        if (CollectionUtils.isNotEmpty(list)) {
            LinkedList linkedList = new LinkedList(list);
            // The children of a polled department are inserted at the front of the list, giving a
            // depth-first preorder. For example, roots A and B with A's children A1 and A2 come
            // out as A, A1, A2, B.
            while (!linkedList.isEmpty()) {
                Department department = (Department) linkedList.poll();
                if (department.hasChildren() && CollectionUtils.isNotEmpty(department.getChildren())) {
                    linkedList.addAll(0, department.getChildren());
                }
                String str3 = query;
                // An empty query keeps every department.
                if (JsonStringUtils.isEmpty(str3)) {
                    obj = Boolean.TRUE;
                } else if (department.getId() != null && department.getName() != null) {
                    StringBuilder sb = new StringBuilder();
                    String lowerCase2 = department.getId().toLowerCase();
                    sb.append(lowerCase2 + " " + department.getName().toLowerCase());
                    obj = Boolean.valueOf(sb.toString().contains(str3.toLowerCase()));
                } else if (department.getName() != null && department.getName().toLowerCase().contains(str3.toLowerCase())) {
                    obj = Boolean.TRUE;
                } else {
                    obj = Boolean.FALSE;
                }
                if (obj.booleanValue()) {
                    arrayList.add(department);
                }
            }
        }
        // A null or empty input list yields an empty list.
        return arrayList;
    }
}
