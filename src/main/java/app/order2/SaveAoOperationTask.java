/*
 * Records the outcome of a guarantee add call as a save operation request. The worker info in the
 * finished task supplies organization and channel. The client info supplies the person, device
 * number and product category, and the search state supplies the equipment serial number. The
 * guarantee add response supplies the error code, error text and order status description. The
 * request is loaded through the interactor's provider with a null cache policy, and that task is
 * returned.
 */
package app.order2;

import app.guarantee.GuaranteeSearchState;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.SaveAoOperationRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;

public final class SaveAoOperationTask implements bolts.Continuation {

    public final FixClientInfo clientInfo;
    public final String sessionId;
    public final GuaranteeSearchState equipmentHolder;
    public final GuaranteeAddRequest.Response response;
    public final SubscriptionDependencies interactor;

    public SaveAoOperationTask(FixClientInfo clientInfo, String sessionId, GuaranteeSearchState equipmentHolder,
            GuaranteeAddRequest.Response response, SubscriptionDependencies interactor) {
        this.clientInfo = clientInfo;
        this.sessionId = sessionId;
        this.equipmentHolder = equipmentHolder;
        this.response = response;
        this.interactor = interactor;
    }

    @Override
    public final Object then(bolts.Task task) {
        WorkerInfo info = (WorkerInfo) task.getResult();
        FixClientInfo clientInfo = this.clientInfo;
        // Each name part is read null-safely, so missing client details send nulls.
        FixClientInfo.ClientInfo person = clientInfo.getClientInfo();
        String name = person != null ? person.getName() : null;
        FixClientInfo.ClientInfo person1 = clientInfo.getClientInfo();
        String surname = person1 != null ? person1.getSurname() : null;
        FixClientInfo.ClientInfo person2 = clientInfo.getClientInfo();
        String patronymic = person2 != null ? person2.getPatronymic() : null;
        String uuidForGetObjectSession = clientInfo.getUuidForGetObjectSession();
        SaveAoOperationRequest.Client client = new SaveAoOperationRequest.Client(name, surname, patronymic,
                uuidForGetObjectSession);
        // Organization and channel come from the worker info in the finished task, which must be
        // non-null.
        String organizationId = info.getOrganization().getId();
        String channel = info.getChannel();
        String deviceNumber = clientInfo.getDeviceNumber();
        ProductCategory productCategory = clientInfo.getProductCategory();
        Integer prodCat = productCategory != null ? productCategory.getProdCat() : null;
        SearchClientEquipmentRequest.Equipment equipment = equipmentHolder.equipment;
        String serialNum = equipment != null ? equipment.getSerialNum() : null;
        JsonResponse response = this.response;
        // The response's error code and text are copied whatever their values, so the response
        // itself must be non-null.
        Integer errorCode = response.getErrorCode();
        String errorText = response.getErrorText();
        GuaranteeAddRequest.Data result = (GuaranteeAddRequest.Data) response.getResult();
        GuaranteeAddRequest.OrderStatus orderStatus;
        String desc;
        // The description is null when the response has no result or the result has no order
        // status.
        if (result != null && (orderStatus = result.getOrderStatus()) != null) {
            desc = orderStatus.getDesc();
        } else {
            desc = null;
        }
        SaveAoOperationRequest.Body body = new SaveAoOperationRequest.Body(sessionId, organizationId, channel,
                deviceNumber, prodCat, serialNum, errorCode, errorText, desc, client);
        SaveAoOperationRequest request = new SaveAoOperationRequest(body);
        return interactor.provider.load(request, null);
    }
}
