package app.application.logic;

import app.documents.contract.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;

/**
 * Holds one ApplicationRepository, exposed through a final field.
 */
public final class RepositoryHolder {

    public final ApplicationRepository applicationRepository;

    public RepositoryHolder(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    /** Adds the card to the loaded application and saves it (TaskContinuation's case 9). */
    public final Application addSimCard(Task task, SimCard simCard) {
        ((Application)task.getResult()).addSimCard(simCard);
        applicationRepository.saveCurrentApplication();
        return (Application)task.getResult();
    }

    /** Removes the card from the loaded application and saves it (ApplicationFunction's case 7). */
    public final Application removeSimCard(Task task, SimCard simCard) {
        Application application = (Application)task.getResult();
        application.removeSimCard(simCard);
        // Removing a SIM whose tariff is a package offer also clears the account, the
        // package-offer flag and the confirmation-shown flag. The repository is saved in
        // both cases.
        if (simCard.getTariff() != null && simCard.getTariff().isPackageOffer()) {
            application.setAccount(null);
            application.setPackageOffer(false);
            application.setPackageOfferConfirmationShown(false);
        }
        applicationRepository.saveCurrentApplication();
        return application;
    }
}
