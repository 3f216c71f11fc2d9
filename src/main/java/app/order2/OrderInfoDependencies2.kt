/*
 * Builds a POC-parsing request from a new application and an order-info response, sends it through
 * the request cache, and turns the answer into a PocInfo. parsePoc takes a completed task that
 * carries the POC string and the order info. It zips the parse request with a fresh order-info
 * load and passes the paired task to toPocInfo. toPocInfo checks that both parts are present and
 * keeps only the parsed service list.
 */
package app.order2

import app.data.RequestCache
import bolts.Task
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.poc.PocInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.ParsingPocRequest
import com.evrevex.mobileagent.util.TaskUtils
import org.javatuples.Pair

class OrderInfoDependencies2(
    val orderInfoInteractor: OrderInfoInteractor,
    val provider: RequestCache
) {

    /**
     * The services of the page's POC (the task's pair: the POC and the order info), as the
     * server parses them for the application's region.
     */
    fun parsePoc(task: Task<Pair<String, OrderInfoResponse>>, newApplication: NewApplication): Task<PocInfo> {
        val connectionAddress2 = newApplication.connectionAddress
        // The result is read directly, so the caller must pass a task that has already completed
        // with a value.
        val str2 = task.result.value0
        val orderInfoResponse2 = task.result.value1
        // A set drops repeated service ids: for example, ids 1, 2, 2 become 1 and 2.
        val hashSet = HashSet<Int>()
        hashSet.addAll(newApplication.servicesIds)
        if (newApplication.isBundle) {
            // Bundles also send the id of the first convergent service. If services is null or
            // none is convergent, nothing is added.
            orderInfoResponse2.services?.firstOrNull { it.isConvergent }?.let { hashSet.add(it.id) }
        }
        val typePocParser = if (newApplication.isBundle) ParsingPocRequest.TypePocParser.FLEX_POCKET else ParsingPocRequest.TypePocParser.MONO
        // kladrId stays null when the address has no region, and it is passed on as null.
        val kladrId = connectionAddress2.region?.kladrId
        val parsingPocRequest = ParsingPocRequest(kladrId, typePocParser, hashSet.toList(), str2)
        // Order info is loaded again here instead of reusing the response from the incoming task.
        return TaskUtils.zip2(provider.load<ParsingPocRequest.Response>(parsingPocRequest, null), orderInfoInteractor.applicationRepository.loadOrderInfo())
            .onSuccess { toPocInfo(it) }
    }

    /** The parsed POC's services (the task's pair: the parse answer and the order info). */
    fun toPocInfo(task: Task<Pair<ParsingPocRequest.Response, OrderInfoResponse>>): PocInfo {
        val pocResult = task.result.value0.result
        val orderInfo = task.result.value1
        // A failed requireNotNull throws inside onSuccess, so the task returned by parsePoc ends
        // faulted.
        requireNotNull(pocResult)
        requireNotNull(orderInfo)
        // Each service keeps its id and technology, and its middle field is left null. A null
        // svcList yields a PocInfo with null services.
        val services = pocResult.svcList?.map { PocInfo.Svc(it.serviceId, null, it.tech) }
        return PocInfo(services)
    }
}
