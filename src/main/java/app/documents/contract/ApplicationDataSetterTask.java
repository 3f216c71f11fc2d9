/*
 * Bolts continuation that stores the previous task's result into one ApplicationData. Mode 0
 * treats the result as the selected service, and any other mode treats it as the application.
 */
package app.documents.contract;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;

public final class ApplicationDataSetterTask implements Continuation {
    public final ApplicationData data;
    public final int mode;

    public ApplicationDataSetterTask(ApplicationData applicationData, int i) {
        this.mode = i;
        this.data = applicationData;
    }

    @Override
    public final Object then(Task task) {
        // The mode picks the cast. A mode-0 result that is not a ServiceEntity, or a
        // non-Application result in another mode, throws ClassCastException. Whatever the setter
        // returns becomes the continuation's result.
        switch (this.mode) {
            case 0:
                ServiceEntity serviceEntity = (ServiceEntity) task.getResult();
                return this.data.setService(serviceEntity);
            default:
                Application application = (Application) task.getResult();
                return this.data.setApplication(application);
        }
    }
}
