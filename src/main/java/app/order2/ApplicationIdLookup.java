/*
 * Picks its work by kind when a Bolts task finishes. With kind 0 it reads the NewApplication
 * produced by the previous task and asks the interactor's equipment interactor to create an
 * application for that id. With any other kind it resets the application repository and hands back
 * the incoming task itself.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.NewApplication;

public final class ApplicationIdLookup implements Continuation {
    public final int kind;
    public final OrderInteractor2 interactor;

    public ApplicationIdLookup(OrderInteractor2 interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                OrderInteractor2 orderInteractor2 = this.interactor;
                orderInteractor2.getClass();
                return orderInteractor2.equipmentInteractor.createApplication(((NewApplication) task.getResult()).getId());
            default:
                this.interactor.applicationRepository.reset();
                return task;
        }
    }
}
