/*
 * Asks for information on each SIM card that has some, and removes that card from the loaded
 * application through RepositoryHolder. Afterwards it hands back the application task.
 */
package app.application.logic;

import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;

import bolts.Task;

import java.util.List;

public final class SimCardsLoader {

    public final RepositoryHolder applicationInteractor;
    public final SimCardInteractor simCardInteractor;

    public SimCardsLoader(RepositoryHolder applicationInteractor, SimCardInteractor simCardInteractor) {
        this.applicationInteractor = applicationInteractor;
        this.simCardInteractor = simCardInteractor;
    }

    public Task<Application> loadApplications(List<SimCard> simCards) {
        // Cards whose info is null are skipped and stay on the application.
        for (SimCard simCard : simCards) {
            if (simCard.getInfo() != null) {
                simCardInteractor.requestSimCardInfo(simCard.getInfo());
                // continueWith runs the removal whether or not the application task succeeded;
                // each card gets its own continuation.
                applicationInteractor.applicationRepository.getApplicationTask().continueWith(
                        task -> applicationInteractor.removeSimCard(task, simCard));
            }
        }

        // This is not one of the continuations created above, so waiting on it does not wait for
        // the removals.
        return applicationInteractor.applicationRepository.getApplicationTask();
    }
}
