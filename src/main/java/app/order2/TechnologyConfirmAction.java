/*
 * Continuation that takes the Technology produced by the previous task and records it in a shared
 * ResultHolder. It then asks the owning ApplicationServicesInteractor to confirm equipment removal
 * for the stored service type and action. The holder lets later steps of the chain read the
 * technology after this step has passed it on.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;

public final class TechnologyConfirmAction implements bolts.Continuation {

  public final ApplicationServicesInteractor owner;
  public final app.holder.ResultHolder holder;
  public final ServiceType serviceType;
  public final ConfirmationAction action;
  public final int mode;

  public TechnologyConfirmAction(ApplicationServicesInteractor owner, app.holder.ResultHolder holder,
                                 ServiceType serviceType, ConfirmationAction action, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.holder = holder;
    this.serviceType = serviceType;
    this.action = action;
  }

  @Override
  public final Object then(bolts.Task task) {
    // Both cases call the same method with the same arguments, so mode has no effect on behavior.
    switch (mode) {
      case 0:
        return estimateAndConfirm(owner, holder, serviceType, action, task);
      default:
        return estimateAndConfirm(owner, holder, serviceType, action, task);
    }
  }

  /**
   * Requires the antecedent task's result to be a Technology; anything else fails the cast with
   * ClassCastException.
   */
  private Object estimateAndConfirm(ApplicationServicesInteractor owner, app.holder.ResultHolder holder,
                                    ServiceType serviceType, ConfirmationAction action, bolts.Task task) {
    Technology technology = (Technology)task.getResult();
    // holder.value is assigned before confirmEquipmentRemoval runs, so it keeps the technology even if
    // that call throws.
    holder.value = technology;
    // Reads the task result again; it is the same completed result that was just stored in the
    // holder.
    Technology technology2 = (Technology)task.getResult();
    // The value returned by confirmEquipmentRemoval is passed on as this continuation's result.
    return owner.confirmEquipmentRemoval(serviceType, technology2, action);
  }
}
