package app.order2

import android.text.TextUtils
import app.order2.OrderInfoInteractor as ServiceConnectRules
import bolts.Task
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import org.javatuples.Pair

/**
 * The connection rules of each service directory as the text the services choice shows, keyed by
 * the directory's id (PresenterTaskCallback 18's body). The task holds the order info and the
 * directories.
 */
@Suppress("UNCHECKED_CAST")
fun ServiceConnectRules.connectRules(task: Task<*>): Map<Int, String> {
    val response = (task.getResult() as Pair<*, *>).value0 as OrderInfoResponse
    val directories = (task.getResult() as Pair<*, *>).value1 as List<ServiceDirectory>

    val ruleByCategory = HashMap<Int, String>()
    // These three fixed rules are keyed by category id. If two service types share
    // a category, the later put wins.
    ruleByCategory[ServiceTypeInfo.get(ServiceType.GSM, response).categoryId] = "Для заказа услуги Мобильная связь необходимо дополнительно выбрать услуги фиксированной связи"
    ruleByCategory[ServiceTypeInfo.get(ServiceType.MULTIROOM_B, response).categoryId] = "Для подключения услуги Мультирум Б в заказе должна быть добавлена услуга Интерактивное ТВ. Либо по выбранному адресу подключения есть ЛС с услугой Интерактивное ТВ и он выбран для доподключения услуг."
    ruleByCategory[ServiceTypeInfo.get(ServiceType.MULTIROOM_C, response).categoryId] = "Для подключения услуги Мультирум В в заказе должна быть добавлена услуга Мультирум Б"
    for (directory in directories) {
        // Categories with a fixed rule from above keep that text, and no generated
        // rules are built for them.
        if (ruleByCategory.containsKey(directory.id)) continue
        val serviceNameMapper = ServiceConnectRules.ServiceNameMapper(response)
        val rules: MutableList<String> = ArrayList()
        // The three account cases are appended in a fixed order: new account,
        // existing account by connected services, then existing account by other
        // services in the request. The text keeps that order.
        val newAccountRule = ServiceConnectRules.describeRules(
                "* На новый ЛС совместно с другими услугами в заявке: ",
                "* На новый ЛС при отсутствии других услуг в заявке: ",
                ServiceConnectRules.buildRuleIds(directory.id, response.settAccount), serviceNameMapper
        )
        if (JsonStringUtils.isNotEmpty(newAccountRule)) {
            rules.add(newAccountRule)
        }
        val inactiveAccountRule = ServiceConnectRules.describeRules(
                "* На существующий ЛС при наличии на ЛС подключенных услуг: ",
                "* На существующий ЛС при отсутствии на ЛС подключенных услуг: ",
                ServiceConnectRules.buildRuleIds(directory.id, response.settConnectionAccount), serviceNameMapper
        )
        if (JsonStringUtils.isNotEmpty(inactiveAccountRule)) {
            rules.add(inactiveAccountRule)
        }
        val activeAccountRule = ServiceConnectRules.describeRules(
                "* На существующий ЛС совместно с другими услугами в заявке: ",
                "* На существующий ЛС при отсутствии других услуг в заявке: ",
                ServiceConnectRules.buildRuleIds(directory.id, response.settOthersAccount), serviceNameMapper
        )
        if (JsonStringUtils.isNotEmpty(activeAccountRule)) {
            rules.add(activeAccountRule)
        }
        if (CollectionUtils.isNotEmpty(rules)) {
            // The heading is added only when at least one rule exists. A directory
            // with no rules still gets an entry, mapped to the empty string that
            // join gives for an empty list.
            rules.add(0, "Подключение услуги возможно:")
        }
        ruleByCategory[directory.id] = TextUtils.join("\n", rules)
    }
    return ruleByCategory
}
