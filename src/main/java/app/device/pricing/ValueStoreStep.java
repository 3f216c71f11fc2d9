/*
 * Saves a task's result into a shared holder so that later steps can read it, or deletes a file
 * kept in the holder, depending on kind.
 */
package app.device.pricing;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import java.io.File;

public final class ValueStoreStep implements bolts.Continuation {
  public final kotlin.jvm.internal.Ref.ObjectRef holder;
  public final int kind;

  public ValueStoreStep(kotlin.jvm.internal.Ref.ObjectRef holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final Object then(bolts.Task task) {
    switch (this.kind) {
      case 0:
        Object orderInfo = task.getResult();
        this.holder.element = orderInfo;
        // Kinds 0 and 1 return the stored value itself, cast to the expected type, so a result of
        // the wrong type throws ClassCastException; the default kind stores the value but returns
        // the task.
        return (OrderInfoResponse) orderInfo;
      case 1:
        Object workerInfo = task.getResult();
        this.holder.element = workerInfo;
        return (WorkerInfo) workerInfo;
      case 2:
        kotlin.jvm.internal.Ref.ObjectRef valueHolder = this.holder;
        try {
          File file = (File) valueHolder.element;
          if (file != null) {
            file.delete();
          }
        } catch (Exception ignored) {
        }
        return task;
      default:
        Object value = task.getResult();
        this.holder.element = value;
        return task;
    }
  }
}
