/*
 * Continuation for a bolts Task chain that does one of three things, chosen by mode, with the four
 * constructor objects as arguments. Mode 0 forwards to OrderInteractor2.confirmIfEmpty. Mode 1
 * forwards to ApplicationServicesInteractor.removeServiceCategory, passing the interactor to
 * itself as the first argument. Any other mode reads the antecedent task's
 * GetApplicationDetailResponse and combines it with three holder values into an order wrapper.
 * Whatever the chosen call returns becomes the result of the continuation's task.
 */
package app.order2;

import app.detail.ApplicationDetailInteractor;
import app.ui.AppProperties;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.List;

public final class ApplicationStep implements bolts.Continuation {
  /**
   * Selects the branch in then; the four Object fields are cast only inside that branch.
   */
  public final int mode;
  public final Object payload;
  public final Object executionMeta;
  public final Object result;
  public final Object extra;

  /**
   * Argument meaning depends on mode. Mode 0 takes OrderInteractor2, AppProperties, NewApplication
   * and ConfirmResults. Mode 1 takes ApplicationServicesInteractor, ServiceType, ServiceTypeInfo
   * and List. Other modes take ApplicationDetailInteractor and three app.holder.ResultHolder holders. A mismatched
   * type fails with ClassCastException only when a runs.
   */
  public ApplicationStep(Object result, Object executionMeta,
                         Object payload, Object extra, int mode) {
    this.mode = mode;
    this.result = result;
    this.executionMeta = executionMeta;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final Object then(bolts.Task task) {
    // Only 0 and 1 have their own case, so any other value, negative ones included, takes the
    // detail-loading branch.
    switch (mode) {
      case 0:
        return ((OrderInteractor2)result).confirmIfEmpty(
                (AppProperties)executionMeta,
                payload,
                extra);
      case 1:
        return ((ApplicationServicesInteractor)result).removeServiceCategory(
                (ApplicationServicesInteractor)result,
                (ServiceType)executionMeta,
                (ServiceTypeInfo)payload,
                (List)extra);
      default:
        return loadApplicationDetail(task,
                (ApplicationDetailInteractor)result,
                (app.holder.ResultHolder)executionMeta,
                (app.holder.ResultHolder)payload,
                (app.holder.ResultHolder)extra);
    }
  }

  /**
   * Unlike the other branches, this one uses the task's result, so it must follow a task that
   * produced a GetApplicationDetailResponse.
   */
  private Object loadApplicationDetail(bolts.Task task, ApplicationDetailInteractor interactor,
                                       app.holder.ResultHolder applicationHolder, app.holder.ResultHolder orderInfoHolder,
                                       app.holder.ResultHolder textHolder) {
    // All three holders must already be filled. A null orderInfoHolder.value throws
    // NullPointerException at getStateByCode.
    GetApplicationDetailResponse response = (GetApplicationDetailResponse)task.getResult();
    NewApplication application = (NewApplication)applicationHolder.value;
    OrderInfoResponse orderInfo = (OrderInfoResponse)orderInfoHolder.value;
    // Looks up the state whose code is the RequiredDialClientAndSetDate item code and passes it to
    // the wrapper builder along with the rest.
    StateDirectory stateByCode = orderInfo.getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode());
    String text = (String)textHolder.value;
    // The built wrapper is returned as the continuation's result for the next step in the chain.
    return interactor.detailLoader.buildOrderWrapper(response, application, orderInfo, stateByCode, text);
  }
}
